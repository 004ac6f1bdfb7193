/*
 * Binds each TaskBean of a club task guide into an item_club_task row, choosing one of three
 * layouts: a plain section hint when the item has no icon, a description block built from coloured
 * caption lines when it has an icon but no task text, or a reward strip with a status button when
 * both are set. Rows are recycled, so convert resets every view that one branch changes and
 * another does not. The connecting line under a row depends on the next item in getData(), so the
 * whole list must be in place before binding.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.RewardItemBean;
import com.chat.common.bean.TaskBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemClubTaskBinding;

import java.util.List;

import app.util.AppUtils;

import app.util.DrawableUtils;

import app.bridge.LinkRouter;

/**
 * 任务指引(俱乐部页的)
 */
public class ClubTaskAdapter extends BaseVbAdapter<ItemClubTaskBinding, TaskBean> {

    /**
     * Passes the item layout to the base adapter; data may be null.
     */
    public ClubTaskAdapter(Context context, @Nullable List<TaskBean> data) {
        super(context, R.layout.item_club_task, data);
    }

    @Override
    protected void convert(ItemClubTaskBinding util, TaskBean item, int position) {
        // Hidden first so that a recycled row which last showed rewards does not keep them; only
        // the task branch shows it again.
        util.llTaskReward.setVisibility(View.GONE);
        // An empty or null icon marks the item as a section header. Only its name is shown, and
        // both the task frame and its connecting line are hidden.
        if (TextUtils.isEmpty(item.icon)) {
            util.flTaskItem.setVisibility(View.GONE);
            util.lineView.setVisibility(View.GONE);
            util.tvPartHint.setText(item.name);
            util.tvPartHint.setVisibility(View.VISIBLE);
        } else {
            util.flTaskItem.setVisibility(View.VISIBLE);
            util.tvPartHint.setVisibility(View.GONE);
            util.tvTaskName.setText(item.title);
            // With no task text, the row shows today's text and builds tvClubDesc from the
            // captions instead of showing a status button.
            if (TextUtils.isEmpty(item.task)) {
                util.tvRewardDesc.setVisibility(View.VISIBLE);
                util.tvRewardDesc.setText(item.today);
                util.tvTaskStatus.setVisibility(View.GONE);
                // Cleared before the loop because the loop only appends, and a recycled view would
                // otherwise keep its earlier lines.
                util.tvClubDesc.setText("");
                if (item.caption != null && item.caption.size() > 0) {
                    for (TaskBean.TextColor desc : item.caption) {
                        try {
                            // The text colour is set once per caption, so after the loop the whole
                            // view has the colour of the last caption that parsed. A bad colour
                            // string is logged and skipped.
                            util.tvClubDesc.setTextColor(Color.parseColor(desc.clo));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // num and clr are read as parallel arrays: entry i of num is coloured with
                        // clr[i], and entries beyond the length of clr stay uncoloured. For
                        // example, num of length 3 with clr of length 2 colours only the first
                        // two.
                        if (desc.num != null && desc.num.length > 0) {
                            SpannableString descStr = new SpannableString(desc.str);
                            for (int i = 0; i < desc.num.length; i++) {
                                try {
                                    if (i < desc.clr.length) {
                                        AppUtils.colorSubstring(desc.str, 0, Color.parseColor(desc.clr[i]), desc.num[i], descStr);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            util.tvClubDesc.append(descStr);
                        } else {
                            util.tvClubDesc.append(desc.str);
                        }
                        // Every caption, including the last, is followed by a newline.
                        util.tvClubDesc.append("\n");
                    }
                }
            } else {
                util.llTaskReward.setVisibility(View.VISIBLE);
                util.llTaskReward.setOrientation(LinearLayout.HORIZONTAL);
                // The strip is refilled on every bind; removeAllViews drops the children added the
                // last time this recycled row was bound.
                util.llTaskReward.removeAllViews();
                if (item.reward != null && item.reward.size() > 0) {
                    for (RewardItemBean info : item.reward) {
                        TextView valueTv = new TextView(mContext);
                        // valueClr, when set, is parsed as HTML and takes precedence over the
                        // plain valueStr.
                        if (TextUtils.isEmpty(info.valueClr)) {
                            valueTv.setText(info.valueStr);
                        } else {
                            valueTv.setText(Html.fromHtml(info.valueClr));
                        }
                        util.llTaskReward.addView(valueTv);
                        TextView space = new TextView(mContext);
                        // Each reward adds, in order, its value text, a 4dp spacer, an optional
                        // 15dp icon and a 10dp gap. The spacers are empty TextViews one pixel
                        // high.
                        space.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dipToPx(4), 1));
                        util.llTaskReward.addView(space);
                        if (!TextUtils.isEmpty(info.icon)) {
                            ImageView iconTv = new ImageView(mContext);
                            iconTv.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dipToPx(15), AppUtils.dipToPx(15)));
                            ILFactory.getLoader().loadNet(iconTv, info.icon, ILoader.Options.defaultCenterOptions());
                            util.llTaskReward.addView(iconTv);
                        }
                        TextView split = new TextView(mContext);
                        split.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dipToPx(10), 1));
                        util.llTaskReward.addView(split);
                    }
                }

                util.tvTaskStatus.setVisibility(View.VISIBLE);
                util.tvRewardDesc.setVisibility(View.GONE);
                // Enabled state and click listener are reset before the switch because only status
                // 2 disables the button and only 0 and 1 set a listener.
                util.tvTaskStatus.setEnabled(true);
                util.tvTaskStatus.setText(item.act);
                util.tvTaskStatus.setOnClickListener(null);
                // Status 0 opens the task link and 1 hands the item to simpleListener. Status 2 is
                // disabled and grey. Any other value sets the text but keeps the previous
                // background.
                switch (item.status) {
                    case 0://未完成(空心)
                        util.tvTaskStatus.setOnClickListener(v -> {
                            if (item.link != null) {
                                LinkRouter.handleLink(mContext, item.link);
                            }
                        });
                        // Outlined pill with a 17dp radius. A tap routes the link through
                        // LinkRouter and does nothing when link is null.
                        util.tvTaskStatus.setBackground(DrawableUtils.strokeRoundRect(AppUtils.dipToPx(17), Color.parseColor("#FFD905"), AppUtils.dipToPx(1)));
                        break;
                    case 1://完成未领取(实心)
                        util.tvTaskStatus.setOnClickListener(v -> {
                            if (simpleListener != null) {
                                simpleListener.onCallBack(item);
                            }
                        });
                        // Filled pill; claiming is left to whatever simpleListener was set, which
                        // receives the whole item.
                        util.tvTaskStatus.setBackground(DrawableUtils.solidRoundRect(Color.parseColor("#FFD905"), AppUtils.dipToPx(17)));
                        break;
                    case 2://已领取(灰色)
                        util.tvTaskStatus.setBackground(DrawableUtils.solidRoundRect(Color.parseColor("#F7F7F7"), AppUtils.dipToPx(15)));
                        util.tvTaskStatus.setEnabled(false);
                        break;
                }
            }

            // The task icon is loaded for every item that has an icon, after the status handling.
            ILFactory.getLoader().loadNet(util.ivTaskIcon, item.icon, ILoader.Options.defaultCenterOptions());
            //最后一个item，之前的都显示连接线,后一个条目没有图标的，不显示当前条目的连接线
            if (position < getData().size() - 1) {
                if (TextUtils.isEmpty(getData().get(position + 1).icon)) {
                    util.lineView.setVisibility(View.GONE);
                } else {
                    util.lineView.setVisibility(View.VISIBLE);
                }
            } else {
                util.lineView.setVisibility(View.GONE);
            }
        }
    }

}
