/*
 * Shows one club's detail screen from a ClubDetailResult passed in the fragment arguments, and
 * pages through that club's room list. newInstance stores the result, initData sets the fixed
 * layout and default visibility, then setClubData binds the result: it switches actions by
 * creator, visitor and invite flags, and fills the header, grade, manager and rank views. On its
 * first run setClubData also builds the room adapter and requests page 1. getClubRoomList and
 * roomList share page and hasMore to track paging, and clubId, set in setClubData, feeds later
 * room, member and rank requests.
 */
package com.chat.rooka.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.R;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.base.BaseFragment;
import com.chat.common.bean.ClubDetailResult;
import com.chat.common.bean.ImgOptionBean;
import com.chat.common.bean.ListItemBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.databinding.FragmentClubDetailBinding;
import com.chat.rooka.databinding.ItemClubRankBinding;
import com.chat.rooka.dialog.InviteCodeDialog;
import com.chat.rooka.ui.activity.BigImagesActivity;
import com.chat.rooka.ui.activity.ClubActivity;
import com.chat.rooka.ui.activity.ClubMemberActivity;
import com.chat.rooka.ui.activity.RankListActivity;
import com.chat.rooka.ui.activity.TaskActivity;
import com.chat.rooka.ui.adapter.RoomListGridAdapter;
import com.netease.nim.uikit.NimUIKit;

import app.permission.TwoButtonDialog;
import app.presenter.ClubDetailPresenter;
import app.util.AppUtils;
import app.util.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

public class ClubDetailFragment extends BaseFragment<FragmentClubDetailBinding, ClubDetailPresenter> {

    /**
     * Created only on the first setClubData call that gets past its null checks; a non-null value
     * also marks that the room list listeners and first page load are already set up.
     */
    private RoomListGridAdapter roomListAdapter;

    /**
     * Overwritten by every roomList response; while false, getClubRoomList(false) returns at once
     * and the scroll listener asks for nothing.
     */
    private boolean hasMore = true;
    /**
     * One-based number of the most recently requested room page, advanced before the request is
     * sent rather than when its response arrives.
     */
    private int page = 1;
    /**
     * Taken from clubInfo in setClubData and stays null until a result carrying clubInfo is bound.
     */
    private String clubId;
    private boolean isCreator;

