/*
 * Binds each room menu entry to one game icon, with corners rounded by 10dp. A tap on that icon
 * passes the entry to the inherited simpleListener.
 */
package com.chat.rooka.ui.adapter;

import android.app.Activity;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.RoomMenuBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemRoomGameBinding;

import app.util.AppUtils;

public class RoomGameAdapter extends BaseVbAdapter<ItemRoomGameBinding, RoomMenuBean> {


    public RoomGameAdapter(Activity context) {
        super(context, R.layout.item_room_game, false);
    }

    @Override
    protected void convert(ItemRoomGameBinding binding, RoomMenuBean roomMenuBean, int position) {
        ILFactory.getLoader().loadCorner(roomMenuBean.ico, binding.ivRoomGame, AppUtils.dipToPx(10));
        binding.ivRoomGame.setOnClickListener(view -> {
            // With no listener set, taps on the icon are ignored.
            if (simpleListener != null) {
                simpleListener.onCallBack(roomMenuBean);
            }
        });
    }
}
