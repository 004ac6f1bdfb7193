/*
 * Bottom-sheet dialog that lists poker rule entries. showRules attaches a PokerRuleAdapter built
 * from the given rules and remote directory, then shows the dialog. At bind time the adapter
 * builds each row's caption and card-image strips from the rule's map entries and deck name
 * arrays. A null rule list leaves the dialog unshown.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.R;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.GoldenInitBean;
import com.chat.rooka.databinding.DialogTeenPattiRuleBinding;
import com.chat.rooka.databinding.ItemPokerRuleBinding;

import java.util.List;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;
import app.resource.ResourceConfig;

public class TeenPattiRuleDialog extends BaseBindingDialog<DialogTeenPattiRuleBinding, String> {

    public TeenPattiRuleDialog(Activity activity) {
        super(activity);
        setupBottomDialog();
    }

    @Override
    protected void init() {
        binding.tvTitle.setText(activity.getString(R.string.ROOKA_APP_KEY_757));
        binding.ivClose.setOnClickListener(v -> onCloseClick(v));
        int radius = AppUtils.dipToPx(15);
        binding.llBg.setBackground(DrawableUtils.createCornerBackground(Color.parseColor("#3B3651"), new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f}));
    }

    private void onCloseClick(View v) {
        dismissDialog();
    }

    /**
     * An empty but non-null list still shows the dialog, just with no rows.
     */
    public void showRules(List<GoldenInitBean.GoldenRuleBean> rules, String path) {
        if (null != rules) {
            binding.rvRank.setAdapter(new PokerRuleAdapter(activity, rules, path));
            show();
        }
    }

    public static class PokerRuleAdapter extends BaseVbAdapter<ItemPokerRuleBinding, GoldenInitBean.GoldenRuleBean> {
        /**
         * Remote directory against which every card image name is resolved.
         */
        private final String dir;

        public PokerRuleAdapter(Context context, @Nullable List<GoldenInitBean.GoldenRuleBean> data, String remoteDir) {
            super(context, R.layout.item_poker_rule, data);
            dir = remoteDir;
        }

        @Override
        protected void convert(ItemPokerRuleBinding vb, GoldenInitBean.GoldenRuleBean item, int position) {
            vb.tvRuleTitle.setText(item.tle);
            // Rows with no map entries hide the container. Because rows are recycled,
            // removeAllViews clears views added by an earlier bind before rebuilding.
            if (item.map != null && item.map.size() > 0) {
                vb.llPokerRule.setVisibility(View.VISIBLE);
                vb.llPokerRule.removeAllViews();
                vb.llPokerRule.setBackground(DrawableUtils.createSolidBackground(Color.parseColor("#66000000"), AppUtils.dipToPx(3)));
                vb.llPokerRule.setPadding(AppUtils.dipToPx(10), AppUtils.dipToPx(15), AppUtils.dipToPx(10), AppUtils.dipToPx(15));
                // Each map entry adds a caption TextView followed by a horizontal strip of card
                // images. Every strip except the last gets 15dp of bottom padding to space the
                // entries apart.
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
                    if (pos < rowCount - 1) {
                        layout.setPadding(0, 0, 0, AppUtils.dipToPx(15));
                    }
                    int diff = item.map.get(pos).deck.size();
                    for (int j = 0; j < diff; j++) {
                        String[] deck = item.map.get(pos).deck.get(j);
                        // Cards in one deck overlap: the first card starts 20dp after whatever
                        // precedes it, and each later 20dp-wide card is pulled back 10dp. For
                        // example, a three-card deck ends 20+20+10+10 = 60dp from the strip's
                        // previous content.
                        for (int k = 0; k < deck.length; k++) {
                            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(AppUtils.dipToPx(20), AppUtils.dipToPx(28));
                            if (k > 0) {
                                lp2.setMarginStart(-AppUtils.dipToPx(10));
                            } else {
                                lp2.setMarginStart(AppUtils.dipToPx(20));
                            }
                            ImageView imageView = new ImageView(mContext);
                            imageView.setLayoutParams(lp2);
                            // The image path is the deck entry's name with .png appended, resolved
                            // against dir.
                            ILFactory.getLoader().loadNet(imageView, ResourceConfig.getRemotePath(deck[k].concat(".png"), dir));
                            layout.addView(imageView);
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
