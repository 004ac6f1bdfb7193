/*
 * Shows a prop card from an Attachment53 with a title that depends on the message direction, and
 * opens the attachment's link on tap. All filling happens in inflateContentView; bindContentView
 * is empty.
 */
package com.netease.nim.uikit.session.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.helper.ChatServiceProxy;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.attchment.Attachment53;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import app.util.AppUtils;
import app.util.DrawableUtils;

//道具
public class MsgViewHolder53 extends MsgViewHolderBase {

    public MsgViewHolder53(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_53;
    }

    @Override
    protected void inflateContentView() {
        View ll_send_bg = findViewById(R.id.ll_send_bg);
        TextView tv_gift_title = findViewById(R.id.tv_gift_title);
        TextView tv_prop_desc = findViewById(R.id.tv_prop_desc);
        TextView tv_prop_bag = findViewById(R.id.tv_prop_bag);
        ImageView iv_prop = findViewById(R.id.iv_prop);
        MsgAttachment attachment53 = message.getAttachment();
        // Messages whose attachment is not an Attachment53 leave the views untouched and get no
        // click listener.
        if (attachment53 instanceof Attachment53){
            Attachment53 attachment = (Attachment53)attachment53;
            if (attachment.bean!=null) {
                int stp = AppUtils.dipToPx(8);
                int btm = AppUtils.dipToPx(1);
                // Received messages show toTle and sent ones fromTle; the corner array puts the
                // 1dp pair first for received and second for sent, with the other radii at 8dp.
                if (isReceivedMessage()){
                    tv_gift_title.setText(attachment.bean.toTle);
                    ll_send_bg.setBackground(DrawableUtils.createStrokeCornerDrawable(Color.WHITE, Color.parseColor("#7177F6"),1,new float[]{btm,btm,stp,stp,stp,stp,stp,stp}));
                }else {
                    ll_send_bg.setBackground(DrawableUtils.createStrokeCornerDrawable(Color.WHITE, Color.parseColor("#7177F6"),1,new float[]{stp,stp,btm,btm,stp,stp,stp,stp}));
                    tv_gift_title.setText(attachment.bean.fromTle);
                }
                // The two description lines and the image are filled the same way for both
                // directions.
                tv_prop_desc.setText(attachment.bean.desc1);
                tv_prop_bag.setText(attachment.bean.desc2);
                ILFactory.getLoader().loadNet(iv_prop, attachment.bean.img, ILoader.Options.defaultCenterOptions());
            }
            // The listener sits outside the bean check, so the card stays tappable even with a
            // null bean.
            ll_send_bg.setOnClickListener(v -> {
                ChatServiceProxy.openLink(context,attachment.link);
            });
        }
    }

    @Override
    protected void bindContentView() {

    }
}
