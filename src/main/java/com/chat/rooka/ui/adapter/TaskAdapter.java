/*
 * Renders a task list in which each row shows a title with an optional grey completion suffix, a
 * rebuilt strip of rewards, an icon and an action button. The button's look and click action
 * depend on status: 0 opens the task's link through LinkRouter, 1 passes the task to the
 * simpleListener inherited from the base adapter, and 2 disables the button. Row height is decided
 * once in the constructor and applied on every bind.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.Link;
import com.chat.common.bean.RewardItemBean;
import com.chat.common.bean.TaskBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemTaskBinding;

import java.util.List;

import app.bridge.LinkRouter;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class TaskAdapter extends BaseVbAdapter<ItemTaskBinding, TaskBean> {

    /**
     * Row height in pixels, chosen once in the constructor and never recomputed.
     */
    private final int height;

    public TaskAdapter(Context context) {
        super(context, R.layout.item_task);
        // Checked only at construction, and this constructor supplies no data. An empty list here
        // gives 70 dp rows, otherwise 55 dp, and data set later does not change the choice.
        if (getData().size() == 0) {
            height = AppUtils.dipToPx(70);
        } else {
            height = AppUtils.dipToPx(55);
        }
    }

    @Override
    protected void convert(ItemTaskBinding viewBind, TaskBean item, int position) {
        // Hides the divider on the last row only. For example, with 3 tasks only position 2 hides
        // it. Both branches set visibility because rows are reused.
        if(position == getData().size()-1){
            viewBind.viewLine.setVisibility(View.GONE);
        }else{
            viewBind.viewLine.setVisibility(View.VISIBLE);
        }

        ViewGroup.LayoutParams layoutParams = viewBind.llItem.getLayoutParams();
        layoutParams.height = height;
        viewBind.llItem.setLayoutParams(layoutParams);

        // setText replaces the previous content, so the append below adds the suffix only once per
        // bind.
        viewBind.tvTaskTitle.setText(item.title);
        if(!TextUtils.isEmpty(item.complete)){
            SpannableString spannableString = new SpannableString(item.complete);
            // The grey span covers the whole completion string, which is appended straight after
            // the title.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
            spannableString.setSpan(colorSpan,0,item.complete.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewBind.tvTaskTitle.append(spannableString);
        }

        // Clears the reward views from this row's previous bind before rebuilding them.
        viewBind.llRewardList.removeAllViews();
        List<RewardItemBean> rewards = item.reward;
        if (rewards != null && rewards.size() > 0) {
            for (RewardItemBean bean : item.reward) {
                TextView rewardDesc = new TextView(mContext);
                // When valueClr is non-empty it is parsed as HTML and takes precedence over the
                // plain valueStr.
                if (TextUtils.isEmpty(bean.valueClr)) {
                    rewardDesc.setText(bean.valueStr);
                } else {
                    rewardDesc.setText(Html.fromHtml(bean.valueClr));
                }
                viewBind.llRewardList.addView(rewardDesc);

                TextView rewardBlank = new TextView(mContext);
                // Spacer 4 dp wide and 1 px high between the reward text and its icon.
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(AppUtils.dipToPx(4), 1);
                rewardBlank.setLayoutParams(lp1);
                viewBind.llRewardList.addView(rewardBlank);

                // The icon is optional, so a reward without one shows only its text and the 4 dp
                // spacer.
                if (!TextUtils.isEmpty(bean.icon)) {
                    ImageView rewardIcon = new ImageView(mContext);
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(AppUtils.dipToPx(18), AppUtils.dipToPx(18));
                    rewardIcon.setLayoutParams(lp2);
                    ILFactory.getLoader().loadNet(rewardIcon, bean.icon, ILoader.Options.defaultCenterOptions());
                    viewBind.llRewardList.addView(rewardIcon);
                }

                TextView blank = new TextView(mContext);
                // A 10 dp gap ends each reward. For example, one reward with an icon adds four
                // views: text, 4 dp gap, 18 dp icon, 10 dp gap.
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(AppUtils.dipToPx(10), 1);
                blank.setLayoutParams(layoutParams1);
                viewBind.llRewardList.addView(blank);
            }
        }

        ILFactory.getLoader().loadNet(viewBind.ivIcon, item.icon, ILoader.Options.defaultCenterOptions());

        // Enabled state and click listener are reset before the switch because a reused view may
        // be disabled or hold an older listener. A status other than 0–2 leaves the button enabled
        // with no action and keeps whatever background the view already had.
        viewBind.tvTaskStatus.setEnabled(true);
        viewBind.tvTaskStatus.setText(item.act);
        viewBind.tvTaskStatus.setOnClickListener(null);
        switch (item.status) {
            case 0:
                // open the task's link
                viewBind.tvTaskStatus.setOnClickListener(v -> {
                    Link link = item.link;
                    if (link != null) {
                        // A task without a link makes the tap do nothing.
                        LinkRouter.handleLink(mContext, link);
                    }
                });
                // Status 0 and status 1 both use the yellow colour, built through different
                // DrawableUtils helpers; status 2 uses light grey.
                viewBind.tvTaskStatus.setBackground(DrawableUtils.round(AppUtils.dipToPx(17), Color.parseColor("#FFD905"), AppUtils.dipToPx(1)));
                break;
            case 1:
                // hand the task to the listener
                viewBind.tvTaskStatus.setOnClickListener(v -> {
                    // simpleListener belongs to the base adapter, and while it is null the tap
                    // does nothing.
                    if(simpleListener!=null){
                        simpleListener.onCallBack(item);
                    }
                });
                viewBind.tvTaskStatus.setBackground(DrawableUtils.roundColor(Color.parseColor("#FFD905"),AppUtils.dipToPx(17)));
                break;
            case 2:
                viewBind.tvTaskStatus.setBackground(DrawableUtils.roundColor(Color.parseColor("#F7F7F7"),AppUtils.dipToPx(15)));
                viewBind.tvTaskStatus.setEnabled(false);
                break;
        }
    }
}
