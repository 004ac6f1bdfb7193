package com.netease.nim.uikit.session.viewholder;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.bean.Attachment54Bean;
import com.chat.common.helper.ChatServiceProxy;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.session.attchment.Attachment54;
import com.netease.nim.uikit.session.attchment.Attachment60;
import com.netease.nim.uikit.session.attchment.Attachment63;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

import app.util.DrawableUtils;
import app.util.AppUtils;

/**
 * Shows a family, club or live-family invitation with join and refuse buttons. The answer is kept
 * in the message's local extension so the card keeps its state when it is bound again.
 */
public class MsgViewHolder54 extends MsgViewHolderBase {

    public MsgViewHolder54(BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_54;
    }

    @Override
    protected void inflateContentView() {
        View flRoom = findViewById(R.id.fl_room);
        tv_join = findViewById(R.id.tv_join);
        tv_refuse = findViewById(R.id.tv_refuse);
        tv_join.setBackground(DrawableUtils.gradientRect(Color.parseColor("#4971F8"),
                Color.parseColor("#6727F6"),
                AppUtils.dpToPx(15)));
        tv_refuse.setBackground(DrawableUtils.strokeRect(AppUtils.dpToPx(15), Color.parseColor("#CCCCCC"), 1));
        // Views are reused across messages, so visibility, texts and the listeners are reset
        // here before the stored status or the sender side hides one of them.
        tv_join.setVisibility(View.VISIBLE);
        tv_refuse.setVisibility(View.VISIBLE);
        tv_join.setText(context.getString(com.chat.common.R.string.ROOKA_APP_KEY_309));
        tv_refuse.setText(context.getString(com.chat.common.R.string.ROOKA_APP_KEY_18));

        tv_join.setOnClickListener(null);
        tv_refuse.setOnClickListener(null);
        flRoom.setOnClickListener(null);
        Attachment54Bean bean = null;
        View llRoomInfo = flRoom.findViewById(R.id.ll_room_info);
        ImageView ivRoomCover = flRoom.findViewById(R.id.iv_room_cover);
        TextView tvRoomName = flRoom.findViewById(R.id.tv_room_name);
        TextView tvRoomId = flRoom.findViewById(R.id.tv_room_id);
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof Attachment54) {
            Attachment54 data = (Attachment54) attachment;
            flRoom.setOnClickListener(v -> ChatServiceProxy.openLink(context, data.link));
            bean = data.bean;
        } else if (attachment instanceof Attachment60) {
            Attachment60 data = (Attachment60) attachment;
            bean = data.bean;
            flRoom.setOnClickListener(v -> ChatServiceProxy.openLink(context, data.link));
        } else if (attachment instanceof Attachment63) {
            Attachment63 data = (Attachment63) attachment;
            bean = data.bean;
        }
        // inviteType must be set here before getStatusKey below, because the key is derived from
        // it.
        if (bean != null) {
            inviteId = bean.inviteId;
            if (bean.isFamily()) {
                inviteType = 1;
                ILFactory.getLoader().loadCorner(bean.familyInfo.img, ivRoomCover, AppUtils.dpToPx(8));
                tvRoomName.setText(bean.familyInfo.name);
                tvRoomId.setText(context.getString(com.chat.common.R.string.ids) + bean.familyInfo.familyId);
            } else if (bean.isClub()) {
                inviteType = 2;
                ILFactory.getLoader().loadCorner(bean.clubInfo.img, ivRoomCover, AppUtils.dpToPx(8));
                tvRoomName.setText(bean.clubInfo.name);
                tvRoomId.setText(context.getString(com.chat.common.R.string.ids) + bean.clubInfo.clubId);
            } else if (bean.isLiveFamily()) {
                inviteType = 3;
                ILFactory.getLoader().loadCorner(bean.unionInfo.img, ivRoomCover, AppUtils.dpToPx(8));
                tvRoomName.setText(bean.unionInfo.name);
                tvRoomId.setText(context.getString(com.chat.common.R.string.ids) + bean.unionInfo.unionId);
            }
        }

