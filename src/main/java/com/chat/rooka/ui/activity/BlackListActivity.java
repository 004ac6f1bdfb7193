/*
 * Lists blocked users with one menu-list request for the "blacklist" kind, page 1, and sends each
 * unblock tap from the adapter's user listener to the blacklist removal call. A successful removal
 * needs nothing more here; a failed one reloads the whole list, so the rows shown match what the
 * server still blocks. Both requests are bound to the activity lifecycle.
 */
package com.chat.rooka.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.ListResult;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityBlackListBinding;
import com.chat.rooka.ui.adapter.BlackListAdapter;

import app.api.ApiClient;

/**
 * The users this user blocked; unblocking removes the row and tells the server.
 */
public class BlackListActivity extends BaseActivity<ActivityBlackListBinding, Object> {

    private BlackListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new BlackListAdapter(context);
        // removeFromBlacklist is ChatApi's declaration on api/blacklist/del (deleteFriend is api/friends/del).
        adapter.setUserListener(userId -> ApiClient.getApi().removeFromBlacklist(userId)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(this.<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> model) {
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Reloading replaces the rows with the server's current list, so a user
                        // whose removal failed shows again.
                        loadList();
                    }
                }));
        vb.recycleView.setLayoutManager(new LinearLayoutManager(context));
        vb.recycleView.setAdapter(adapter);
        loadList();
    }

    private void loadList() {
        ApiClient.getApi().getMenuList("blacklist", "1", 1, 1, "")
                .compose(XApi.<BaseModel<ListResult>>getApiTransformer())
                .compose(XApi.<BaseModel<ListResult>>getScheduler())
                .compose(this.<BaseModel<ListResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListResult>>() {
                    @Override
                    public void onNext(BaseModel<ListResult> model) {
                        // A missing body leaves the current rows alone; only a real list replaces
                        // them.
                        if (model != null && model.data != null) {
                            adapter.setNewData(model.data.getList());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }
}
