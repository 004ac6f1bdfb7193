package com.chat.rooka.ui.fragment;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.common.bean.ListItemBean;
import com.chat.rooka.ui.adapter.FriendListAdapter;
import com.chat.rooka.ui.adapter.RecycleViewAdapter;
import com.netease.nim.uikit.contact.core.query.PinYin;

import java.util.Collections;
import java.util.List;

/**
 * The friends tab of the messages page: the whole friend list in one request, grouped under the
 * leading letter of each nickname.
 */
public class FriendListFragment extends RecycleViewFragment<ListItemBean> {
    private static final String OTHER_INDEX = "#";

    @Override
    protected RecycleViewAdapter<ListItemBean> getAdapter() {
        return new FriendListAdapter(null);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(context);
    }

    @Override
    protected int getListType() {
        return 2;
    }

    @Override
    protected void dealData() {
        setEnableRefreshAndLoadMore(true, false);
    }

    /** Reloads the list; the messages page calls it each time this tab is selected. */
    public void refresh() {
        onRefresh();
    }

    /** FriendListAdapter shows a group's letter above its first row, so the rows are sorted by letter ("#" last). */
    @Override
    public void listData(boolean isRefresh, boolean hasMore, List<ListItemBean> lists) {
        for (ListItemBean item : lists) {
            if (TextUtils.isEmpty(item.index)) {
                item.index = indexOf(item);
            }
        }
        Collections.sort(lists, (a, b) -> {
            boolean aOther = OTHER_INDEX.equals(a.index);
            boolean bOther = OTHER_INDEX.equals(b.index);
            if (aOther != bOther) {
                return aOther ? 1 : -1;
            }
            return a.index.compareTo(b.index);
        });
        super.listData(isRefresh, hasMore, lists);
    }

    private static String indexOf(ListItemBean item) {
        String name = item.userInfo == null ? null : item.userInfo.nickname;
        if (TextUtils.isEmpty(name)) {
            return OTHER_INDEX;
        }
        String letter = PinYin.getLeadingUp(name.charAt(0));
        return !letter.isEmpty() && letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' ? letter : OTHER_INDEX;
    }
}
