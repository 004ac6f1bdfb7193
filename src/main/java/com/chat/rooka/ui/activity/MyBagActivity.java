/*
 * Shows the user's bag as tabs, with one BagFragment page for each pack entrance in the app config
 * store, and plays prop animations in an overlay layer. initData builds the titles and fragments
 * and binds them to the tab indicator and pager. updatePropAnim plays an animation for a given
 * prop, and finish clears the overlay and releases the player before closing.
 */
package com.chat.rooka.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.AnimBean;
import com.chat.common.bean.PropConfigBean;
import com.chat.common.view.AnimPlayView;
import com.chat.common.view.CarEnterView;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityMyBagBinding;
import com.chat.rooka.ui.fragment.BagFragment;

import java.util.ArrayList;
import java.util.List;

import app.resource.AppConfigStore;
import app.session.UserSession;
import tab.TabIndicatorBinder;

/**
 * 我的背包
 */
public class MyBagActivity extends BaseActivity<ActivityMyBagBinding, XPresent<?>> {

    private AnimPlayView playView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_bag;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // These two titles stay in use only when the config has no pack entrances.
        String[] mTitles = {
                getString(com.chat.common.R.string.ROOKA_APP_KEY_331),
                getString(com.chat.common.R.string.ROOKA_APP_KEY_332)};

        List<Fragment> mFragments = new ArrayList<>();
        List<PropConfigBean> list = AppConfigStore.getInstance().getPackEntrances();
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            // The titles are replaced with one per entry, so titles and fragments line up index
            // for index. For example, three entries give three tabs, each with its own
            // BagFragment.
            mTitles = new String[size];
            for (int i = 0; i < size; i++) {
                PropConfigBean bean = list.get(i);
                String title = bean.mname;
                mTitles[i] = title;
                mFragments.add(BagFragment.getInstance(bean));
            }
        }

        new TabIndicatorBinder(context, mTitles, vb.tabBag, vb.vpBag);
        vb.vpBag.setAdapter(new XFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles));
    }


    public void updatePropAnim(AnimBean bean) {
        if (bean != null) {
            // 特殊处理周星座驾
            if (bean.isWeekStarCar()) {
                // The current user's avatar is written into the bean before it is queued for the
                // entry animation.
                bean.iconDir = UserSession.getInstance().getUserInfo().avatar;
                // Each call creates a new CarEnterView, and it is not stored in the playView
                // field, so finish does not release it.
                CarEnterView playView = new CarEnterView(context);
                playView.enqueue(vb.flAnim, bean);
            } else {
                // The general animation view is created once, added at full size to the overlay,
                // and reused for every later prop.
                if (playView == null) {
                    playView = new AnimPlayView(context);
                    vb.flAnim.addView(playView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ));
                }
                playView.play(bean, null);
            }
        }
    }

    @Override
    public void finish() {
        // The overlay views are removed and the reused player is released before the activity
        // closes.
        vb.flAnim.removeAllViews();
        if (playView != null) {
            playView.release();
        }
        super.finish();
    }
}
