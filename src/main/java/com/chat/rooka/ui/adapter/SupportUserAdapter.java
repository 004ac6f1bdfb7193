/*
 * The avatar's click listener is set again on every bind, so a reused row always opens the profile
 * of the user it currently shows.
 */
package com.chat.rooka.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.bean.LikeUserBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.R;

import java.util.List;

/**
 * Shows supporters' avatars. Tapping an avatar passes that user's id, as a string, to
 * ChatServiceProxy.openUserInfo.
 */
public class SupportUserAdapter extends BaseQuickAdapter<LikeUserBean, BaseViewHolder> {

    public SupportUserAdapter(@Nullable List<LikeUserBean> data) {
        super(R.layout.item_support, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeUserBean item) {
        ImageView viewById = helper.getView(R.id.iv_support_head);
        // The avatar is loaded cropped to a circle through the shared image loader.
        ILFactory.getLoader().loadCircle(item.avatar, viewById);
        viewById.setOnClickListener(v -> {
            // mContext comes from the base adapter, and the numeric userid is converted to its
            // decimal string form.
            ChatServiceProxy.openUserInfo(mContext, String.valueOf(item.userid));
        });
    }
}
