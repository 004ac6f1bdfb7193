/*
 * Builds the chat-history page, with shortcut rows for feedback and friend requests, an optional
 * banner, a system-message row and an embedded recent-contacts list. initData wires the views,
 * subscribes to request counts, kick-out events and theme changes, then asks the presenter to load
 * data; onDestroyView removes each of those registrations. The parent message fragment drives the
 * banner auto-scroll through updateScroll and refresh through onRefresh, which forward to the
 * adapter or child list created here.
 */
package com.chat.rooka.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import cn.droidlover.xdroidmvp.router.Router;

import com.blankj.rxbus.RxBus;
import com.chat.common.base.BaseFragment;
import com.chat.common.bean.ActivityBannerBean;
import com.chat.common.bean.AppThemBean;
import com.chat.common.bean.event.KickOutBean;
import com.chat.common.helper.AuditHelper;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.FragmentMsgPageBinding;
import com.chat.rooka.ui.activity.DealRequestActivity;
import com.chat.rooka.ui.activity.FeedbackActivity;
import com.chat.rooka.ui.adapter.RoomBannerAdapter;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

import app.presenter.MsgPagePresenter;
import app.resource.AppConfigStore;

import app.util.AppUtils;

import app.bridge.LinkRouter;
import callback.Callback;

/**
 * desc   : 消息
 */
public class MsgPageFragment extends BaseFragment<FragmentMsgPageBinding, MsgPagePresenter> {

    /**
     * Child list added in initData; it is null before that, which onRefresh and tid check.
     */
    private RecentContactsFragment contactsFragment;
    /**
     * Stays null when there are no msg banners, so updateScroll then does nothing.
     */
    private RoomBannerAdapter bannerAdapter;
    // Kept so onDestroyView can remove the same callback it registered.
    private final Callback<AppThemBean> themeCallback = this::setTheme;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_page;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        vb.flMsgFeedback.setOnClickListener(v -> Router.newIntent(context)
                .to(FeedbackActivity.class)
                .launch());

        vb.flMsgRequest.setOnClickListener(v -> Router.newIntent(context)
                .to(DealRequestActivity.class)
                .launch());


        // The system row starts hidden and appears only when the recent list reports a system
        // contact.
        vb.flSystem.setVisibility(View.GONE);

        // The banner section appears only when the config holds a non-empty msg banner list.
        List<ActivityBannerBean> banners = AppConfigStore.getInstance().getBanners("msg");
        if (banners != null && !banners.isEmpty()) {
            // The width passed is the screen width less 32dp, e.g. 1080 px at density 3 gives 1080
            // - 96 = 984 px, with 343 and 90 as the remaining size arguments.
            AppUtils.setViewAspectSize(vb.flBanner, screenWidth - AppUtils.dipToPx(32), 343, 90);
            vb.flBanner.setVisibility(View.VISIBLE);

            bannerAdapter = new RoomBannerAdapter(context, vb.vpBanner, vb.llBannerDot);
            vb.vpBanner.setAdapter(bannerAdapter);
            bannerAdapter.addData(banners);
        } else {
            vb.flBanner.setVisibility(View.GONE);
        }

        contactsFragment = new RecentContactsFragment();
        // The recent list calls back with the system contact, which fills the system row.
        contactsFragment.setSystemListener(contact -> setSystemContact(contact));
        addFragment(R.id.flMsgContainer, contactsFragment);

        // The listener is keyed by this class name so onDestroyView can remove it by the same key;
        // the current count is then applied directly so the badge is set without waiting for a
        // change.
        AuditHelper.getInstance().addCountListener(getClass().getName(), applyCount -> ChatUiHelper.setBadgeCount(vb.tvRequestMsg, applyCount));
        ChatUiHelper.setBadgeCount(vb.tvRequestMsg, AuditHelper.getInstance().getCount());

        // A kick-out event reloads the presenter's data.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<KickOutBean>() {
            @Override
            public void onEvent(KickOutBean kickOutBean) {
                getP().loadData();
            }
        });

        // Applies the current theme before registering for later changes.
        setTheme(AppConfigStore.getInstance().getAppTheme());
        AppConfigStore.getInstance().addThemeCallback(themeCallback);
        getP().loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the system listener so the child list no longer calls into this fragment's views.
        contactsFragment.setSystemListener(null);
        RxBus.getDefault().unregister(this);
        AuditHelper.getInstance().removeCountListener(getClass().getName());
        AppConfigStore.getInstance().removeThemeCallback(themeCallback);
    }

    private void setSystemContact(RecentContact contact) {
        // A null contact leaves the row as it is; otherwise the row shows the unread badge and
        // sender nickname, and a click opens a one-to-one chat with that contact id.
        if (contact != null) {
            vb.flSystem.setVisibility(View.VISIBLE);
            ChatUiHelper.setBadgeCount(vb.tvSystemMsg, contact.getUnreadCount());
            vb.tvSystemName.setText(contact.getFromNick());
            vb.flSystem.setOnClickListener(v -> LinkRouter.startP2PChat(context, contact.getContactId()));
        }
    }

    private void setTheme(AppThemBean themeBean) {
        // Themed screens use white titles, otherwise a fixed hex colour.
        if (themeBean != null && themeBean.hasTheme()) {
            vb.tvRequestTitle.setTextColor(Color.WHITE);
            vb.tvFeedbackTitle.setTextColor(Color.WHITE);
        } else {
            vb.tvRequestTitle.setTextColor(Color.parseColor("#666666"));
            vb.tvFeedbackTitle.setTextColor(Color.parseColor("#666666"));
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (contactsFragment == null) {
            return;
        }
        contactsFragment.onRefresh();
    }

    /**
     * Forwards a team id to the recent list's team check; ignored before the list exists.
     */
    public void tid(String teamId) {
        if (contactsFragment == null) {
            return;
        }
        contactsFragment.checkTeam(teamId);
    }

    public void updateScroll(boolean isScroll) {
        if (bannerAdapter != null) {
            bannerAdapter.updateScroll(isScroll);
        }
    }
}
