/*
 * Shows one of two lists in the same bottom dialog by swapping the RecyclerView's adapter:
 * showRank fills it with ranked users, showRules with hand rules. Both set the title and then show
 * the dialog, so either can be called again on an open or closed dialog. Each rule row builds its
 * own views: for every entry, a caption followed by a horizontal row of card views.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.FriedInitBean;
import com.chat.common.bean.UserBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.DialogPokerRankBinding;
import com.chat.rooka.databinding.ItemPokerRankBinding;
import com.chat.rooka.databinding.ItemPokerRuleBinding;
import com.chat.rooka.ui.view.PokerCardView;
import java.util.List;

/**
 * Bottom dialog listing either the winners of the last rounds or the hand rules with their cards.
 */
public class PokerRankDialog extends BaseBindingDialog<DialogPokerRankBinding, String> {

    public PokerRankDialog(Activity activity) {
        super(activity);
        // Makes the dialog a bottom sheet before it is first shown.
        setupBottomDialog();
    }

    @Override
    protected void init() {
        // The layout manager is set once here; showRank and showRules swap only the adapter, so
        // both lists share it.
        binding.rvList.setLayoutManager(new LinearLayoutManager(activity));
    }

    public void showRank(String title, List<UserBean> users) {
        binding.tvTitle.setText(title);
        // A fresh adapter on each call, so no rows from an earlier list or from the rules carry
        // over.
        PokerRankAdapter adapter = new PokerRankAdapter(activity);
        adapter.setNewData(users);
        binding.rvList.setAdapter(adapter);
        show();
    }

    public void showRules(String title, List<FriedInitBean.Rule> rules) {
        binding.tvTitle.setText(title);
        binding.rvList.setAdapter(new PokerRuleAdapter(activity, rules));
        show();
    }

    public static class PokerRankAdapter extends BaseVbAdapter<ItemPokerRankBinding, UserBean> {

        public PokerRankAdapter(Context context) {
            super(context, R.layout.item_poker_rank);
        }


        @Override
        protected void convert(ItemPokerRankBinding vb, UserBean item, int position) {
            // The rank comes from the row's place in the list as given, not from any field: the
            // first user shows "1", the tenth "10".
            vb.tvRank.setText(String.valueOf(position + 1));
            // Without userInfo, the avatar and name are cleared for this row.
            if (null != item.userInfo) {
                ILFactory.getLoader().loadCircle(item.userInfo.avatar, vb.ivHead);
                vb.tvName.setText(item.userInfo.nickname);
            } else {
                vb.ivHead.setImageDrawable(null);
                vb.tvName.setText("");
            }
            // The value text is shown as it arrives, with no formatting.
            vb.tvValue.setText(item.value);
        }

    }

    public static class PokerRuleAdapter extends BaseVbAdapter<ItemPokerRuleBinding, FriedInitBean.Rule> {
        public PokerRuleAdapter(Context context, @Nullable List<FriedInitBean.Rule> data) {
            super(context, R.layout.item_poker_rule, data);
        }

        @Override
        protected void convert(ItemPokerRuleBinding vb, FriedInitBean.Rule item, int position) {
            vb.tvRuleTitle.setText(item.tle);
            // A rule with a null or empty map shows only its title; the card area is hidden.
            if (item.map != null && item.map.size() > 0) {
                vb.llPokerRule.setVisibility(View.VISIBLE);
                // Rows are recycled, so the old captions and card rows are cleared first; without
                // this, a reused row would also show another rule's cards.
                vb.llPokerRule.removeAllViews();
                vb.llPokerRule.setBackground(DrawableUtils.createSolidBackground(Color.parseColor("#66000000"), AppUtils.dipToPx(3)));
                vb.llPokerRule.setPadding(AppUtils.dipToPx(10), AppUtils.dipToPx(15), AppUtils.dipToPx(10), AppUtils.dipToPx(15));
                int rowCount = item.map.size();
                for (int pos = 0; pos < rowCount; pos++) {
                    TextView textView = new TextView(mContext);
                    textView.setText(item.map.get(pos).txt);
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(12f);
                    textView.setPadding(0, 0, 0, AppUtils.dipToPx(5));
                    vb.llPokerRule.addView(textView);
                    LinearLayout layout = new LinearLayout(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    layout.setGravity(Gravity.CENTER_VERTICAL);
                    layout.setLayoutParams(layoutParams);
                    // Spacing goes between groups only: with three entries, entries 0 and 1 get
                    // 15dp of bottom padding and entry 2 gets none.
                    if (pos < rowCount - 1) {
                        layout.setPadding(0, 0, 0, AppUtils.dipToPx(15));
                    }
                    // One PokerCardView per deck item of this entry, laid out left to right.
                    int diff = item.map.get(pos).deck.size();
                    for (int j = 0; j < diff; j++) {
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        PokerCardView imageView = new PokerCardView(mContext);
                        imageView.setLayoutParams(lp2);
                        imageView.setCards(item.map.get(pos).deck.get(j), false);
                        layout.addView(imageView);
                        // Every card but the first gets a 5dp start gap. lp2 is the object the
                        // card already holds, so setting the margin after addView still applies
                        // when the row is laid out.
                        if (j > 0) {
                            lp2.setMarginStart(AppUtils.dipToPx(5));
                        }
                    }
                    vb.llPokerRule.addView(layout);
                }
            } else {
                vb.llPokerRule.setVisibility(View.GONE);
            }
        }
    }
}
