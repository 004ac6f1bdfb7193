/*
 * Bottom dialog with two tabs: room details and a searchable member list. setRoomInfo fills the
 * details tab and picks owner or visitor controls. Members arrive from outside through
 * addMemberData, because pull-to-refresh and load-more only forward the room id to the
 * RoomInfoListener set by setOnDataListener. The dialog keeps its own full copy of the members so
 * the search box can filter it and later restore it. The follow, report and settings handlers
 * capture the bean passed to the latest setRoomInfo call.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.R;
import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.RoomInfoBean;
import com.chat.rooka.databinding.DialogRoomInfoBinding;
import com.chat.rooka.ui.activity.EditRoomInfoActivity;
import com.chat.rooka.ui.adapter.RoomMemberAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.permission.BaseBindingDialog;
import callback.SimpleTextWatcher;
import app.util.AppUtils;
import app.util.DrawableUtils;
import app.bridge.RoomManager;
import app.session.UserSession;

public class RoomInfoDialog extends BaseBindingDialog<DialogRoomInfoBinding, String> {

    /**
     * Created in init; setRoomInfo, addMemberData and the search watcher all assume it already
     * exists.
     */
    private RoomMemberAdapter memberAdapter;
    /**
     * Last bean given to setRoomInfo; refresh and load-more need it for the room id.
     */
    private RoomInfoBean roomInfo;
    /**
     * Full member list in load order and the source for search filtering; null until addMemberData
     * first runs.
     */
    private List<ListItemBean> listItems;
    private RoomInfoListener listener;

    public RoomInfoDialog(Activity activity) {
        super(activity, R.style.intro_dialog);
        setupBottomDialog();
    }

    /**
     * 0 selects the details tab; any other value selects members. INVISIBLE keeps the hidden
     * panel's space.
     */
    private void switchTab(int tab) {
        if (tab == 0) {
            binding.tvInfo.setTextColor(Color.parseColor("#333333"));
            binding.tvMember.setTextColor(Color.parseColor("#a6a6a6"));
            binding.viewInfo.setVisibility(View.VISIBLE);
            binding.viewMember.setVisibility(View.INVISIBLE);
            binding.llRoomMember.setVisibility(View.INVISIBLE);
            binding.llRoomInfo.setVisibility(View.VISIBLE);
        } else {
            binding.llRoomInfo.setVisibility(View.INVISIBLE);
            binding.llRoomMember.setVisibility(View.VISIBLE);
            binding.tvMember.setTextColor(Color.parseColor("#333333"));
            binding.tvInfo.setTextColor(Color.parseColor("#a6a6a6"));
            binding.viewMember.setVisibility(View.VISIBLE);
            binding.viewInfo.setVisibility(View.INVISIBLE);
        }
    }

    private void onCloseClick(View view) {
        dismissDialog();
    }

    private void onInfoTabClick(View view) {
        switchTab(0);
    }

    private void onMemberTabClick(View view) {
        switchTab(1);
    }

    private void onCancelSearchClick(View view) {
        // Clearing the text also fires the search watcher, which restores the full list as well.
        binding.etSearchUser.setText("");
        memberAdapter.updateSearchList(listItems, "");
    }

    /**
     * Hides the soft keyboard for the search field; init posts it so it runs once the view is laid
     * out.
     */
    private void showSearchKeyboard() {
        AppUtils.hideInputMethod(activity, binding.etSearchUser);
    }

    /**
     * roomEmptyMember true replaces both the adapter rows and listItems and ends the refresh
     * indicator; false appends to both. Example: a refresh with 20 members and then a page of 15
     * leaves listItems at 35. nextPage decides whether the footer allows further loading. A null
     * list changes nothing, and no indicator is finished here.
     */
    public void addMemberData(boolean roomEmptyMember, boolean nextPage, List<ListItemBean> userInfoBeans) {
        if (listItems == null) {
            listItems = new ArrayList<>();
        }
        if (userInfoBeans != null) {
            if (roomEmptyMember) {
                listItems.clear();
                binding.refreshLayout.finishRefresh();
                memberAdapter.setNewData(userInfoBeans);
            } else {
                memberAdapter.addData(userInfoBeans);
            }
            listItems.addAll(userInfoBeans);
            if (nextPage) {
                binding.refreshLayout.finishLoadMore();
            } else {
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * memberAdapter must exist, so init has to have run first. With null data only the follow
     * button is hidden and, if onShow is true, the dialog is shown.
     */
    public void setRoomInfo(RoomInfoBean data, boolean onShow) {
        binding.tvFollow.setVisibility(View.GONE);
        this.roomInfo = data;
        if (data != null) {
            // The medal block starts GONE from init and is only made visible here; this method
            // never hides it again.
            if (data.showRoomMedal()) {
                binding.llMedalInfo.setVisibility(View.VISIBLE);
                ILFactory.getLoader().loadNet(binding.ivInfoMedal, data.grade.medal, ILoader.Options.defaultCenterOptions());
                binding.tvMedalLevel.setText(data.grade.getLevel());
                binding.progressMedal.setProgress(data.grade);
                binding.tvInfoExp.setText(data.grade.getProgressDesc(true));
                // Color.parseColor throws IllegalArgumentException on a string it can't parse; the
                // catch keeps the current text colour.
                try {
                    if (!TextUtils.isEmpty(data.grade.bgColor)) {
                        binding.tvInfoExp.setTextColor(Color.parseColor(data.grade.bgColor));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            binding.ivRoomSetting.setOnClickListener(v -> onSettingClick(data, v));
            // The owner sees settings, everyone else sees follow and report; the adapter receives
            // the same owner flag.
            boolean isOwner = UserSession.getInstance().isSelf(data.owner);
            memberAdapter.setIsRoomer(isOwner);
            if (isOwner) {
                binding.ivRoomSetting.setVisibility(View.VISIBLE);
                binding.tvFollow.setVisibility(View.INVISIBLE);
                binding.ivRoomReport.setVisibility(View.GONE);
            } else {
                binding.tvFollow.setVisibility(View.VISIBLE);
                if (data.isFollow()) {
                    binding.tvFollow.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F4F3F7"), AppUtils.dipToPx(19)));
                    binding.tvFollow.setText(activity.getResources().getString(R.string.ROOKA_APP_KEY_311));
                } else {
                    binding.tvFollow.setText(activity.getResources().getString(R.string.ROOKA_APP_KEY_249));
                    binding.tvFollow.setBackgroundResource(R.drawable.shape_btn_theme);
                }
                binding.tvFollow.setOnClickListener(v -> onFollowClick(data, v));
                binding.ivRoomReport.setVisibility(View.VISIBLE);
                binding.ivRoomReport.setOnClickListener(v -> onReportClick(data, v));
                binding.ivRoomSetting.setVisibility(View.GONE);
            }
            binding.tvRoomName.setText(data.name);
            binding.tvMemberNum.setText(data.member);
            // Renders as the label, a colon, then member/nums, for example label: 12/50.
            binding.tvMemberNumber.setText(activity.getString(R.string.ROOKA_APP_KEY_256) + ": " + data.member + "/" + data.nums);
            ILFactory.getLoader().loadNet(binding.ivCountryImg, data.countryImg, ILoader.Options.defaultOptions());
            binding.tvRoomNotice.setText(data.intro);
            binding.tvRoomId.setText(activity.getString(R.string.ids) + data.getShowId());
            binding.tvRoomTag.setText(data.label);
            ILFactory.getLoader().loadCorner(data.cover, binding.ivRoomHead, AppUtils.dipToPx( 5));
        }
        if (onShow) {
            show();
        }
    }

    private void onSettingClick(RoomInfoBean data, View v) {
        Router.newIntent(activity).putString("ID", data.roomid).to(EditRoomInfoActivity.class).launch();
        dismissDialog();
    }

    private void onFollowClick(RoomInfoBean data, View v) {
        // The flag is flipped locally first; the button is then restyled by reading isFollow()
        // again, and the new flag value is what sendFollow receives.
        if (data.isFollow()) {
            data.isFollowed = 0;
        } else {
            data.isFollowed = 1;
        }
        if (data.isFollow()) {
            binding.tvFollow.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F4F3F7"), AppUtils.dipToPx(19)));
            binding.tvFollow.setText(activity.getResources().getString(R.string.ROOKA_APP_KEY_311));
        } else {
            binding.tvFollow.setText(activity.getResources().getString(R.string.ROOKA_APP_KEY_249));
            binding.tvFollow.setBackgroundResource(R.drawable.shape_btn_theme);
        }
        RoomManager.getInstance().sendFollow(data.isFollowed);
    }

    private void onReportClick(RoomInfoBean data, View v) {
        ReportDialog dialog = new ReportDialog(activity);
        // The report is aimed at the room owner, not at the room id.
        dialog.showForTarget(7, data.owner);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Nothing is requested unless the adapter allows updates and both a listener and room info
        // are present; the dialog never fetches members itself.
        if (memberAdapter.canUpdate()) {
            if (listener != null && roomInfo != null) {
                listener.onRefresh(roomInfo.roomid);
            }
        }
    }


    private void onLoadMore(RefreshLayout refreshLayout) {
        if (memberAdapter.canUpdate()) {
            if (listener != null && roomInfo != null) {
                listener.onLoadMore(roomInfo.roomid);
            }
        }
    }

    @Override
    protected void init() {
        int radius = AppUtils.dipToPx(15);
        // The first four radius values are 15dp and the last four zero.
        binding.llRoomContent.setBackground(DrawableUtils.createCornerRect(Color.WHITE, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}));
        binding.memberRv.setHasFixedSize(true);
        binding.memberRv.setLayoutManager(new LinearLayoutManager(activity));
        memberAdapter = new RoomMemberAdapter(activity, null);
        binding.memberRv.setAdapter(memberAdapter);
        binding.ivClose.setOnClickListener(this::onCloseClick);

        binding.viewInfo.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#FFD905"), (int) AppUtils.dipToPxFloat(1.5f)));
        binding.viewMember.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#FFD905"), (int) AppUtils.dipToPxFloat(1.5f)));
        binding.llInfo.setOnClickListener(this::onInfoTabClick);
        binding.llMember.setOnClickListener(this::onMemberTabClick);

        binding.llMedalInfo.setVisibility(View.GONE);

        // The dialog opens on the details tab.
        switchTab(0);

        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        binding.tvRoomNotice.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F8F8F8"), AppUtils.dipToPx( 8)));
        binding.tvFollow.setVisibility(View.GONE);
        binding.llRoomInfoBg.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#FFFAE1"), AppUtils.dipToPx( 8)));
        binding.etSearchUser.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F6F6F6"), AppUtils.dipToPx( 20)));
        binding.tvCancel.setOnClickListener(this::onCancelSearchClick);
        binding.etSearchUser.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The raw text is used as typed; it is not trimmed.
                String trim = s.toString();
                if (TextUtils.isEmpty(trim)) {
                    memberAdapter.updateSearchList(listItems, "");
                } else {
                    List<ListItemBean> userInfoBeans = new ArrayList<>();
                    // With no members loaded yet the filter yields an empty list; entries without
                    // userInfo are skipped.
                    if (listItems != null) {
                        for (ListItemBean userInfoBean : listItems) {
                            if (userInfoBean.userInfo != null && userInfoBean.userInfo.containId(trim)) {
                                userInfoBeans.add(userInfoBean);
                            }
                        }
                    }
                    memberAdapter.updateSearchList(userInfoBeans, trim);
                }
            }
        });
        binding.getRoot().post(this::showSearchKeyboard);
    }

    public void setOnDataListener(RoomInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Searches the adapter's current rows by userid, copies roleInfo onto the first match and
     * refreshes that row alone. A null body, or one without userInfo, updates nothing.
     */
    public void updateMemberRole(ListItemBean body) {
        if (body != null) {
            List<ListItemBean> data = memberAdapter.getData();
            int size = data.size();
            for (int i = 0; i < size; i++) {
                ListItemBean listItemBean = data.get(i);
                if (listItemBean.userInfo == null) {
                    continue;
                }
                if (body.userInfo == null) {
                    continue;
                }
                if (listItemBean.userInfo.userid == body.userInfo.userid) {
                    listItemBean.roleInfo = body.roleInfo;
                    memberAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Implemented by the host to fetch members for the given room id.
     */
    public interface RoomInfoListener {
        void onRefresh(String roomid);

        void onLoadMore(String roomid);
    }
}
