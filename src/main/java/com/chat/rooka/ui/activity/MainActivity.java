package com.chat.rooka.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.AppConfigResult;
import com.chat.common.bean.HomeTabBean;
import com.chat.common.bean.Link;
import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.MenuListBean;
import com.chat.common.bean.ServerBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityMainBinding;
import com.chat.rooka.ui.fragment.DynamicFragment;
import com.chat.rooka.ui.fragment.InfoCenterFragment;
import com.chat.rooka.ui.fragment.MainPartyFragment;
import com.chat.rooka.ui.fragment.MsgFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.bridge.LinkRouter;
import app.bridge.LocationHelper;
import app.chat.net.MainSocketManager;
import app.presenter.MainPresenter;
import app.resource.AppConfigStore;
import app.session.UserSession;
import app.util.DrawableUtils;
import cn.droidlover.xdroidmvp.mvp.XFragment;

/**
 * The hub after sign-in: a bottom bar of tabs (party 6, feed 7, messages 4, me 5; the server's
 * "index" list may reorder them), the app config, the sign-in popup, the update prompt, the
 * delayed room invite and the main socket.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding, MainPresenter> {
    public static final String TAG = "MainActivity";
    private static final int[] DEFAULT_TABS = {HomeTabBean.TYPE_ROOM_LIST, HomeTabBean.TYPE_DYNAMIC,
            HomeTabBean.TYPE_MSG, HomeTabBean.TYPE_MY};
    private static final int COLOR_SELECT = Color.parseColor("#222222");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");

    private final List<HomeTabBean> tabs = new ArrayList<>();
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private final SparseArray<View> tabViews = new SparseArray<>();
    private final SparseBooleanArray menusGiven = new SparseBooleanArray();
    private int currentType = -1;
    /** A message in or out changes IM's recent contacts, and with them the tab's count. */
    private final Observer<List<RecentContact>> contactObserver = contacts -> updateUnreadMsg();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        List<HomeTabBean> list = new ArrayList<>();
        for (int type : DEFAULT_TABS) list.add(new HomeTabBean(type));
        buildTabs(list);
        selectTab(getIntent().getIntExtra("TYPE", HomeTabBean.TYPE_ROOM_LIST));
        UserSession.getInstance().setFriendNoticeListener(count -> updateUnreadMsg());
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(contactObserver, true);
        updateUnreadMsg();
        // The last known place (when the user allowed location) goes with the config request.
        LocationHelper.requestLocation(context);
        int timeZone = TimeZone.getDefault().getRawOffset() / 3600000;
        getP().loadAppConfig(1, "", timeZone);
        handleRoute(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra("TYPE")) selectTab(intent.getIntExtra("TYPE", HomeTabBean.TYPE_ROOM_LIST));
        handleRoute(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUnreadMsg();
        refreshTab(currentType);
    }

    /** A page shown again loads its content anew, as the first commit's containers do. */
    private void refreshTab(int type) {
        Fragment page = fragments.get(type);
        if (page instanceof XFragment && page.getView() != null) ((XFragment<?>) page).onRefresh();
    }

    /** The link and user id that splash or a push handed on. */
    private void handleRoute(Intent intent) {
        Link link = intent.getParcelableExtra("PARCELABLE");
        if (link != null) {
            intent.removeExtra("PARCELABLE");
            LinkRouter.handleLink(context, link);
        }
        String userId = intent.getStringExtra("USER_ID");
        if (!TextUtils.isEmpty(userId)) {
            intent.removeExtra("USER_ID");
            ChatServiceProxy.openUserInfo(context, userId);
        }
    }

    private void buildTabs(List<HomeTabBean> list) {
        tabs.clear();
        tabViews.clear();
        vb.llMainTab.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        for (HomeTabBean tab : list) {
            int name = tabName(tab);
            if (name == 0) continue;
            tabs.add(tab);
            View item = inflater.inflate(R.layout.item_main_tab, vb.llMainTab, false);
            ((TextView) item.findViewById(R.id.tvTabName)).setText(name);
            item.findViewById(R.id.tvTabBadge).setBackground(DrawableUtils.getRoundDrawable(Color.parseColor("#FF4F4F"), 100));
            item.setOnClickListener(v -> selectTab(tab.type));
            vb.llMainTab.addView(item);
            tabViews.put(tab.type, item);
        }
        for (int i = 0; i < tabViews.size(); i++) {
            styleTab(tabViews.keyAt(i), tabViews.keyAt(i) == currentType);
        }
    }

    private static int tabName(HomeTabBean tab) {
        if (tab.isRoomList()) return R.string.main_tab_home;
        if (tab.isDynamic()) return R.string.main_tab_feed;
        if (tab.isMsg()) return R.string.main_tab_msg;
        if (tab.isMy()) return R.string.main_tab_me;
        return 0;
    }

    private void styleTab(int type, boolean selected) {
        View item = tabViews.get(type);
        if (item == null) return;
        TextView name = item.findViewById(R.id.tvTabName);
        name.setTextColor(selected ? COLOR_SELECT : COLOR_NORMAL);
        name.getPaint().setFakeBoldText(selected);
        name.invalidate();
    }

    private Fragment fragmentOf(int type) {
        Fragment fragment = fragments.get(type);
        if (fragment == null) {
            AppConfigStore store = AppConfigStore.getInstance();
            if (type == HomeTabBean.TYPE_ROOM_LIST) {
                fragment = MainPartyFragment.getInstance(menus(type, store.getNaviMenus("veroom")));
            } else if (type == HomeTabBean.TYPE_DYNAMIC) {
                fragment = DynamicFragment.getInstance(menus(type, store.getNaviMenus("timeline")));
            } else if (type == HomeTabBean.TYPE_MSG) {
                fragment = new MsgFragment();
            } else if (type == HomeTabBean.TYPE_MY) {
                fragment = new InfoCenterFragment();
            } else {
                return null;
            }
            fragments.put(type, fragment);
        }
        return fragment;
    }

    /** The menus a tab is built with; a tab built without them gets them from the config. */
    private ArrayList<MenuListBean> menus(int type, List<MenuListBean> list) {
        if (list == null) return null;
        menusGiven.put(type, true);
        return new ArrayList<>(list);
    }

    /** Shows the tab of that type; a type the bar doesn't hold shows the first tab. */
    public void selectTab(int type) {
        if (tabViews.get(type) == null) {
            if (tabs.isEmpty()) return;
            type = tabs.get(0).type;
        }
        if (type == currentType) return;
        Fragment from = currentType < 0 ? null : fragments.get(currentType);
        Fragment target = fragmentOf(type);
        if (from != null) {
            getSupportFragmentManager().beginTransaction().hide(from).commitAllowingStateLoss();
        }
        if (target.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(target).commitAllowingStateLoss();
            refreshTab(type);
        } else {
            addFragment(R.id.flMainContent, target);
        }
        styleTab(currentType, false);
        currentType = type;
        styleTab(type, true);
    }

    public int getCurrentTab() {
        return currentType;
    }

    public void appConfig(AppConfigResult result) {
        AppConfigStore.getInstance().saveAppConfig(result);
        // A party tab built before the config came loads its banner again.
        Fragment party = fragments.get(HomeTabBean.TYPE_ROOM_LIST);
        if (party instanceof MainPartyFragment && party.getView() != null) {
            ((MainPartyFragment) party).loadBanner();
        }
        if (result.index != null && !result.index.isEmpty()) {
            buildTabs(result.index);
            updateUnreadMsg();
            if (tabViews.get(currentType) == null) {
                currentType = -1;
                selectTab(tabs.isEmpty() ? HomeTabBean.TYPE_ROOM_LIST : tabs.get(0).type);
            }
        }
        if (result.navis != null) {
            giveMenus(HomeTabBean.TYPE_ROOM_LIST, result.navis.get("veroom"));
            giveMenus(HomeTabBean.TYPE_DYNAMIC, result.navis.get("timeline"));
        }
        if (result.version != null) {
            getP().checkVersion(result.version);
        }
        // A room and its host to invite the user to, 50 s on.
        if (result.roomInfo != null) {
            ListItemBean bean = new ListItemBean();
            bean.roomInfo = result.roomInfo;
            bean.userInfo = result.userInfo;
            getP().startCallTimer(bean);
        }
        connectMainSocket(result.server == null ? null : result.server.common);
    }

    /** A tab built before the config came gets its menus once; before its view exists, as its argument. */
    private void giveMenus(int type, List<MenuListBean> menus) {
        Fragment fragment = fragments.get(type);
        if (fragment == null || menus == null || menusGiven.get(type)) return;
        menusGiven.put(type, true);
        if (fragment.getView() == null && fragment.getArguments() != null) {
            fragment.getArguments().putParcelableArrayList("PARCELABLE", new ArrayList<>(menus));
        } else if (fragment instanceof MainPartyFragment) {
            ((MainPartyFragment) fragment).updateMenuList(menus);
        } else if (fragment instanceof DynamicFragment) {
            ((DynamicFragment) fragment).updateMenuList(menus);
        }
    }

    private void connectMainSocket(ServerBean server) {
        MainSocketManager manager = MainSocketManager.getInstance();
        if (server != null && manager.isServerChanged(server)) {
            manager.release();
            manager.withServerBean(server);
        }
        manager.connect(0);
    }

    /** Start-dialog type 2: the daily sign-in popup. */
    public void showSignContent() {
        getP().loadSign();
    }

    /** Unread IM messages plus friend notices on the messages tab. */
    public void updateUnreadMsg() {
        View item = tabViews.get(HomeTabBean.TYPE_MSG);
        if (item == null) return;
        int count = UserSession.getInstance().getFriendNoticeCount();
        try {
            count += NIMClient.getService(MsgService.class).getTotalUnreadCount();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        TextView badge = item.findViewById(R.id.tvTabBadge);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        UserSession.getInstance().setFriendNoticeListener(null);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(contactObserver, false);
        super.onDestroy();
    }
}
