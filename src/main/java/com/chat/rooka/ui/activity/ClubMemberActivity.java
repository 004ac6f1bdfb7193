/*
 * Pages through a club's members via ClubMemberPresenter, which replies in clubMember for list
 * pages and in searchClubMember for an id search. The page counter and hasMore flag kept here
 * decide whether load-more asks for another page. Member actions go to the presenter and change
 * the local list at once, without waiting for a reply. The inner adapter shows each member's role
 * and profile, plus manage buttons where allowed.
 */
package com.chat.rooka.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.ClubMemberBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityClubMemberBinding;
import com.chat.rooka.databinding.ItemRoomMemberBinding;

import app.presenter.ClubMemberPresenter;

import java.util.List;

/** A club's members (ID = club id); the creator (BOOLEAN) can make admins and remove members. */
public class ClubMemberActivity extends BaseActivity<ActivityClubMemberBinding, ClubMemberPresenter> {

    private String clubId;
    private int page = 1;
    /**
     * Set from the last list reply; a search clears it, so load-more stops until the next refresh.
     */
    private boolean hasMore;
    private MemberAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_club_member;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        clubId = getIntent().getStringExtra("ID");
        adapter = new MemberAdapter(this, getIntent().getBooleanExtra("BOOLEAN", false));
        vb.rvMember.setLayoutManager(new LinearLayoutManager(this));
        vb.rvMember.setAdapter(adapter);
        vb.refreshLayout.setOnRefreshListener(layout -> load(true));
        vb.refreshLayout.setOnLoadMoreListener(layout -> load(false));
        vb.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            String id = vb.etSearch.getText().toString().trim();
            if (TextUtils.isEmpty(id)) {
                load(true);
            } else {
                getP().searchClubMembers(clubId, id, "");
            }
            // Any editor action runs the lookup, but only the search action is consumed by
            // returning true.
            return actionId == EditorInfo.IME_ACTION_SEARCH;
        });
        load(true);
    }

    private void load(boolean refresh) {
        if (refresh) {
            page = 1;
        } else if (hasMore) {
            page++;
        } else {
            vb.refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        getP().loadClubMembers(page, clubId);
    }

    public void clubMember(boolean hasMore, boolean isRefresh, List<ClubMemberBean> list) {
        this.hasMore = hasMore;
        vb.refreshLayout.finishRefresh();
        vb.refreshLayout.finishLoadMore();
        // A refresh reply passes its list straight to setNewData; a page reply appends only a
        // non-null list.
        if (isRefresh) {
            adapter.setNewData(list);
        } else if (list != null) {
            adapter.addData(list);
        }
    }

    public void searchClubMember(List<ClubMemberBean> list) {
        hasMore = false;
        adapter.setNewData(list);
    }

    private void operate(ClubMemberBean bean, int type) {
        // The local list changes right after the request is sent, without waiting for its outcome.
        getP().operateClubMember(clubId, bean.userInfo.userid, type);
        // A kick removes the member's row; the admin actions flip the admin flag, so the button's
        // text and its next action swap.
        if (type == ClubMemberBean.TYPE_KICK) {
            adapter.getData().remove(bean);
        } else {
            bean.setAdmin(type == ClubMemberBean.TYPE_ADMIN);
        }
        adapter.notifyDataSetChanged();
    }

    private class MemberAdapter extends BaseVbAdapter<ItemRoomMemberBinding, ClubMemberBean> {

        private final boolean isCreator;

        MemberAdapter(Context context, boolean isCreator) {
            super(context, R.layout.item_room_member, null);
            this.isCreator = isCreator;
        }

        @Override
        protected void convert(ItemRoomMemberBinding binding, ClubMemberBean bean, int position) {
            binding.ivRole.setImageResource(bean.getRoleRes());
            binding.tvMemberMember.setText(bean.getRoleName(mContext));
            binding.ivMoreAction.setVisibility(View.GONE);
            binding.viewOnline.setVisibility(View.GONE);
            // Only the creator sees manage buttons, and never on the creator's own row.
            boolean canManage = isCreator && !bean.isCreator();
            binding.llActionMember.setVisibility(canManage ? View.VISIBLE : View.GONE);
            binding.tvMemberAdmin.setVisibility(canManage ? View.VISIBLE : View.GONE);
            binding.tvMemberDelete.setVisibility(canManage ? View.VISIBLE : View.GONE);
            // Label and click action both follow the member's current admin state, so one button
            // either grants or revokes.
            binding.tvMemberAdmin.setText(bean.isAdmin() ? R.string.ROOKA_APP_KEY_248 : R.string.ROOKA_APP_KEY_253);
            binding.tvMemberAdmin.setOnClickListener(v -> operate(bean, bean.isAdmin() ? ClubMemberBean.TYPE_CANCEL_ADMIN : ClubMemberBean.TYPE_ADMIN));
            binding.tvMemberDelete.setOnClickListener(v -> operate(bean, ClubMemberBean.TYPE_KICK));
            // Profile fields and the avatar tap need userInfo; without it only the role and
            // buttons are set.
            if (bean.userInfo != null) {
                ILFactory.getLoader().loadCircle(bean.userInfo.avatar, binding.ivMemberHead);
                binding.tvMemberName.setText(bean.userInfo.nickname);
                binding.tvMemberId.setText(getString(R.string.ids) + bean.userInfo.getIdStr());
                binding.levelView.setLevel(bean.userInfo);
                ChatUiHelper.setGenderIcon(binding.ivMemberGender, bean.userInfo.gender);
                binding.ivMemberHead.setOnClickListener(v -> ChatServiceProxy.openUserInfo(mContext, String.valueOf(bean.userInfo.userid)));
            }
        }
    }
}
