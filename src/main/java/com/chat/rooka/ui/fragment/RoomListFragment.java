/*
 * Shows a paged two-column grid of rooms for one menu entry, which arrives as a parcelable
 * argument. getList picks the page number and asks the presenter for it, and the presenter hands
 * each result back through listData. listData replaces the rows on refresh, or appends only rooms
 * not already shown, and updates the load-more footer from hasMore. On the popular tab, the last
 * refreshed list is cached as JSON and shown when the view starts, and a static callback picks a
 * room to enter. onRefresh reloads at most once per minute and may start an animated refresh whose
 * listener call is swallowed.
 */
package com.chat.rooka.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.chat.common.adapter.BaseAdapter;
import com.chat.common.base.BaseFragment;
import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.MenuListBean;
import com.chat.common.bean.RoomMenuBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.App;
import com.chat.rooka.R;
import com.chat.rooka.databinding.FragmentRoomListBinding;
import com.chat.rooka.ui.adapter.RoomListGridAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.bridge.RoomManager;

import app.presenter.RoomListPresenter;

public class RoomListFragment extends BaseFragment<FragmentRoomListBinding, RoomListPresenter> {
    private BaseAdapter<ListItemBean> listAdapter;
    /**
     * 1-based page number, reset to 1 on refresh and incremented before each load-more request.
     */
    private int page;
    private MenuListBean bean;
    /**
     * Set by every listData call; while false, load-more requests are dropped until a refresh
     * resets the footer.
     */
    private boolean hasMore = true;
    /**
     * Time of the last timed reload, compared by checkRefresh against a 60,000 ms window.
     */
    private long currentTime;
    /**
     * Set right after autoRefresh() in onRefresh, so the refresh listener only closes the header
     * once instead of loading again.
     */
    private boolean isAutoRefresh;


    /**
     * Reloads page 1 only when more than 60 s have passed: a call 59,000 ms after currentTime does
     * nothing, one at 61,000 ms reloads and moves currentTime forward.
     */
    private void checkRefresh() {
        if (System.currentTimeMillis() - currentTime > 60 * 1000) {
            currentTime = System.currentTimeMillis();
            // Clears the no-more-data footer state, so load-more can work again after this reload.
            if (!hasMore) {
                vb.roomRefresh.resetNoMoreData();
            }
            getList(true, bean);
        }
    }

