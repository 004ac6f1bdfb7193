/*
 * Builds a ranking screen from a RankItemBean passed in its arguments. It paints the container
 * with the bean's gradient colors and creates one RankItemFragment child per entry in the bean's
 * ctypes list, or a single child when the rank id is 6. Only one child is shown at a time inside
 * flContainer. For other rank ids a row of TextView tabs is built beside the children, and tab i
 * and child i share index i, so tapping a tab calls switchFragment with that index. switchFragment
 * hides the current child, adds or shows the target, and restyles the tabs; mCurrentFragment and
 * fragmentList are the state they share.
 */
package com.chat.rooka.ui.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.chat.common.base.BaseFragment;
import com.chat.common.bean.RankItemBean;
import com.chat.common.bean.TimeTypeBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.FragmentRankBinding;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class RankFragment extends BaseFragment<FragmentRankBinding, XPresent<?>> {
    /**
     * Children in tab order; switchFragment looks a child up by the same index as its tab in
     * llItemTabs.
     */
    private List<XFragment<?>> fragmentList;
    /**
     * The child now visible; it is hidden before another is shown, and reset to null in initData
     * once old children are removed.
     */
    private XFragment<?> mCurrentFragment;
    /**
     * Text color for the selected tab, parsed in changeItemStatus; an empty value leaves the text
     * color unchanged.
     */
    private String cTypeActiveClr;

    /**
     * Stores the arguments under the keys initData reads back; RankItemFragment.getInstance uses
     * the same four keys, so each child gets the same bean and ids.
     */
    public static RankFragment getInstance(int rankId, RankItemBean rankItemBean, int cType, String gid) {
        RankFragment fragment = new RankFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PARCELABLE", rankItemBean);
        bundle.putInt("POSITION", rankId);
        bundle.putInt("C_TYPE", cType);
        bundle.putString("ID", gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {

            RankItemBean rankItemBean = getArguments().getParcelable("PARCELABLE");
            int rankId = getArguments().getInt("POSITION");
            int cType = getArguments().getInt("C_TYPE");
            String gid = getArguments().getString("ID");
            // Rank id 6 takes a single-child path with no tabs.
            boolean isCpRank = rankId == 6;

            // Removes children the child fragment manager already holds in flContainer, such as
            // ones re-created from saved state, so they are not stacked under the new children
            // built below; mCurrentFragment is cleared because it could point at one of them.
            FragmentTransaction removeTransaction = getChildFragmentManager().beginTransaction();
            for (Fragment restored : getChildFragmentManager().getFragments()) {
                if (restored != null && restored.getId() == R.id.flContainer) {
                    removeTransaction.remove(restored);
                }
            }
            removeTransaction.commitAllowingStateLoss();
            mCurrentFragment = null;

            fragmentList = new ArrayList<>();
            if (rankItemBean != null) {
                int maxShowTypeSize = 4;
                // If Color.parseColor rejects either string it throws; the catch leaves the
                // container without the gradient and setup goes on.
                try {
                    vb.flContainer.setBackground(DrawableUtils.createGradientDrawable(Color.parseColor(rankItemBean.bgStartClr),
                            Color.parseColor(rankItemBean.bgEndClr), 0f));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Index of the child shown first; it stays 0, the first ctype, when no ctype
                // equals the requested cType.
                int itemPosition = 0;

                if (isCpRank) {
                    vb.llChildContainer.setVisibility(View.GONE);
                    RankItemFragment rankItemFragment = RankItemFragment.getInstance(rankId, rankItemBean, cType, gid);
                    fragmentList.add(rankItemFragment);
                } else {
                    vb.llChildContainer.setVisibility(View.VISIBLE);
                    // A cType of 0 falls back to the bean's index, e.g. cType 0 with bean index 2
                    // selects the ctype whose value is 2.
                    cType = cType == 0 ? rankItemBean.index : cType;
                    cTypeActiveClr = rankItemBean.ctypeActiveClr;
                    if (rankItemBean.ctypes != null) {
                        // Each tab gets a quarter of the screen width after a 32-dip margin, e.g.
                        // 1080 px with dipToPx(32) returning 96 gives (1080 - 96) / 4 = 246 px;
                        // all tabs share one LayoutParams.
                        int width = (screenWidth - AppUtils.dipToPx(32)) / maxShowTypeSize;
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                        // Clears tabs from an earlier initData so tab indices keep matching
                        // fragmentList.
                        vb.llItemTabs.removeAllViews();
                        for (int i = 0, len = rankItemBean.ctypes.size(); i < len; i++) {
                            TimeTypeBean mapBean = rankItemBean.ctypes.get(i);
                            if (mapBean.ctype == cType) {
                                itemPosition = i;
                            }

                            TextView textView = new TextView(context);
                            textView.setTextColor(Color.WHITE);
                            textView.setTextSize(15);
                            textView.setGravity(Gravity.CENTER);
                            textView.setText(mapBean.name);
                            textView.setLayoutParams(layoutParams);
                            // With a single ctype the tab bar is hidden and no tab is added, but
                            // its child is still created and shown.
                            if (len > 1) {
                                vb.llItemTabs.setVisibility(View.VISIBLE);
                                vb.llItemTabs.addView(textView);
                            } else {
                                vb.llItemTabs.setVisibility(View.GONE);
                            }

                            RankItemFragment itemFragment = RankItemFragment.getInstance(rankId, rankItemBean, mapBean.ctype, gid);
                            fragmentList.add(itemFragment);
                            int finalI = i;
                            textView.setOnClickListener(v -> switchFragment(finalI));
                        }
                    }
                }
                // With an empty fragmentList, get inside switchFragment throws and its catch
                // prints the error, leaving the container empty.
                switchFragment(itemPosition);
            }
        }
    }

    public void switchFragment(int position) {
        try {
            if (fragmentList == null) return;
            XFragment<?> targetFragment = fragmentList.get(position);
            if (targetFragment != null) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                // Hiding instead of removing keeps the child's state, so the next switch back only
                // shows it again.
                if (mCurrentFragment != null) {
                    fragmentTransaction.hide(mCurrentFragment);
                }
                // Only the first visit adds the child to flContainer; later visits reuse that
                // instance.
                if (targetFragment.isAdded()) {
                    fragmentTransaction.show(targetFragment);
                } else {
                    fragmentTransaction.add(R.id.flContainer, targetFragment).show(targetFragment);
                }
                mCurrentFragment = targetFragment;
                fragmentTransaction.commitAllowingStateLoss();
                changeItemStatus(position);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Marks tab position as selected (bold, white rounded background, cTypeActiveClr text) and
     * resets every other tab to plain white text with no background; the cast expects llItemTabs
     * to hold only the TextViews added in initData, and with one ctype it holds none.
     */
    private void changeItemStatus(int position) {
        int count = vb.llItemTabs.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView textView = (TextView) vb.llItemTabs.getChildAt(i);
            if (i == position) {
                try {
                    if (!TextUtils.isEmpty(cTypeActiveClr)) {
                        textView.setTextColor(Color.parseColor(cTypeActiveClr));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setBackground(DrawableUtils.createRoundedDrawable(Color.WHITE, AppUtils.dipToPx(10)));
            } else {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setBackgroundResource(0);
                textView.setTextColor(Color.WHITE);
            }
        }
    }
}
