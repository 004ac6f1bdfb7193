package com.netease.nim.uikit.session.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.helper.ChatServiceProxy;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.session.attchment.Attachment56;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.util.DrawableUtils;
import app.util.AppUtils;

/**
 * Card with cover, description, formatted room id and button label. The whole card opens the
 * attachment link.
 */
public class MsgViewHolder56 extends MsgViewHolderBase {

    public MsgViewHolder56(BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_56;
    }

    @Override
    protected void inflateContentView() {
        View llCallFans = findViewById(R.id.ll_call_fans);
        ImageView ivCover = findViewById(R.id.iv_cover);
        TextView tvDesc = findViewById(R.id.tv_desc);
        TextView tvId = findViewById(R.id.tv_id);
        TextView tvGo = findViewById(R.id.tv_go);
        // Set before the type check, so the white background applies even when the attachment is
        // another type.
        llCallFans.setBackground(DrawableUtils.roundRect(Color.WHITE, AppUtils.dpToPx(10)));
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof Attachment56) {
            Attachment56 data = (Attachment56) attachment;
            if (data.bean != null) {
                ILFactory.getLoader().loadCorner(data.bean.cover, ivCover, AppUtils.dpToPx(8));
                tvDesc.setText(data.bean.content);
                tvId.setText(AppUtils.replacePlaceholder(context.getString(com.chat.common.R.string.ROOKA_APP_KEY_1096), data.bean.roomid));
                tvGo.setText(data.bean.txt);
            }
            // The click is set even when bean is null, as long as the attachment is Attachment56.
            llCallFans.setOnClickListener(v -> ChatServiceProxy.openLink(context, data.link));
        }
    }

    @Override
    protected void bindContentView() {

    }
}
