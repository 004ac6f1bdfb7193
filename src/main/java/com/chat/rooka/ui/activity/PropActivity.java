/*
 * Builds a tabbed shop or bag screen whose tabs come from entrance lists in AppConfigStore. The
 * shop type and an optional menu id are read from the launching intent. One PropFragment is
 * created per entrance, and the menu id decides which tab opens first. The points shop also shows
 * a points label and a rule icon, and reloads the points through the presenter on every resume.
 * updateHeadWear and updatePropAnim show a chosen prop in the header image or in the animation
 * frame, and finish releases the reusable animation view before the activity closes.
 */
package com.chat.rooka.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.AnimBean;
import com.chat.common.bean.PropConfigBean;
import com.chat.common.bean.SvgBean;
import com.chat.common.helper.SvgLoader;
import com.chat.common.view.AnimPlayView;
import com.chat.common.view.CarEnterView;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityPropBinding;
import com.chat.rooka.ui.fragment.PropFragment;

import java.util.ArrayList;
import java.util.List;

import app.resource.AppConfigStore;
import app.presenter.PointsPresenter;
import app.session.UserSession;
import tab.TabIndicatorBinder;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class PropActivity extends BaseActivity<ActivityPropBinding, PointsPresenter> {
    /**
     * Set once from the TYPE extra in initData; it picks the entrance list and decides whether
     * points are loaded.
     */
    private int shopType;
    public static final int TYPE_NORMAL_SHOP = 0;
    public static final int TYPE_POINT_SHOP = 1;
    public static final int TYPE_APPLY_SHOP = 2;
    public static final int TYPE_BAG = 3;
    @Override
    public int getLayoutId() {
        return R.layout.activity_prop;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String menuId = getIntent().getStringExtra("ID");
        shopType = getIntent().getIntExtra("TYPE", TYPE_NORMAL_SHOP);
        vb.llBg.setPadding(0, AppUtils.getStatusBarHeight(context), 0, 0);
        // Fallback titles used only when the chosen entrance list is null or empty; in that case
        // no fragments are added, so the pager has titles but no pages.
        String[] tabs = new String[]{getString(com.chat.common.R.string.ROOKA_APP_KEY_331), getString(com.chat.common.R.string.ROOKA_APP_KEY_332)};
        List<Fragment> fragments = new ArrayList<>();
        int selectIndex = 0;
        List<PropConfigBean> configBeans;
        if (shopType == TYPE_POINT_SHOP) {
            configBeans = AppConfigStore.getInstance().getPointsEntrances();
            vb.titleView.setRightIcon(com.chat.common.R.drawable.icon_question_black, v -> getP().showPointsRule());
            int radius = AppUtils.dipToPx(12);
            vb.tvPoints.setVisibility(View.VISIBLE);
            if (LanguageChangeHelper.getHelper().isArbLocale()) {
                // Both branches use the same semi-transparent black and mirror the corner radii,
                // so the rounded side of the points label flips for the Arabic locale.
                vb.tvPoints.setBackground(DrawableUtils.createRoundDrawable(Color.parseColor("#33000000"), new float[]{radius, radius, 0, 0, 0, 0, radius, radius}));
            } else {
                vb.tvPoints.setBackground(DrawableUtils.createRoundDrawable(Color.parseColor("#33000000"), new float[]{0, 0, radius, radius, radius, radius, 0, 0}));
            }
        } else if (shopType == TYPE_APPLY_SHOP) {
            configBeans = AppConfigStore.getInstance().getApplyEntrances();
        } else {
            configBeans = AppConfigStore.getInstance().getPropEntrances();
        }
        // Each entrance yields one tab title (mname) and one fragment, so titles and pages stay
        // paired by index.
        if (configBeans != null && !configBeans.isEmpty()) {
            int size = configBeans.size();
            tabs = new String[size];
            for (int i = 0; i < size; i++) {
                PropConfigBean configBean = configBeans.get(i);
                // Changes only while selectIndex is still 0, so the first match after tab 0 is
                // kept. A null or unmatched menuId leaves tab 0, e.g. ID "5" with menus 2, 5, 5
                // selects index 1.
                if (selectIndex == 0 && TextUtils.equals(menuId, String.valueOf(configBean.menu))) {
                    selectIndex = i;
                }
                tabs[i] = configBean.mname;
                Fragment fragment = PropFragment.getInstance(configBean, shopType);
                fragments.add(fragment);
            }
        }
        new TabIndicatorBinder(context, tabs, vb.tabProp, vb.propVp);
        // The adapter gets the same titles array that the indicator was built with, so tab labels
        // and pages line up.
        vb.propVp.setAdapter(new XFragmentAdapter(getSupportFragmentManager(), fragments, tabs));
        ILFactory.getLoader().loadCircle(UserSession.getInstance().getUserInfo().avatar, vb.ivHead);
        // Adds a 2dp border in color -1, which as an ARGB int is opaque white.
        vb.ivHead.setBackground(DrawableUtils.createBorderDrawable(AppUtils.dipToPx(2), -1));
        vb.llMyBag.setOnClickListener(v -> Router.newIntent(context).to(MyBagActivity.class).launch());
        int radius = AppUtils.dipToPx(11);
        // The corner order here is the reverse of the points label's, so the bag button is rounded
        // on the opposite edge in either locale.
        if (getChangeHelper().isArbLocale()) {
            vb.llMyBag.setBackground(DrawableUtils.createRoundDrawable(Color.parseColor("#33000000"), new float[]{0, 0, radius, radius, radius, radius, 0, 0}));
        } else {
            vb.llMyBag.setBackground(DrawableUtils.createRoundDrawable(Color.parseColor("#33000000"), new float[]{radius, radius, 0, 0, 0, 0, radius, radius}));
        }
        // Called after the adapter is set, because the pager can only move to a page it already
        // has.
        vb.propVp.setCurrentItem(selectIndex);
    }

    /**
     * Created lazily by updatePropAnim and released in finish; it stays null if only week star
     * cars were played.
     */
    private AnimPlayView playView;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the points each time the screen returns to the foreground; updatePoint does
        // nothing for other shop types.
        updatePoint();
    }

    public void pointsCount(String count) {
        vb.tvPoints.setText(count);
    }

    /**
     * Uses the animated SVGA loader when the bean has an svgaDir; otherwise it falls back to a
     * static network image from url.
     */
    public void updateHeadWear(String url, AnimBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.svgaDir)) {
            SvgLoader.getInstance().load(SvgBean.build(bean), vb.ivProp);
        } else {
            ILFactory.getLoader().loadNet(vb.ivProp, url, ILoader.Options.defaultCenterOptions());
        }
    }

    @Override
    public void finish() {
        // The animation container is emptied before the play view is released, and both steps run
        // before the activity finishes.
        vb.flAnim.removeAllViews();
        if (playView != null) {
            playView.release();
        }
        super.finish();
    }

    public void updatePoint() {
        if (shopType == TYPE_POINT_SHOP) {
            getP().loadPoints();
        }
    }

    /**
     * Week star cars get a new CarEnterView on each call, and their bean's iconDir is overwritten
     * with the user's avatar. Other props reuse one full-size AnimPlayView.
     */
    public void updatePropAnim(AnimBean propConfigBean) {
        if (propConfigBean == null) {
            return;
        }
        if (propConfigBean.isWeekStarCar()) {
            // This writes into the caller's bean, so the caller sees iconDir replaced by the
            // avatar afterwards.
            propConfigBean.iconDir = UserSession.getInstance().getUserInfo().avatar;
            CarEnterView enterView = new CarEnterView(context);
            enterView.enqueue(vb.flAnim, propConfigBean);
        } else {
            // Only the first non-car prop adds the view; later calls replay into the same view, so
            // the frame never holds more than one of it.
            if (playView == null) {
                playView = new AnimPlayView(context);
                vb.flAnim.addView(playView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            playView.play(propConfigBean, null);
        }
    }
}