    /**
     * A refresh resets to page 1 whatever hasMore says, while a load-more is dropped when hasMore
     * is false. For example, after page 2 came back with hasMore true, a load-more bumps page to 3
     * and requests page 3.
     */
    private void getClubRoomList(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            if (!hasMore) {
                return;
            }
            page++;
        }
        getP().loadRoomList(clubId, page);
    }

    /**
     * Sends only the BOOLEAN flag true to ClubActivity; no club id is passed.
     */
    private void goEditClub() {
        Router.newIntent(context)
                .putBoolean("BOOLEAN", true)
                .to(ClubActivity.class)
                .launch();
    }

    /**
     * Passes the current isCreator as BOOLEAN and clubId as ID, so both must already be set by
     * setClubData.
     */
    private void goMemberList() {
        Router.newIntent(context)
                .putBoolean("BOOLEAN", isCreator)
                .putString("ID", clubId)
                .to(ClubMemberActivity.class)
                .launch();
    }


    /**
     * Carries the detail as a Parcelable under PARCELABLE, which initData reads back.
     */
    public static ClubDetailFragment newInstance(ClubDetailResult detail) {
        ClubDetailFragment newFragment = new ClubDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PARCELABLE", detail);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public int getLayoutId() {
        return com.chat.rooka.R.layout.fragment_club_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ViewGroup.LayoutParams pa = vb.ivBg.getLayoutParams();
        pa.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Keeps the background at a 375:316 width-to-height ratio of the screen width; a 1080 px
        // wide screen gives 1080 * 316 / 375 = 910.08, truncated to 910 px.
        pa.height = (int) (screenWidth * 316 / 375f);
        vb.ivBg.setLayoutParams(pa);

        // Pushes the title bar and the action overlay down by the status bar height so their
        // content is not drawn under it.
        vb.flTitle.setPadding(0, AppUtils.getStatusBarHeight(context), 0, 0);
        vb.flActionView.setPadding(0, AppUtils.getStatusBarHeight(context), 0, 0);

        // Starting state before any data is bound: invite and apply hidden, settings and task
        // shown, action overlay hidden; setClubData then changes these by role.
        vb.ivInviteMember.setVisibility(View.GONE);
        vb.tvApplyJoin.setVisibility(View.GONE);
        vb.ivClubSetting.setVisibility(View.VISIBLE);
        vb.flActionView.setVisibility(View.GONE);
        // Tapping the overlay itself closes it; the settings icon below is what opens it.
        vb.flActionView.setOnClickListener(v -> {
            if (vb.flActionView.getVisibility() == View.VISIBLE) {
                vb.flActionView.setVisibility(View.GONE);
            }
        });
        vb.ivClubTask.setVisibility(View.VISIBLE);
        vb.ivClubTask.setOnClickListener(v -> Router.newIntent(context)
                .putInt("TYPE", 2)
                .to(TaskActivity.class)
                .launch());
        vb.ivClubSetting.setOnClickListener(v -> vb.flActionView.setVisibility(View.VISIBLE));
        vb.llClubAction.setBackground(DrawableUtils.roundedBackground(Color.WHITE, AppUtils.dipToPx(10)));

        // Binds the detail handed in through newInstance, if any.
        if (getArguments() != null) {
            ClubDetailResult detailResult = getArguments().getParcelable("PARCELABLE");
            setClubData(detailResult);
        }
    }


    /**
     * Closes the host activity after a deletion.
     */
    public void deleteSuccess() {
        requireActivity().finish();
    }

    /**
     * A refresh replaces the adapter data and recalculates the toolbar minimum height, while a
     * later page is only appended.
     */
    public void roomList(boolean hasMore, boolean isRefresh, List<ListItemBean> list) {
        this.hasMore = hasMore;
        if (isRefresh) {
            roomListAdapter.setNewData(list);
            showRvList();
        } else {
            roomListAdapter.addData(list);
        }
    }

    /**
     * An empty list gives the toolbar a 500 dp minimum height; any items bring it back to 0.
     */
    private void showRvList() {
        if (roomListAdapter.getData().size() > 0) {
            vb.toolbarLayout.setMinimumHeight(0);
        } else {
            vb.toolbarLayout.setMinimumHeight(AppUtils.dipToPx(500));
        }
    }

    /**
     * Returns early if the view binding does not exist yet or the result is null. It can run more
     * than once: click listeners and views are reassigned on each call, but the room list setup at
     * the end runs only once.
     */
    public void setClubData(ClubDetailResult result) {
        if (vb == null || result == null) {
            return;
        }
        isCreator = result.isCreator();

        // Creators can tap the club name to edit, open the member list, and delete the club
        // through a confirmation dialog.
        if (isCreator) {
            vb.tvClubName.setOnClickListener(v -> goEditClub());
            vb.tvMemberList.setOnClickListener(v -> goMemberList());
            vb.tvExitClub.setOnClickListener(v -> {
                vb.flActionView.setVisibility(View.GONE);
                TwoButtonDialog.create(context)
                        .setHintText(getString(R.string.ROOKA_APP_KEY_862))
                        .setSureListener(view -> {
                            if (result.clubInfo != null) {
                                getP().deleteClub(result.clubInfo.clubId);
                            }
                        })
                        .show();
            });
            vb.tvEditClub.setOnClickListener(v -> {
                vb.flActionView.setVisibility(View.GONE);
                goEditClub();
            });
        } else {
            vb.tvClubName.setOnClickListener(null);
            vb.tvMemberList.setOnClickListener(null);
            vb.tvMemberList.setVisibility(View.GONE);
            vb.viewMemberLine.setVisibility(View.GONE);
            vb.tvEditClub.setVisibility(View.GONE);
            vb.viewEditLine.setVisibility(View.GONE);
            vb.tvExitClub.setText(getString(R.string.ROOKA_APP_KEY_849));
            vb.tvExitClub.setOnClickListener(v -> {
                if (result.clubInfo != null) {
                    vb.flActionView.setVisibility(View.GONE);
                    TwoButtonDialog.create(context)
                            .setHintText(getString(R.string.ROOKA_APP_KEY_862))
                            .setSureListener(view -> getP().deleteRoom(result.clubInfo.clubId))
                            .show();
                }
            });
        }
        // The member row opens the member list for everyone and also closes the action overlay.
        vb.llClubMember.setOnClickListener(v -> {
            vb.flActionView.setVisibility(View.GONE);
            goMemberList();
        });
        vb.ivManagerHead.setOnClickListener(v -> ChatServiceProxy.openUserInfo(context, String.valueOf(result.userInfo.userid)));
        // The invite button appears only when inviting is allowed; the code typed into the number
        // input dialog goes to inviteMember.
        if (result.canInviteMember()) {
            vb.ivInviteMember.setVisibility(View.VISIBLE);
            vb.ivInviteMember.setOnClickListener(v -> {
                new InviteCodeDialog(context)
                        .setCallback4(s -> getP().inviteMember(s))
                        .showNumberInput();
            });
        }
        // Visitors get no task, message or settings icons, only the apply button. If an
        // application already exists it shows gray with no click handler; otherwise a tap turns it
        // gray and disabled before calling leaveClub with clubId.
        if (result.isVisitor()) {
            vb.ivClubTask.setVisibility(View.GONE);
            vb.ivClubMsg.setVisibility(View.GONE);
            vb.ivClubSetting.setVisibility(View.GONE);
            vb.tvApplyJoin.setVisibility(View.VISIBLE);
            if (result.isApply()) {
                vb.tvApplyJoin.setText(getString(R.string.ROOKA_APP_KEY_863));
                vb.tvApplyJoin.setBackgroundResource(R.drawable.shape_btn_gray);
            } else {
                vb.tvApplyJoin.setBackgroundResource(R.drawable.shape_btn_theme);
                vb.tvApplyJoin.setText(getString(R.string.ROOKA_APP_KEY_841));
                vb.tvApplyJoin.setOnClickListener(view -> {
                    vb.tvApplyJoin.setText(getString(R.string.ROOKA_APP_KEY_863));
                    vb.tvApplyJoin.setBackgroundResource(R.drawable.shape_btn_gray);
                    vb.tvApplyJoin.setEnabled(false);
                    getP().leaveClub(clubId);
                });
            }
        } else {
            vb.ivClubMsg.setVisibility(View.VISIBLE);
        }
        // clubId is assigned here, so the first room page request and the rank list navigation
        // below depend on clubInfo being present.
        if (result.clubInfo != null) {
            vb.ivClubMsg.setOnClickListener(v -> NimUIKit.startTeamSession(context, result.clubInfo.tid));
            clubId = result.clubInfo.clubId;

            // Builds a single ImgOptionBean from the image's current on-screen position and size,
            // plus the screen dimensions, and opens BigImagesActivity at position 0 with no
            // transition animation.
            vb.ivClubImg.setOnClickListener(v -> {
                int[] location = new int[2];
                vb.ivClubImg.getLocationOnScreen(location);
                ArrayList<ImgOptionBean> list = new ArrayList<>();
                ImgOptionBean bean = new ImgOptionBean(location,
                        vb.ivClubImg.getWidth(), vb.ivClubImg.getHeight(), result.clubInfo.img, result.clubInfo.img);
                bean.whList = new ArrayList<>();
                bean.whList.add(screenWidth);
                bean.whList.add(screenHeight);
                list.add(bean);
                Router.newIntent(context)
                        .anim(0, 0)
                        .putInt("POSITION", 0)
                        .putParcelableArrayList("PARCELABLE", list)
                        .to(BigImagesActivity.class)
                        .launch();
            });
            ILFactory.getLoader().loadCircle(result.clubInfo.img, vb.ivClubImg);
            ILFactory.getLoader().loadNet(vb.ivClubWear, result.clubInfo.portraitBox, ILoader.Options.defaultCenterOptions());
            vb.tvClubName.setText(result.clubInfo.name);
            // Puts the club id into the localized label's placeholder.
            vb.tvClubId.setText(AppUtils.replacePlaceholder(getString(R.string.ROOKA_APP_KEY_1096), result.clubInfo.clubId));
            vb.tvClubCount.setText(result.clubInfo.memberCount);
            vb.clubMedal.setData(result.clubInfo);
            vb.tvClubDesc.setText(result.clubInfo.intro);
            ChatUiHelper.setRoomRoleIcon(vb.ivRole, result.role);
            vb.llClubNotice.setOnClickListener(v -> {
                TwoButtonDialog.create(context)
                        .setHintText(getString(R.string.ROOKA_APP_KEY_854))
                        .setContent(result.clubInfo.intro)
                        .hideButtons();
            });
        }
        if (result.grade != null) {
            // Only levels 1 to 4 have a background; any other level leaves the current image
            // unchanged.
            switch (result.grade.level) {
                case 1:
                    vb.ivBg.setImageResource(R.drawable.icon_club_level_bg_1);
                    break;
                case 2:
                    vb.ivBg.setImageResource(R.drawable.icon_club_level_bg_2);
                    break;
                case 3:
                    vb.ivBg.setImageResource(R.drawable.icon_club_level_bg_3);
                    break;
                case 4:
                    vb.ivBg.setImageResource(R.drawable.icon_club_level_bg_4);
                    break;
            }
            // Uses the clubId field, so it reflects clubInfo only when clubInfo was present above.
            vb.clubLevel.setLevelData(clubId, result.grade);
        }

        if (result.userInfo != null) {
            ILFactory.getLoader().loadCircle(result.userInfo.avatar, vb.ivManagerHead);
            vb.tvManagerName.setText(result.userInfo.nickname);
            ChatUiHelper.setGenderIcon(vb.ivManagerGender, result.userInfo.gender);
            vb.levelView.setLevel(result.userInfo);
            ChatUiHelper.setStyledTag(result.userInfo.isDiyId(), vb.tvManagerId, getString(R.string.ids) + result.userInfo.getIdStr());
            ChatUiHelper.showIconList(result.userInfo.getShowMedals(), vb.llMedals, false);
        }

        // The rank strip shows only when the result has at least one rank entry, and both the
        // strip and its header are hidden otherwise.
        if (result.rank != null && result.rank.size() > 0) {
            vb.llClubStar.setVisibility(View.VISIBLE);
            vb.rvRank.setVisibility(View.VISIBLE);
            vb.rvRank.removeAllViews();
            vb.rvRank.setAdapter(new ClubRankAdapter(context, screenWidth, result.clubInfo.clubId, result.rank));
            // POSITION 7 is also what each rank tile sends, paired here with the club id.
            vb.llClubStar.setOnClickListener(view -> Router.newIntent(context).putString("CLUB_ID", clubId)
                    .putInt("POSITION", 7)
                    .to(RankListActivity.class)
                    .launch());
        } else {
            vb.llClubStar.setVisibility(View.GONE);
            vb.rvRank.setVisibility(View.GONE);
        }

        // One-time setup: adapter, 13 dp side padding, refresh button, load-more scroll listener
        // and the first page request, which uses the clubId set above.
        if (roomListAdapter == null) {
            roomListAdapter = new RoomListGridAdapter(context);
            vb.rvRoomList.setPadding(AppUtils.dipToPx(13), 0, AppUtils.dipToPx(13), 0);
            vb.rvRoomList.setAdapter(roomListAdapter);
            vb.ivRefreshRoom.setOnClickListener(v -> getClubRoomList(true));
            vb.rvRoomList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (hasMore) {
                        // The cast also accepts a GridLayoutManager, since it extends
                        // LinearLayoutManager.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            int last = layoutManager.findLastVisibleItemPosition();
                            // load the next page once scrolling stops near the end of the list
                            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                                    (roomListAdapter.getData().size() - last < 5)) {
                                // With 40 items and the last visible position at 36, 40 - 36 = 4
                                // is below 5, so the next page is requested.
                                getClubRoomList(false);
                            }
                        }
                    }
                }
            });
            getClubRoomList(true);
        }
    }

    /**
     * Shows rank entries as square tiles coloured by rank kind, each opening the matching full
     * rank list for the club.
     */
    private static class ClubRankAdapter extends BaseVbAdapter<ItemClubRankBinding, ClubDetailResult.ClubRankBean> {

        private final int itemWidth;
        private final int itemHeight;
        private final String clubId;

        public ClubRankAdapter(Context context, int screenWidth, String clubId, @Nullable List<ClubDetailResult.ClubRankBean> data) {
            super(context, com.chat.rooka.R.layout.item_club_rank, data);
            // Three tiles fit across the width minus 60 dp; on a 1080 px screen at density 3,
            // (1080 - 180) / 3 = 300 px per side.
            this.itemHeight = (screenWidth - AppUtils.dipToPx(60)) / 3;
            this.itemWidth = this.itemHeight;
            this.clubId = clubId;
        }

        @Override
        protected void convert(ItemClubRankBinding vb, ClubDetailResult.ClubRankBean item, int position) {
            // The cast requires the tile's parent in item_club_rank to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vb.flRankItem.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            vb.flRankItem.setLayoutParams(layoutParams);

            vb.tvRankType.setText(item.name);
            vb.ivRankHead.setBackground(DrawableUtils.strokeBackground(AppUtils.dipToPx(1), Color.WHITE));
            ILFactory.getLoader().loadCircle(item.avatar, vb.ivRankHead);
            vb.tvRankName.setText(item.nickname);
            // Wealth, charm and activity ranks each get their own two-colour gradient with 8 dp
            // corners; any other kind keeps whatever background the tile already has.
            if (item.isWealth()) {
                vb.flRankItem.setBackground(DrawableUtils.gradientBackground(new int[]{
                        Color.parseColor("#F0CC8B"),
                        Color.parseColor("#E3BC81"),
                }, AppUtils.dipToPx(8)));
            } else if (item.isCharm()) {
                vb.flRankItem.setBackground(DrawableUtils.gradientBackground(new int[]{
                        Color.parseColor("#E680DE"),
                        Color.parseColor("#EA7CAC"),
                }, AppUtils.dipToPx(8)));
            } else if (item.isActivity()) {
                vb.flRankItem.setBackground(DrawableUtils.gradientBackground(new int[]{
                        Color.parseColor("#90E9D4"),
                        Color.parseColor("#6DD7B8"),
                }, AppUtils.dipToPx(8)));
            }
            vb.flRankItem.setOnClickListener(view -> openRankList(item, view));
        }

        /**
         * Passes the item's ctype and type along with the club id and POSITION 7 to
         * RankListActivity.
         */
        private void openRankList(ClubDetailResult.ClubRankBean item,  View itemView) {
            Router.newIntent(mContext)
                    .putInt("C_TYPE", item.ctype)
                    .putInt("TYPE", item.type)
                    .putString("CLUB_ID", clubId)
                    .putInt("POSITION", 7)
                    .to(RankListActivity.class)
                    .launch();
        }
    }
}
