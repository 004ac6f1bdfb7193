/*
 * Shows one ranking board picked by the POSITION extra, using the board's config from
 * AppConfigStore. parseIntent turns boards 7 and 8 into a MixData string built from a club or user
 * id, and passes it to every RankFragment. The activity builds its own row of equal-width tab
 * views, one per board item, or one per sub type for board 6. Tab clicks and page swipes both call
 * changeItemStatus, so the highlighted tab follows the pager.
 */
package com.chat.rooka.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.MixData;
import com.chat.common.bean.RankConfigBean;
import com.chat.common.bean.RankItemBean;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityRankListBinding;
import com.chat.rooka.dialog.BoardRuleDialog;
import com.chat.rooka.ui.fragment.RankFragment;

import java.util.ArrayList;
import java.util.List;

import app.bridge.LinkRouter;
import app.resource.AppConfigStore;
import app.util.AppUtils;

public class RankListActivity extends BaseActivity<ActivityRankListBinding, XPresent<?>> {
    /**
     * Stays empty unless board 7 or 8 arrives with a non-empty id, and is passed unchanged to
     * every fragment.
     */
    private String mixData = "";
    private RankConfigBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank_list;
    }

    @Override
    public void initData(Bundle bundle) {
        vb.flTitle.setPadding(0, AppUtils.getStatusBarHeight(context), 0, 0);
        parseIntent(getIntent());
    }

    private void parseIntent(Intent intent) {
        // Board id; it defaults to 1 and also selects the config, whether sub types are used, and
        // whether MixData is built.
        int mid = intent.getIntExtra("POSITION", 1);
        if (mid == 7) {
            String clubId = intent.getStringExtra("CLUB_ID");
            if (!TextUtils.isEmpty(clubId)) {
                MixData data = new MixData(clubId);
                mixData = data.toString();
            }
        } else if (mid == 8) {
            String userId = intent.getStringExtra("USER_ID");
            if (!TextUtils.isEmpty(userId)) {
                MixData data = new MixData(userId);
                mixData = data.toString();
            }
        }
        int type = intent.getIntExtra("TYPE", 0);
        int c_type = intent.getIntExtra("C_TYPE", 0);
        bean = AppConfigStore.getInstance().getRankConfig(mid);
        // With no config or no items the screen keeps only its padded title bar, with no rule icon
        // and no tabs.
        if (bean == null || bean.items == null) {
            return;
        }
        // A TYPE of 0 means "not given", so the board's configured default index is used as the
        // type to match.
        if (type == 0) {
            type = bean.index;
        }
        // A url opens a web page; otherwise the tips go to a rule dialog, and nothing happens if
        // there are none. It is set before the empty-items check below, so the icon appears even
        // for a board without tabs.
        vb.titleView.setRightIcon(com.chat.common.R.drawable.icon_question_black, v -> {
            if (TextUtils.isEmpty(bean.url)) {
                if (bean.tips == null || bean.tips.length <= 0) {
                    return;
                }
                new BoardRuleDialog(context).showAlternateRules(bean.tips);
            } else {
                LinkRouter.openWebPage(context, bean.url);
            }
        });
        int size = bean.items.size();
        if (size == 0) {
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        int selectIndex = 0;
        // Board 6 shows the sub types of its first item as tabs
        boolean hasSubType = mid == 6;
        if (hasSubType) {
            size = bean.items.get(0).ctypes.size();
        }
        // The tabs share the width left after 80dp. For example, a 1080px screen at density 3
        // loses 240px, and with 4 tabs each gets 210px.
        int itemWidth = (screenWidth - AppUtils.dipToPx(80)) / size;
        // One LayoutParams instance is shared by every tab view, so all tabs get the same width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < size; i++) {
            RankItemBean itemBean = null;
            if (hasSubType) {
                itemBean = bean.items.get(0);
                // The last match wins here, unlike a first-match search; with no match tab 0 stays
                // selected.
                if (itemBean.ctypes.get(i).ctype == c_type) {
                    selectIndex = i;
                }
            } else {
                itemBean = bean.items.get(i);
                if (itemBean.type == type) {
                    selectIndex = i;
                }
            }
            final int index = i;
            View itemView = ChatUiHelper.inflateLayout(context, R.layout.item_rank_tag);
            TextView title = itemView.findViewById(R.id.tvTitle);
            if (hasSubType) {
                title.setText(itemBean.ctypes.get(i).name);
                // On board 6 every tab uses the first item and differs only in ctype. Other boards
                // pass the intent's C_TYPE to every tab.
                RankFragment fragment = RankFragment.getInstance(mid, itemBean, itemBean.ctypes.get(i).ctype, mixData);
                fragments.add(fragment);
            } else {
                title.setText(itemBean.typeName);
                RankFragment fragment = RankFragment.getInstance(mid, itemBean, c_type, mixData);
                fragments.add(fragment);
            }
            itemView.setLayoutParams(layoutParams);
            vb.llTabs.addView(itemView);
            itemView.setOnClickListener(v -> {
                changeItemStatus(index);
                vb.rankVp.setCurrentItem(index);
            });
        }
        // Colors the starting tab before the pager exists, because the page listener is only added
        // afterwards.
        changeItemStatus(selectIndex);
        // Titles are null because the tab labels are the inflated views above, not a pager
        // indicator.
        vb.rankVp.setAdapter(new XFragmentAdapter(getSupportFragmentManager(), fragments, null));
        vb.rankVp.setCurrentItem(selectIndex);
        vb.rankVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeItemStatus(position);
            }
        });
    }

    /**
     * Highlights the tab at index with #333333 and greys all others with #999999; an index outside
     * the row greys every tab.
     */
    private void changeItemStatus(int index) {
        int size = vb.llTabs.getChildCount();
        for (int i = 0; i < size; i++) {
            View child = vb.llTabs.getChildAt(i);
            TextView title = child.findViewById(R.id.tvTitle);
            if (i == index) {
                title.setTextColor(Color.parseColor("#333333"));
            } else {
                title.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

}
