/*
 * Shows a room's support tiers and lets the user switch among three tier tabs (ll1 to ll3) and
 * apply for support. roomSupport takes the loaded result, stores the room level and the per-tier
 * condition list, sets up the apply button and the rules icon, and selects a starting tier.
 * changeTag restyles the tabs, stars and colors for one tier, then calls changeData with the
 * matching condition entry (tier n uses index n-1). changeData fills in the counts, the reward
 * list and the privilege icons. applySuccess locks the apply button.
 */
package com.chat.rooka.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.chat.common.R;
import com.chat.common.bean.RoomSupportResult;
import com.chat.rooka.databinding.ActivityRoomSupportBinding;
import com.chat.rooka.dialog.BoardRuleDialog;
import com.chat.rooka.ui.adapter.RoomBonusAdapter;

import java.util.List;

import app.util.DrawableUtils;
import app.util.AppUtils;

import app.presenter.RoomSupportPresenter;

public class RoomSupportActivity extends XActivity<RoomSupportPresenter> {
    /**
     * Tier ids 1 to 3; each id is also the number of stars drawn and the 1-based index into
     * condition.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    private ActivityRoomSupportBinding binding;
    /**
     * Set by roomSupport; until then a tab click only restyles and leaves the data fields
     * untouched.
     */
    private List<RoomSupportResult.RoomCondition> condition;
    private RoomBonusAdapter bonusAdapter;
    /**
     * The room's level from the last result; it stays 0 before any result arrives.
     */
    private int currentLevel;

