package com.netease.nim.uikit.session.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chat.common.helper.ChatServiceProxy;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.session.attchment.Attachment61;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

import app.util.DrawableUtils;
import app.util.AppUtils;

/**
 * Red packet bubble. After a successful open it is dimmed to 0.6 alpha and made unclickable, and
 * the state is kept under RED_PACKAGE_FETCH in the local extension.
 */
public class MsgViewHolder61 extends MsgViewHolderBase {

    public MsgViewHolder61(BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_61;
    }

    @Override
    protected void inflateContentView() {
        View llRedPackageBg = findViewById(R.id.llRedPackageBg);
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof Attachment61) {
            Attachment61 data = (Attachment61) attachment;
            Map<String, Object> localExtension = message.getLocalExtension();
            // Only the presence of the key is checked. The stored value is never read.
            if (localExtension != null && localExtension.containsKey("RED_PACKAGE_FETCH")) {
                llRedPackageBg.setAlpha(.6f);
                llRedPackageBg.setOnClickListener(null);
            } else {
                llRedPackageBg.setAlpha(1f);
                final IMMessage fetchMessage = message;
                // context is cast to Activity, so this holder must be bound with an Activity
                // context.
                llRedPackageBg.setOnClickListener(v -> ChatServiceProxy.openRedPacket((Activity) context, data.bean, aBoolean -> {
                    // Only a true result marks the packet fetched. On false the bubble stays
                    // clickable for another try.
                    if (aBoolean) {
                        Map<String, Object> local = fetchMessage.getLocalExtension();
                        if (local == null) {
                            local = new HashMap<>();
                        }
                        local.put("RED_PACKAGE_FETCH", "1");
                        fetchMessage.setLocalExtension(local);
                        // Saving the extension lets the next bind find the key and show the dimmed
                        // state.
                        NIMClient.getService(MsgService.class).updateIMMessage(fetchMessage);
                        if (message != null && fetchMessage.getUuid().equals(message.getUuid())) {
                            llRedPackageBg.setAlpha(.6f);
                            llRedPackageBg.setOnClickListener(null);
                        }
                    }
                }));
            }
        }

        // Background and text are applied whatever the attachment type.
        llRedPackageBg.setBackground(DrawableUtils.gradientRound(Color.parseColor("#FFB343"), Color.parseColor("#FFDD00"), AppUtils.dpToPx(15)));
        TextView tvRedPackageMsg = findViewById(R.id.tvRedPackageMsg);
        tvRedPackageMsg.setText(context.getString(com.chat.common.R.string.ROOKA_APP_KEY_900) + "\n" + context.getString(com.chat.common.R.string.ROOKA_APP_KEY_901));
    }

    @Override
    protected void bindContentView() {

    }
}
