/*
 * Shows one room category: an inner ViewPager holding a RoomListFragment built from the
 * MenuListBean argument. For the popular category it also shows wealth, charm and room rank
 * boards. These are first drawn from JSON cached in SharedPref under "RANK_DATA", then reloaded
 * through the presenter, again at most hourly on resume. For the room-about-me category it shows a
 * card for the user's own room, fed by a listener on UserSession that is cleared in onDestroyView.
 * Refresh requests go to the visible inner page.
 */
package com.chat.rooka.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.base.BaseFragment;
import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.MenuListBean;
import com.chat.common.bean.TopBoardResult;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.App;
import com.chat.rooka.R;
import com.chat.rooka.databinding.FragmentMainRoomBinding;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.util.DrawableUtils;
import app.util.AppUtils;

import app.session.UserSession;

import app.presenter.MainRoomPresenter;

public class MainRoomFragment extends BaseFragment<FragmentMainRoomBinding, MainRoomPresenter> {
    private List<Fragment> fragments;
    private boolean isInit = true;
    /**
     * Time of the last rank request, used by onResume's hourly check.
     */
    private long rankCurrentTime;

    /**
     * Needs a live binding. Callers check vb or run while the view exists.
     */
    private void checkRefresh(boolean force) {
        int position = vb.vpRoom.getCurrentItem();
        if (fragments != null && position < fragments.size()) {
            Fragment fragment = fragments.get(position);
            if (fragment instanceof BaseFragment) {
                ((BaseFragment<?, ?>) fragment).onRefresh(force);
            }
        }
    }

    public static MainRoomFragment getInstance(MenuListBean menuListBean) {
        MainRoomFragment homeChildFragment = new MainRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PARCELABLE", menuListBean);
        homeChildFragment.setArguments(bundle);
        return homeChildFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_room;

    }

    public ListItemBean getRoomItem() {
        // Returns the room item only when a second page exists and is a RoomListFragment;
        // otherwise null.
        if (fragments != null && fragments.size() > 1) {
            Fragment fragment = fragments.get(1);
            if (fragment instanceof RoomListFragment) {
                return ((RoomListFragment) fragment).getRoomItem();
            }
        }
        return null;
    }

    @Override
    public void initData(Bundle bundle) {
        // Both optional sections start hidden; only the matching category below makes one visible.
        vb.llMyRoomInfo.setVisibility(View.GONE);
        vb.llRankData.setVisibility(View.GONE);
        // Starts the hourly rank timer at creation, because loadRankData is called below for
        // popular pages.
        rankCurrentTime = System.currentTimeMillis();

        if (getArguments() != null) {
            fragments = new ArrayList<>();
            MenuListBean menuListBean = getArguments().getParcelable("PARCELABLE");
            if (menuListBean != null) {
                fragments.add(RoomListFragment.getInstance(menuListBean));
                vb.vpRoom.setAdapter(new XFragmentAdapter(getChildFragmentManager(), fragments, null));
                vb.vpRoom.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        checkRefresh(false);
                    }
                });

                if (menuListBean.isPopular()) {
                    vb.llRankData.setVisibility(View.VISIBLE);
                    // Cached boards are shown immediately while fresh data is requested.
                    String rankData = SharedPref.getInstance(context).getString("RANK_DATA", "");
                    if (!TextUtils.isEmpty(rankData)) {
                        List<TopBoardResult> boardResults = App.getGson().fromJson(rankData, new TypeToken<List<TopBoardResult>>() {
                        }.getType());
                        rankData(boardResults);
                    }
                    getP().loadRankData();
                } else {
                    if (menuListBean.isRoomAboutMe()) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vb.llMyRoomInfo.getLayoutParams();
                        // Card height is 65/375 of the screen width, e.g. 1080 px gives 187 px.
                        layoutParams.height = (int) (screenWidth * 65 / 375f);
                        vb.llMyRoomInfo.setLayoutParams(layoutParams);
                        // The cast requires the layout to give ivRoomAnim an AnimationDrawable.
                        AnimationDrawable animationDrawable = (AnimationDrawable) vb.ivRoomAnim.getDrawable();
                        animationDrawable.start();
                        vb.llMyRoomInfo.setBackground(DrawableUtils.createCornerBackground(Color.parseColor("#FFFBE7"), AppUtils.dipToPx(8)));
                        UserSession.getInstance().setRoomListener(roomListBean -> {
                            // Rooms without an id leave the card as it is, so it stays hidden
                            // until a valid room arrives.
                            if (roomListBean != null && !TextUtils.isEmpty(roomListBean.roomid)) {
                                vb.llMyRoomInfo.setVisibility(View.VISIBLE);
                                ILFactory.getLoader().loadCorner(roomListBean.cover, vb.ivRoomCover, AppUtils.dipToPx(8));
                                vb.tvRoomName.setText(roomListBean.name);
                                vb.tvRoomDesc.setText(roomListBean.intro);
                                vb.tvRoomHot.setText(roomListBean.activeDesc);
                                vb.llMyRoomInfo.setOnClickListener(view -> {
                                    ChatServiceProxy.enterRoomWithPassword(roomListBean.roomid, "");
                                });
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view is torn down so the session no longer calls into this binding.
        UserSession.getInstance().setRoomListener(null);

        super.onDestroyView();
    }

    @Override
    public void onRefresh(boolean force) {
        if (vb != null) {
            checkRefresh(force);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MenuListBean menuListBean = getArguments() != null ? getArguments().getParcelable("PARCELABLE") : null;
        // Reloads ranks for popular pages when more than 3,600,000 ms (one hour) have passed since
        // the last request.
        if (menuListBean != null && menuListBean.isPopular() && System.currentTimeMillis() - rankCurrentTime > 60 * 60 * 1000) {
            rankCurrentTime = System.currentTimeMillis();
            getP().loadRankData();
        }
        // The first resume only clears the flag; later resumes refresh the visible page without
        // force.
        if (isInit) {
            isInit = false;
        } else {
            checkRefresh(false);
        }
    }

    public void rankData(List<TopBoardResult> boardResults) {
        if (boardResults != null && !boardResults.isEmpty()) {
            vb.llRankData.setVisibility(View.VISIBLE);
            // Each board goes to its view by type; items matching none of the three types are
            // ignored.
            for (TopBoardResult item : boardResults) {
                if (item.isTotal()) {
                    vb.rtvWealth.setData(item);
                } else if (item.isCp()) {
                    vb.rtvCharm.setData(item);
                } else if (item.isClub()) {
                    vb.rtvRoom.setData(item);
                }
            }
        } else {
            vb.llRankData.setVisibility(View.GONE);
        }
    }

    public void updateScroll(boolean scroll) {
        // Scrolling is toggled only while the rank row is visible, so other categories ignore it.
        if (vb != null && vb.llRankData.getVisibility() == View.VISIBLE) {
            vb.rtvCharm.updateScroll(scroll);
            vb.rtvRoom.updateScroll(scroll);
            vb.rtvWealth.updateScroll(scroll);
        }
    }
}
