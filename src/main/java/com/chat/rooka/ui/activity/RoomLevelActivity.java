/*
 * Shows a room's grade screen: the room id from the "ID" extra goes to the presenter, and
 * roomGrade takes the loaded result and fills the header, the medal progress, the description rows
 * and the current and next reward strips. The rows are built at runtime by inflating item layouts
 * into the binding's linear layouts. showReward is shared by both reward strips, and each strip's
 * label is shown or hidden together with its strip.
 */
package com.chat.rooka.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.RewardItemBean;
import com.chat.common.bean.RoomGradeResult;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityRoomLevelBinding;

import java.util.List;

import app.util.AppUtils;

import app.presenter.RoomLevelPresenter;

public class RoomLevelActivity extends BaseActivity<ActivityRoomLevelBinding, RoomLevelPresenter> {

    /**
     * Makes the strip visible and rebuilds it from scratch with one inflated item per reward;
     * clearing first keeps a second result from stacking duplicate rows. A null list leaves the
     * strip visible but empty, so roomGrade hides strips for empty lists itself instead of calling
     * this.
     */
    private void showReward(LinearLayout linearLayout, List<RewardItemBean> list) {
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.removeAllViews();
        if (list != null) {
            for (RewardItemBean rewardItemBean : list) {
                // With a null parent the item root's layout_* attributes from XML are not applied,
                // so addView gives it the LinearLayout defaults.
                View itemView = LayoutInflater.from(context).inflate(R.layout.view_reward_item, null, false);
                ImageView imageView = itemView.findViewById(R.id.iv_reward_icon);
                TextView value = itemView.findViewById(R.id.tv_reward_desc);
                ILFactory.getLoader().loadNet(imageView, rewardItemBean.icon, ILoader.Options.defaultCenterOptions());
                value.setText(rewardItemBean.value);
                linearLayout.addView(itemView);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_level;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getStringExtra returns null when the extra is absent, and that null is passed on to the
        // presenter unchanged.
        String roomId = getIntent().getStringExtra("ID");
        // background keeps a 343:165 aspect ratio across the screen width minus margins
        ChatUiHelper.setHeightByAspect(vb.flBg, screenWidth - AppUtils.dipToPx(32), 343, 165);
        // The grade request starts only after the background has been sized, so the loaded images
        // land in a frame that already has its final height.
        getP().loadRoomGrade(roomId);
        // The right icon in the title bar opens the room support screen.
        vb.titleView.setRightIcon(R.drawable.icon_support_1_bg, view -> Router.newIntent(context).to(RoomSupportActivity.class).launch());
    }

    /**
     * A null result changes nothing on screen. Each block below has its own guard, so a missing
     * grade still lets the descriptions and rewards show.
     */
    public void roomGrade(RoomGradeResult result) {
        if (result != null) {
            if (result.grade != null) {
                ILFactory.getLoader().loadNet(vb.ivBg, result.grade.background, ILoader.Options.defaultCenterOptions());
                ILFactory.getLoader().loadNet(vb.ivMedalBg, result.grade.medal, ILoader.Options.defaultCenterOptions());
                vb.tvExperience.setText(result.getExp());
                // The level is turned into a String first, because setText with an int argument
                // would treat it as a string resource id.
                vb.tvMedalLevel.setText("" + result.grade.level);
                vb.tvLevel.setText(result.grade.getLevel());
                vb.progressMedal.showLevels(result.grade.level, result.grade.next);
            }
            // This runs outside the grade check, so the progress view also receives a null grade.
            vb.progressMedal.setProgress(result.grade);
            if (result.description != null) {
                // The rows are cleared before rebuilding so a repeated result replaces them; when
                // description is null the old rows stay.
                vb.llDescription.removeAllViews();
                int count = result.description.size();
                for (int i = 0; i < count; i++) {
                    RoomGradeResult.DescriptionItem descriptionItem = result.description.get(i);
                    View itemView = LayoutInflater.from(context).inflate(R.layout.view_description_item, null, false);
                    ImageView imageView = itemView.findViewById(R.id.iv_description_icon);
                    TextView title = itemView.findViewById(R.id.tv_des_title);
                    TextView description = itemView.findViewById(R.id.tv_des_desc);
                    ILFactory.getLoader().loadNet(imageView, descriptionItem.icon, ILoader.Options.defaultCenterOptions());
                    title.setText(descriptionItem.tle);
                    description.setText(descriptionItem.txt);
                    vb.llDescription.addView(itemView);
                }
            }
            // A strip and its label appear only for a non-empty list; a null or empty list hides
            // both, e.g. zero next rewards hides tvNextReward and llNextReward.
            if (result.reward != null && result.reward.size() > 0) {
                showReward(vb.llCurrentReward, result.reward);
                vb.tvCurrentReward.setVisibility(View.VISIBLE);
            } else {
                vb.llCurrentReward.setVisibility(View.GONE);
                vb.tvCurrentReward.setVisibility(View.GONE);
            }
            if (result.next != null && result.next.size() > 0) {
                showReward(vb.llNextReward, result.next);
                vb.tvNextReward.setVisibility(View.VISIBLE);
            } else {
                vb.llNextReward.setVisibility(View.GONE);
                vb.tvNextReward.setVisibility(View.GONE);
            }
        }
    }
}