    public static RoomListFragment getInstance(MenuListBean data) {
        RoomListFragment fragment = new RoomListFragment();
        Bundle b = new Bundle();
        b.putParcelable("PARCELABLE", data);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Does nothing before the view binding exists. Refresh closes the header and restarts at page
     * 1, while load-more stops when hasMore is false and otherwise asks for 2, 3 and so on. The
     * rows arrive later through listData.
     */
    private void getList(boolean refresh, MenuListBean item) {
        if (vb != null) {
            if (refresh) {
                vb.roomRefresh.finishRefresh();
                page = 1;
            } else {
                if (!hasMore) return;
                page++;
            }
            getP().loadRoomList(refresh, page, item);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_room_list;
    }


    private Random random;

    /**
     * Returns a uniformly random row, or null when the adapter is not built yet or has no rows;
     * one Random is created lazily and reused.
     */
    public ListItemBean getRoomItem() {
        if (listAdapter == null || listAdapter.getData().isEmpty()) {
            return null;
        }
        if (random == null) {
            random = new Random();
        }
        return listAdapter.getItem(random.nextInt(listAdapter.getData().size()));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        currentTime = System.currentTimeMillis();
        if (getArguments() != null) {
            bean = getArguments().getParcelable("PARCELABLE");
            // A refresh started by onRefresh's autoRefresh only closes the header here, because
            // checkRefresh may already have loaded; a user pull loads page 1.
            vb.roomRefresh.setOnRefreshListener(refreshLayout -> {
                if (isAutoRefresh) {
                    isAutoRefresh = false;
                    refreshLayout.finishRefresh();
                } else {
                    getList(true, bean);
                }
            });
            vb.roomRefresh.setOnLoadMoreListener(refreshLayout -> getList(false, bean));
            // Only the popular tab loads at once; other tabs load later through onRefresh.
            if (bean.isPopular()) {
                getList(true, bean);
            }
        }
        vb.rvRoomList.setLayoutManager(new GridLayoutManager(context, 2));
        listAdapter = new RoomListGridAdapter(context);
        vb.rvRoomList.setAdapter((RoomListGridAdapter) listAdapter);
        if (bean.isPopular()) {
            // When the user is in no room, posts the first listed room that has roomInfo and
            // onlineNum at most 5; with online counts 12 and 3, the second room is chosen. If none
            // qualifies, an empty id is posted, and a user already in a room gets that room's id
            // posted again.
            ChatUiHelper.setEnterRoomCallback(eventFrom -> {
                String currentRoomId = RoomManager.getInstance().getRoomId();
                if (TextUtils.isEmpty(currentRoomId)) {
                    List<ListItemBean> listItemBeans = listAdapter.getData();
                    int len = listItemBeans.size();
                    for (int i = 0; i < len; i++) {
                        if (listItemBeans.get(i).roomInfo != null && listItemBeans.get(i).roomInfo.onlineNum <= 5) {
                            ChatServiceProxy.postEnterRoom(listItemBeans.get(i).roomInfo.roomid, eventFrom);
                            return;
                        }
                    }
                    ChatServiceProxy.postEnterRoom("", eventFrom);
                } else {
                    ChatServiceProxy.postEnterRoom(currentRoomId, eventFrom);
                }
            });
            // Cached list from the last popular refresh, shown at once with hasMore true.
            String content = SharedPref.getInstance(context).getString("ROOM_HOT", "");
            if (!TextUtils.isEmpty(content)) {
                listData(true, true, App.getGson().fromJson(content, new TypeToken<List<ListItemBean>>() {
                }.getType()));
            }
        }
    }

    public void listData(boolean isRefresh, boolean hasMore, List<ListItemBean> data) {
        this.hasMore = hasMore;
        if (isRefresh) {
            vb.roomRefresh.finishRefresh();
            if (data != null) {
                int len = data.size();
                // Only the first item with roomInfo and a non-empty hotGame is split. Its games move into a new
                // item inserted right after it. The break is also needed because the insert shifts
                // indexes and len is stale. This changes the caller's list.
                for (int i = 0; i < len; i++) {
                    ListItemBean listItemBean = data.get(i);
                    List<RoomMenuBean> roomMenuBeans = listItemBean.hotGame;
                    if (listItemBean.roomInfo != null && roomMenuBeans != null && !roomMenuBeans.isEmpty()) {
                        ListItemBean menu = new ListItemBean();
                        menu.hotGame = listItemBean.hotGame;
                        listItemBean.hotGame = null;
                        data.add(i + 1, menu);
                        break;
                    }
                }
                listAdapter.setNewData(data);
            }
            // Only refresh results of the popular tab are cached, after the hotGame split above,
            // so the cache holds the split rows.
            if (bean.isPopular()) {
                SharedPref.getInstance(context).putString("ROOM_HOT", App.getGson().toJson(data));
            }
        } else {
            // Appends only rows whose room id is not already in the adapter: with A and B shown, a
            // page of B and C adds only C. TextUtils.equals treats two null ids as a match.
            List<ListItemBean> list = new ArrayList<>();
            if (data != null) {
                List<ListItemBean> listAllBeans = listAdapter.getData();
                for (ListItemBean itemBean : data) {
                    boolean match = false;
                    for (ListItemBean all : listAllBeans) {
                        if (TextUtils.equals(all.getRoomId(), itemBean.getRoomId())) {
                            match = true;
                            break;
                        }
                    }
                    if (!match) {
                        list.add(itemBean);
                    }
                }
                listAdapter.addData(list);
            }
        }
        // Shows the no-more-data footer when the server reports no further pages, otherwise just
        // ends the load-more animation.
        if (hasMore) {
            vb.roomRefresh.finishLoadMore();
        } else {
            vb.roomRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // On the popular tab, clears the static enter-room callback so it no longer refers to this
        // fragment once the view is gone.
        if (bean.isPopular()) {
            ChatUiHelper.setEnterRoomCallback(null);
        }
    }

    /**
     * firstShow scrolls to the top and starts an animated refresh, then sets the flag that makes
     * the refresh listener skip its own load.
     */
    @Override
    public void onRefresh(boolean firstShow) {
        if (vb != null) {
            checkRefresh();
            if (firstShow) {
                vb.rvRoomList.scrollToPosition(0);
                vb.roomRefresh.autoRefresh();
                isAutoRefresh = true;
            }
        }
    }
}