    /**
     * A null entry changes nothing. The reward list is swapped with setNewData. The privilege row
     * is rebuilt, and a null privilege list keeps the previous tier's icons.
     */
    private void changeData(RoomSupportResult.RoomCondition roomCondition) {
        if (roomCondition != null) {
            ILFactory.getLoader().loadNet(binding.ivRewardMedal, roomCondition.icon, ILoader.Options.defaultCenterOptions());
            binding.tvOwnerCount.setText(roomCondition.owner);
            binding.tvAdminCount.setText(roomCondition.admin);
            bonusAdapter.setNewData(roomCondition.reward);
            // The member and active values are put into the translated templates through
            // replacePlaceholder.
            binding.tvMemberCount.setText(AppUtils.replacePlaceholder(getString(R.string.ROOKA_APP_KEY_519), roomCondition.member));
            binding.tvDiamondReward.setText(AppUtils.replacePlaceholder(getString(R.string.ROOKA_APP_KEY_520), roomCondition.active));
            if (roomCondition.privilege != null) {
                binding.llOther.removeAllViews();
                int size = roomCondition.privilege.size();
                for (int i = 0; i < size; i++) {
                    // Each privilege becomes a centered vertical column built in code: a 50dp icon
                    // above a 13sp label padded 10dp from it.
                    LinearLayout linearLayout = new LinearLayout(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayout.setLayoutParams(layoutParams);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setGravity(Gravity.CENTER);
                    // spacing between items, mirrored for right-to-left locales
                    if (i < size - 1) {
                        // Arabic layouts put the padding on the left, others on the right; e.g.
                        // with three privileges the first two get a 20dp gap and the last gets
                        // none, so the row ends flush.
                        if (getChangeHelper().isArbLocale()) {
                            linearLayout.setPadding(AppUtils.dipToPx(20), 0, 0, 0);
                        } else {
                            linearLayout.setPadding(0, 0, AppUtils.dipToPx(20), 0);
                        }
                    }
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dipToPx(50), AppUtils.dipToPx(50)));
                    // This load passes no options, unlike the other network image loads here.
                    ILFactory.getLoader().loadNet(imageView, roomCondition.privilege.get(i).icon);
                    linearLayout.addView(imageView);
                    TextView textView = new TextView(context);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    textView.setText(roomCondition.privilege.get(i).explain);
                    textView.setTextColor(Color.parseColor("#201733"));
                    textView.setTextSize(13F);
                    textView.setPadding(0, AppUtils.dipToPx(10), 0, 0);
                    linearLayout.addView(textView);
                    binding.llOther.addView(linearLayout);
                }
            }
        }
    }

    /**
     * First resets all three tabs, the six tab stars and the background to gray, then colors only
     * the chosen tier. A type outside 1 to 3 matches no case, so everything stays gray and no
     * condition is loaded.
     */
    private void changeTag(int type, int level) {
        binding.ll1.setBackground(DrawableUtils.strokeBackground(AppUtils.dipToPx(17), Color.parseColor("#a6a6a6"), 1));
        binding.ll2.setBackground(DrawableUtils.strokeBackground(AppUtils.dipToPx(17), Color.parseColor("#a6a6a6"), 1));
        binding.ll3.setBackground(DrawableUtils.strokeBackground(AppUtils.dipToPx(17), Color.parseColor("#a6a6a6"), 1));

        // Without this reset, stars from a previously selected tab would stay white.
        binding.iv11.setImageResource(R.drawable.icon_star_gray);
        binding.iv21.setImageResource(R.drawable.icon_star_gray);
        binding.iv22.setImageResource(R.drawable.icon_star_gray);
        binding.iv31.setImageResource(R.drawable.icon_star_gray);
        binding.iv32.setImageResource(R.drawable.icon_star_gray);
        binding.iv33.setImageResource(R.drawable.icon_star_gray);
        binding.llBg.setBackgroundResource(R.drawable.icon_support_gray_bg);

        switch (type) {
            case TYPE_1:
                // setStar draws as many stars as the tier number, e.g. tier 2 draws two blue
                // stars.
                setStar(R.drawable.icon_star_zong, TYPE_1);
                binding.llMemberCount.setBackground(DrawableUtils.solidBackground(Color.parseColor("#4E4340"), AppUtils.dipToPx(12)));
                binding.llDiamondsReward.setBackground(DrawableUtils.solidBackground(Color.parseColor("#4E4340"), AppUtils.dipToPx(12)));
                binding.llBg.setBackgroundResource(R.drawable.icon_support_1_bg);
                binding.ll1.setBackground(DrawableUtils.gradientBackground(Color.parseColor("#7A6A69"), Color.parseColor("#524442"), AppUtils.dipToPx(22)));
                binding.iv11.setImageResource(R.drawable.icon_star_white);
                break;
            case TYPE_2:
                setStar(R.drawable.icon_star_blue, TYPE_2);
                binding.llMemberCount.setBackground(DrawableUtils.solidBackground(Color.parseColor("#6D81AB"), AppUtils.dipToPx(12)));
                binding.llDiamondsReward.setBackground(DrawableUtils.solidBackground(Color.parseColor("#6D81AB"), AppUtils.dipToPx(12)));
                binding.llBg.setBackgroundResource(R.drawable.icon_support_2_bg);
                binding.ll2.setBackground(DrawableUtils.gradientBackground(Color.parseColor("#AFB9D0"), Color.parseColor("#8D98B5"), AppUtils.dipToPx(22)));
                binding.iv21.setImageResource(R.drawable.icon_star_white);
                binding.iv22.setImageResource(R.drawable.icon_star_white);
                break;
            case TYPE_3:
                setStar(R.drawable.icon_star_yellow, TYPE_3);
                binding.llMemberCount.setBackground(DrawableUtils.solidBackground(Color.parseColor("#D8A85C"), AppUtils.dipToPx(12)));
                binding.llDiamondsReward.setBackground(DrawableUtils.solidBackground(Color.parseColor("#D8A85C"), AppUtils.dipToPx(12)));
                binding.llBg.setBackgroundResource(R.drawable.icon_support_3_bg);
                binding.ll3.setBackground(DrawableUtils.gradientBackground(Color.parseColor("#FFDE93"), Color.parseColor("#FAB339"), AppUtils.dipToPx(22)));
                binding.iv31.setImageResource(R.drawable.icon_star_white);
                binding.iv32.setImageResource(R.drawable.icon_star_white);
                binding.iv33.setImageResource(R.drawable.icon_star_white);
                break;
        }
        if (condition != null) {
            // A bounds check on the 1-based tier, e.g. tier 3 with only two conditions skips
            // changeData and leaves the previous tier's data showing.
            if (type > 0 && type <= condition.size()) {
                changeData(condition.get(type - 1));
            }
        }
    }

    /**
     * Rebuilds llStar with count icons of 20dp and a 10dp end margin between them; count 3 gives
     * three icons, the first two with a margin. The end margin flips side on its own in
     * right-to-left layouts.
     */
    private void setStar(int resId, int count) {
        binding.llStar.removeAllViews();
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dipToPx(20), AppUtils.dipToPx(20));
            ImageView imageView = new ImageView(context);
            if (i < count - 1) {
                layoutParams.setMarginEnd(AppUtils.dipToPx(10));
            }
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(resId);
            binding.llStar.addView(imageView);
        }
    }

    /**
     * Disables and grays the apply button; it stays that way until the next roomSupport result
     * sets it again from canApply.
     */
    public void applySuccess() {
        binding.tvApply.setEnabled(false);
        binding.tvApply.setBackgroundResource(R.drawable.shape_btn_gray);
    }

    @Override
    public int getLayoutId() {
        // Fully qualified because the R imported in this class is com.chat.common.R, which is used
        // for strings and drawables.
        return com.chat.rooka.R.layout.activity_room_support;
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = ActivityRoomSupportBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.rvReward.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        binding.rvReward.setLayoutManager(layoutManager);
        bonusAdapter = new RoomBonusAdapter(null);
        binding.rvReward.setAdapter(bonusAdapter);
        // A radius of 0 gives a square 1-pixel outline.
        binding.llWeeklySupport.setBackground(DrawableUtils.strokeBackground(0, Color.parseColor("#ececf3"), 1));
        float dimens = AppUtils.dipToPx(10);
        // only the top corners are rounded
        binding.llBonusTop.setBackground(DrawableUtils.roundedBackground(Color.parseColor("#C6C6C6"), new float[]{dimens, dimens, dimens, dimens, 0, 0, 0, 0}));
        // The presenter handles the application; applySuccess is the method here that then locks
        // the button.
        binding.tvApply.setOnClickListener(view -> getP().applyForSupport());
        binding.ll1.setOnClickListener(view -> changeTag(TYPE_1, currentLevel));
        binding.ll2.setOnClickListener(view -> changeTag(TYPE_2, currentLevel));
        binding.ll3.setOnClickListener(view -> changeTag(TYPE_3, currentLevel));
        getP().loadRoomSupport();
    }

    @Override
    public RoomSupportPresenter newP() {
        return new RoomSupportPresenter();
    }

    /**
     * A null result is ignored and leaves the screen as it is.
     */
    public void roomSupport(RoomSupportResult result) {
        if (result != null) {
            currentLevel = result.level;
            if (result.roomTrophy != null) {
                binding.tvThisWeek.setText(result.roomTrophy.thisWeek);
                binding.tvLastWeek.setText(result.roomTrophy.lastWeek);
            }
            // Both the enabled state and the background follow canApply, so a result that allows
            // applying again re-enables a button that applySuccess had locked.
            binding.tvApply.setEnabled(result.canApply());
            if (result.canApply()) {
                binding.tvApply.setBackgroundResource(R.drawable.shape_btn_theme);
            } else {
                binding.tvApply.setBackgroundResource(R.drawable.shape_btn_gray);
            }
            if (result.rules != null) {
                // The rules icon is added only when rules are present; the click lambda captures
                // this result, so the dialog shows its title and text.
                binding.titleView.setRightIcon(R.drawable.icon_room_star_question, view -> {
                    BoardRuleDialog boardRuleDialog = new BoardRuleDialog(context);
                    boardRuleDialog.showTitleAndRules(result.rules.title, result.rules.txt);
                });
            }
            // Stored before changeTag, so changeData can find the entry for the starting tier.
            condition = result.condition;
            // A level above 0 selects the tier with that number; 0 or a negative level shows tier
            // 1. A level of 4 matches no case, so the tabs stay gray, and the data loads only if
            // condition has at least four entries.
            if (result.level > 0) {
                changeTag(result.level, result.level);
            } else {
                changeTag(TYPE_1, result.level);
            }
        }

    }
}
