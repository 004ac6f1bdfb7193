/*
 * Lists the official games from the room menu as icons and marks the game whose link tag equals
 * linkTg as currently playing. The data is not passed in but loaded asynchronously through
 * RoomManager.loadRoomConfig in the constructor, which then replaces the adapter's data. Tapping
 * an icon first calls simpleListener with the entry and then routes its link through LinkRouter.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.Link;
import com.chat.common.bean.RoomMenuBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemGameListBinding;

import java.util.ArrayList;
import java.util.List;

import app.bridge.LinkRouter;
import app.bridge.RoomManager;

public class GameListAdapter extends BaseVbAdapter<ItemGameListBinding, RoomMenuBean> {

    /**
     * Tag of the game that is open now, compared against each entry's link.tg when binding.
     */
    private final String linkTg;

    public GameListAdapter(Context context, String linkTg) {
        // The adapter starts with null data and is filled by the config callback below.
        super(context, R.layout.item_game_list, null,false);
        this.linkTg = linkTg;
        // Keep only the official entries of the room menu
        RoomManager.getInstance().loadRoomConfig(list -> {
            List<RoomMenuBean> mLists=new ArrayList<>();
            // A null or empty config returns without calling setNewData, so the adapter keeps its
            // empty starting data.
            if (list==null||list.isEmpty()){
                return;
            }
            int size=list.size();
            for(int i=0;i<size;i++){
                RoomMenuBean bean=list.get(i);
                if (bean.isOfficial()){
                    mLists.add(bean);
                }
            }
            // If no entry is official, an empty list is set and no icons appear.
            setNewData(mLists);
        });
    }

    @Override
    protected void convert(ItemGameListBinding binding, RoomMenuBean userInfoBean, int position) {
        Link link = userInfoBean.link;
        // An entry with a null link is never marked as playing, and it gets the shadow overlay.
        if (link != null && TextUtils.equals(linkTg, link.tg)) {
            binding.ivGameIcon.setBackgroundResource(com.chat.common.R.drawable.icon_game_select_playing);
            binding.viewShadow.setVisibility(View.GONE);
        } else {
            binding.ivGameIcon.setBackgroundResource(0);
            binding.viewShadow.setVisibility(View.VISIBLE);
        }
        // The listener (the open game closing and leaving) gets the tapped entry first, so the
        // leave is queued before the link enters the next game.
        binding.ivGameIcon.setOnClickListener(view -> {
            if (simpleListener != null) {
                simpleListener.onCallBack(userInfoBean);
            }
            LinkRouter.handleLink(mContext, userInfoBean.link);
        });
        ILFactory.getLoader().loadNet(binding.ivGameIcon, userInfoBean.ico, ILoader.Options.defaultCenterOptions());
    }
}
