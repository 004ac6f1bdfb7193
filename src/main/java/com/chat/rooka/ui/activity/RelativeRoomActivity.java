/*
 * Shows a two-column grid of rooms tied to the user whose id comes in the "USER_ID" intent extra,
 * filling the RecycleViewActivity hooks with an adapter, a layout manager and request parameters.
 * userId is set in getLayoutManager, not in getParamsBean, so the id sent with the request depends
 * on that hook running first.
 */
package com.chat.rooka.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.common.R;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.MenuListBean;
import com.chat.rooka.App;
import com.chat.rooka.ui.adapter.RoomListGridAdapter;

import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;

public class RelativeRoomActivity extends RecycleViewActivity {

    private String userId;

    @Override
    protected BaseVbAdapter getAdapter() {
        return new RoomListGridAdapter(context);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        setCenterTitle(getString(R.string.ROOKA_APP_KEY_354));
        userId = getIntent().getStringExtra("USER_ID");
        return new GridLayoutManager(context, 2);
    }

    @Override
    protected MenuListBean getParamsBean() {
        // The request names module "veroom" with type 4, and sends the target user as a JSON
        // object under "targetUserid" in mixData.
        MenuListBean menuListBean = new MenuListBean();
        menuListBean.module = "veroom";
        menuListBean.type = 4;
        Map<String, Object> map = new HashMap<>();
        map.put("targetUserid", userId);
        menuListBean.mixData = App.getGson().toJson(map);
        return menuListBean;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Adds 13dp of padding on the left and right only, with none at top or bottom.
        binding.recycleView.setPadding(AppUtils.dipToPx(13), 0, AppUtils.dipToPx(13), 0);
    }
}
