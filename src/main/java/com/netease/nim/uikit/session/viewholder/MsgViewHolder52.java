/*
 * Shows a party room card from an Attachment52 and opens the attachment's link when the card is
 * tapped. All the work happens in inflateContentView, which fills cover, name, ID and button text
 * from the bean and then places the cover and the info block on opposite sides depending on
 * whether the message was received or sent; bindContentView does nothing.
 */
package com.netease.nim.uikit.session.viewholder;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.bean.Attachment52Bean;
import com.chat.common.helper.ChatServiceProxy;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.attchment.Attachment52;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import app.util.AppUtils;
import app.util.DrawableUtils;

//派对
public class MsgViewHolder52 extends MsgViewHolderBase {

    public MsgViewHolder52(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_52;
    }

    @Override
    protected void inflateContentView() {
        View fl_room = findViewById(R.id.fl_room);
        View ll_room_info = fl_room.findViewById(R.id.ll_room_info);
        ImageView iv_room_cover = fl_room.findViewById(R.id.iv_room_cover);
        iv_room_cover.setBackground(DrawableUtils.createStrokeDrawable(AppUtils.dipToPx(10), Color.WHITE, 1));
        TextView tv_room_name = fl_room.findViewById(R.id.tv_room_name);
        TextView tv_room_id = fl_room.findViewById(R.id.tv_room_id);
        TextView tv_go = fl_room.findViewById(R.id.tv_go);
        // Messages whose attachment is not an Attachment52 get no texts and no click listener, but
        // still get the side placement and colors below.
        MsgAttachment attachment52 = message.getAttachment();
        if (attachment52 instanceof Attachment52){
            Attachment52 attachment = (Attachment52)attachment52;
            if (attachment!=null){
                Attachment52Bean attachment52Bean = attachment.bean;
                if (attachment52Bean!=null){
                    ILFactory.getLoader().loadCorner(attachment52Bean.cover, iv_room_cover, AppUtils.dipToPx(10));
                    tv_room_name.setText(attachment52Bean.name);
                    // The room id is prefixed with a fixed label, e.g. a roomid of 1234 shows as
                    // ID: 1234.
                    tv_room_id.setText("ID: "+attachment52Bean.roomid);
                    tv_go.setText(attachment52Bean.txt);
                }
                // The listener is set even when the bean is null, since the link is read from the
                // attachment itself.
                fl_room.setOnClickListener(v -> {
                    ChatServiceProxy.openLink(context,attachment.link);
                });
            }
        }
        // Both casts assume the cover and info views sit directly in FrameLayouts; another parent
        // type would throw ClassCastException here.
        FrameLayout.LayoutParams flLayoutParams = (FrameLayout.LayoutParams) iv_room_cover.getLayoutParams();
        FrameLayout.LayoutParams flLayoutParams2 = (FrameLayout.LayoutParams) ll_room_info.getLayoutParams();
        // Received messages put the cover at the start edge and the info at the end, with their
        // own text colors on a white rounded background; sent messages reverse the sides and use
        // white text on a gradient.
        if (isReceivedMessage()) { // 收到的消息，显示在左边
            flLayoutParams.gravity  = Gravity.START| Gravity.CENTER_VERTICAL;
            flLayoutParams2.gravity  = Gravity.END;
            tv_room_name.setTextColor(Color.parseColor("#333333"));
            tv_room_id.setTextColor(Color.parseColor("#a6a6a6"));
            tv_go.setTextColor(Color.parseColor("#7592F6"));
            fl_room.setBackground(DrawableUtils.createRoundDrawable(Color.WHITE,AppUtils.dipToPx(10)));
        } else { // 发送的消息，显示在右边
            flLayoutParams.gravity  = Gravity.END| Gravity.CENTER_VERTICAL;
            flLayoutParams2.gravity  = Gravity.START;
            tv_room_name.setTextColor(Color.WHITE);
            tv_go.setTextColor(Color.parseColor("#F6CE83"));
            tv_room_id.setTextColor(Color.WHITE);
            fl_room.setBackground(DrawableUtils.createGradientDrawable(Color.parseColor("#4971F8"), Color.parseColor("#6727F6"), AppUtils.dipToPx(10)));
        }
        // The edited params are set back so the views lay out again with the new gravity.
        iv_room_cover.setLayoutParams(flLayoutParams);
        ll_room_info.setLayoutParams(flLayoutParams2);
    }




    @Override
    protected void bindContentView() {

    }
}