        // A missing extension counts as empty, so the buttons stay active.
        Map<String, Object> localExtension = message.getLocalExtension();
        if (localExtension == null) {
            localExtension = new HashMap<>();
        }
        String key = getStatusKey();
        // The stored value is deal_type from deal(). 1 keeps only the join button with its joined
        // label, and any other value keeps only the refuse button. The cast expects an Integer.
        if (localExtension.containsKey(key)) {
            Object o = localExtension.get(key);
            if (o != null) {
                if ((int) o == 1) {
                    tv_refuse.setVisibility(View.GONE);
                    tv_join.setText(context.getString(com.chat.common.R.string.ROOKA_APP_KEY_424));
                } else {
                    tv_join.setVisibility(View.GONE);
                    tv_refuse.setText(context.getString(com.chat.common.R.string.ROOKA_APP_KEY_425));
                }
            }
        } else {
            // Listeners are attached only while no answer is stored.
            tv_join.setOnClickListener(v -> deal(inviteId, 1));
            tv_refuse.setOnClickListener(v -> deal(inviteId, 2));
        }
        FrameLayout.LayoutParams layoutParamsIv = (FrameLayout.LayoutParams) ivRoomCover.getLayoutParams();
        FrameLayout.LayoutParams layoutParamsAll = (FrameLayout.LayoutParams) llRoomInfo.getLayoutParams();
        // Received cards put the cover at the start and the text at the end on white. Sent cards
        // mirror that on the gradient.
        if (isReceivedMessage()) {
            layoutParamsIv.gravity = Gravity.START;
            layoutParamsAll.gravity = Gravity.END;
            tvRoomName.setTextColor(Color.parseColor("#333333"));
            tvRoomId.setTextColor(Color.parseColor("#a6a6a6"));
            flRoom.setBackground(DrawableUtils.roundRect(Color.WHITE, AppUtils.dpToPx(10)));
        } else {
            // This runs after the status block, so on sent cards it overrides it. Join is hidden
            // and refuse shows a fixed label in white.
            tv_join.setVisibility(View.GONE);
            layoutParamsIv.gravity = Gravity.END;
            layoutParamsAll.gravity = Gravity.START;
            tvRoomName.setTextColor(Color.WHITE);
            tvRoomId.setTextColor(Color.WHITE);
            tv_refuse.setVisibility(View.VISIBLE);
            tv_refuse.setOnClickListener(null);
            tv_refuse.setText(context.getString(com.chat.common.R.string.ROOKA_APP_KEY_396));
            tv_refuse.setTextColor(Color.WHITE);
            flRoom.setBackground(DrawableUtils.gradientRect(Color.parseColor("#4971F8"),
                    Color.parseColor("#6727F6"),
                    AppUtils.dpToPx(10)));
        }
        // Reassigning the params applies the gravity changes.
        ivRoomCover.setLayoutParams(layoutParamsIv);
        llRoomInfo.setLayoutParams(layoutParamsAll);
    }

    private TextView tv_join;
    private TextView tv_refuse;
    private String inviteId;
    private int inviteType;

    @Override
    protected void bindContentView() {

    }

    /**
     * Sends the answer (1 join, 2 refuse) for the current inviteType. Only on success does it
     * update the buttons and store deal_type, so the next bind shows the same state.
     */
    private void deal(String inviteId, int deal_type) {
        IMMessage msg = message;
        String statusKey = getStatusKey();
        ChatServiceProxy.sendRoomAction(inviteType, inviteId, deal_type, b -> {
            if (b) {
                if (message == msg) {
                    if (deal_type == 1) {
                        tv_refuse.setVisibility(View.GONE);
                        tv_join.setText(context.getString(com.chat.common.R.string.ROOKA_APP_KEY_424));
                    } else {
                        tv_join.setVisibility(View.GONE);
                        tv_refuse.setText(context.getString(com.chat.common.R.string.ROOKA_APP_KEY_425));
                    }
                }
                Map<String, Object> localExtension = msg.getLocalExtension();
                if (localExtension == null) {
                    localExtension = new HashMap<>();
                }
                // Written under the same key that inflateContentView reads. updateIMMessage then
                // saves the extension with the message.
                localExtension.put(statusKey, deal_type);
                msg.setLocalExtension(localExtension);
                NIMClient.getService(MsgService.class).updateIMMessage(msg);
            }
        });
    }

    /**
     * Maps inviteType 1, 2 and 3 to a separate extension key for each invitation kind, so their
     * answers never mix.
     */
    private String getStatusKey() {
        String key = "";
        switch (inviteType) {
            case 1:
                key = "JOIN_FAMILY";
                break;
            case 2:
                key = "JOIN_CLUB";
                break;
            case 3:
                key = "JOIN_LIVE_FAMILY";
                break;
        }
        return key;
    }
}
