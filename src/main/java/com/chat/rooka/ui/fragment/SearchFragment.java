/*
 * Shows one tab of search results; the TYPE argument picks rooms (2, a two-column grid) or users
 * (3, a vertical list). The host calls search(key), the presenter runs the matching query, and the
 * result comes back through roomData or userData, which replace the list. isEmpty tells whether
 * the active list exists and has no rows. For any other type no adapter is built, search does
 * nothing and isEmpty returns false.
 */
package com.chat.rooka.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chat.common.base.BaseFragment;
import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.SearchQueryResult;
import com.chat.rooka.R;
import com.chat.rooka.databinding.FragmentSearchBinding;
import com.chat.rooka.ui.adapter.FriendListAdapter;
import com.chat.rooka.ui.adapter.RoomListGridAdapter;

import app.util.AppUtils;

import app.presenter.SearchFragmentPresenter;

public class SearchFragment extends BaseFragment<FragmentSearchBinding, SearchFragmentPresenter> {
    private int type;
    private RoomListGridAdapter roomAdapter;
    private FriendListAdapter friendListAdapter;

    public static SearchFragment getInstance(int id) {
        SearchFragment fragment = new SearchFragment();
        Bundle b = new Bundle();
        b.putInt("TYPE", id);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getInt("TYPE");
            // 2: room search, 3: user search
            if (type == 2) {
                vb.rvList.setLayoutManager(new GridLayoutManager(context, 2));
                roomAdapter = new RoomListGridAdapter(context);
                vb.rvList.setPadding(AppUtils.dp2px(13), 0, AppUtils.dp2px(13), 0);
                vb.rvList.setAdapter(roomAdapter);
            } else if (type == 3) {
                vb.rvList.setLayoutManager(new LinearLayoutManager(context));
                friendListAdapter = new FriendListAdapter(null);
                vb.rvList.setAdapter(friendListAdapter);
            }
        }
    }


    /**
     * True only when the adapter for this tab exists and holds zero rows; a missing adapter or
     * unknown type gives false.
     */
    public boolean isEmpty() {
        if (type == 2) {
            if (roomAdapter == null || roomAdapter.getData().size() != 0) {
                return false;
            } else {
                return true;
            }
        } else if (type == 3) {
            if (friendListAdapter == null || friendListAdapter.getData().size() != 0) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces the whole grid with pageData; nothing is appended, and a user-tab fragment ignores
     * the call because roomAdapter is null.
     */
    public void roomData(SearchQueryResult<ListItemBean> roomBean) {
        if (roomAdapter != null) {
            roomAdapter.setNewData(roomBean.pageData);
        }
    }


    /**
     * The type is passed on so the presenter can tag the request; other types start no query.
     */
    public void search(String key) {
        if (type == 2) {
            getP().loadRoomSearch(type, key);
        } else if (type == 3) {
            getP().loadUserSearch(type, key);
        }
    }

    /**
     * Replaces the user list with pageData; ignored on the room tab, where friendListAdapter is
     * null.
     */
    public void userData(SearchQueryResult<ListItemBean> friendBean) {
        if (friendListAdapter != null) {
            friendListAdapter.setNewData(friendBean.pageData);
        }
    }

}
