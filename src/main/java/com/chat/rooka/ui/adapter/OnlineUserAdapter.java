/*
 * Binds room online users. Each row shows avatar, nickname, gender icon, level and medals, plus a
 * role icon only when roleInfo is present. Tapping the avatar passes that user's id to
 * RoomManager.notifyRoomStatus.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.ListItemBean;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemOnlineUserBinding;

import java.util.List;

import app.bridge.RoomManager;

public class OnlineUserAdapter extends BaseVbAdapter<ItemOnlineUserBinding, ListItemBean> {

    public OnlineUserAdapter(Context context, @Nullable List<ListItemBean> data) {
        super(context, R.layout.item_online_user, data);
    }

    @Override
    protected void convert(ItemOnlineUserBinding binding, ListItemBean item, int position) {
        if (item.userInfo != null) {
            ILFactory.getLoader().loadCircle(item.userInfo.avatar, binding.ivHead);
            binding.tvName.setText(item.userInfo.nickname);
            ChatUiHelper.setGenderIcon(binding.ivGender, item.userInfo.gender);
            // The avatar click is set only when userInfo is present, and it sends the numeric
            // userid.
            binding.ivHead.setOnClickListener(view->RoomManager.getInstance().notifyRoomStatus(item.userInfo.userid));
            binding.levelView.setLevel(item.userInfo);
            ChatUiHelper.showIconList(item.userInfo.getShowMedals(), binding.llMedals, false);
        }
        // Visibility is set in both branches so that a recycled row does not keep a role icon from
        // another user.
        if(item.roleInfo != null) {
            binding.ivRoomRole.setVisibility(View.VISIBLE);
            item.roleInfo.setRoleInfo(binding.ivRoomRole);
        } else {
            binding.ivRoomRole.setVisibility(View.GONE);
        }
    }
}
