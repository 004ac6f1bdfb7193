/*
 * Renders a lover-request card from an Attachment24 and lets the user accept or refuse it once.
 * bindContentView resets both buttons, fills the card from the attachment bean, then either
 * restores a stored decision through dealStatus or wires the buttons to dealLover. On success
 * dealLover saves the choice under LOVER_DEAL in the message's local extension and persists it
 * with MsgService, so later binds of that message take the dealStatus path.
 */
package com.netease.nim.uikit.session.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.bean.AnimBean;
import com.chat.common.helper.ChatServiceProxy;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.session.attchment.Attachment24;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;
import app.util.DrawableUtils;

/**
 * 约恋
 */
public class MsgViewHolder24 extends MsgViewHolderBase {

    public MsgViewHolder24(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    /**
     * Cached in bindContentView so dealStatus can switch them later from the request callback.
     */
    private TextView tv_refuse;
    private TextView tv_accept;
    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_24;
    }

    @Override
    protected void inflateContentView() {

    }

    /**
     * acceptFlag is 1 for accept and 2 for refuse; animBean is only passed on accept and is played
     * only on success when the context is a BaseMessageActivity.
     */
    private void dealLover(String payId, int acceptFlag, AnimBean animBean){
        // Captured now so the decision is stored on the tapped message even if the holder's
        // message field changes before the callback runs.
        final IMMessage dealMessage = message;
        ChatServiceProxy.processLoverRequest(payId, acceptFlag, success -> {
            if (success){
                if (acceptFlag == 1){
                    if (context instanceof BaseMessageActivity){
                        BaseMessageActivity baseMessageActivity = (BaseMessageActivity) context;
                        baseMessageActivity.showGiftAnim(animBean, null);
                    }
                }
                // remember the decision locally so the buttons are not shown again
                Map<String, Object> extension = dealMessage.getLocalExtension();
                if (extension == null) {
                    extension = new HashMap<>();
                }
                extension.put("LOVER_DEAL", acceptFlag);
                dealMessage.setLocalExtension(extension);
                NIMClient.getService(MsgService.class).updateIMMessage(dealMessage);
                // Buttons are updated only while this holder still shows the same message,
                // compared by UUID; otherwise the stored flag takes effect on that message's next
                // bind.
                if (message != null && dealMessage.getUuid().equals(message.getUuid())) {
                    dealStatus(acceptFlag);
                }
            }
        });
    }

    /**
     * Any status other than 1 counts as refused, so 2 and any other stored value show only the
     * refuse button with its replacement text.
     */
    private void dealStatus(int status){
        if (status == 1){
            tv_accept.setVisibility(View.VISIBLE);
            tv_refuse.setVisibility(View.GONE);
            tv_accept.setText(context.getString(com.chat.common.R.string.ROOKA_APP_KEY_424));
        }else {
            tv_refuse.setText(context.getString(com.chat.common.R.string.ROOKA_APP_KEY_425));
            tv_accept.setVisibility(View.GONE);
            tv_refuse.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void bindContentView() {
        View top_bg = findViewById(R.id.iv_lover_heart);
        View ll_lover = findViewById(R.id.ll_lover);
        TextView tv_lover_title = findViewById(R.id.tv_lover_title);
        TextView tv_lover_gift = findViewById(R.id.tv_lover_gift);
        TextView tv_lover_desc = findViewById(R.id.tv_lover_desc);
        tv_accept = findViewById(R.id.tv_accept);
        tv_refuse = findViewById(R.id.tv_refuse);
        ImageView iv_lover_gift = findViewById(R.id.iv_lover_gift);
        View fl_lover = findViewById(R.id.fl_lover);
        tv_refuse.setBackground(DrawableUtils.createStrokeDrawable(AppUtils.dipToPx(22), Color.parseColor("#CCCCCC"), 1));
        tv_accept.setBackground(DrawableUtils.createGradientDrawable(Color.parseColor("#4971F8"), Color.parseColor("#6727F6"), AppUtils.dipToPx(22)));
        fl_lover.setBackground(DrawableUtils.createRoundDrawable(Color.parseColor("#FEF0F3"), AppUtils.dipToPx(8)));
        int btm = AppUtils.dipToPx(1);
        int stp = AppUtils.dipToPx(8);
        // In an Arabic locale the heart view is mirrored with a Y rotation and the 1dp pair in the
        // corner array moves from first to second place; the other radii stay at 8dp.
        if (LanguageChangeHelper.getHelper().isArbLocale()){
            top_bg.setRotationY(180f);

            ll_lover.setBackground(DrawableUtils.createCornerDrawable(Color.parseColor("#F9B4B5"),1, new float[]{stp,stp,btm,btm,stp,stp,stp,stp}));
        }else {
            ll_lover.setBackground(DrawableUtils.createCornerDrawable(Color.parseColor("#F9B4B5"),1, new float[]{btm,btm,stp,stp,stp,stp,stp,stp}));
        }
        // Listeners, visibility and texts are reset on each bind because the holder is reused;
        // otherwise an old click handler or a decided state would carry over.
        tv_accept.setOnClickListener(null);
        tv_refuse.setOnClickListener(null);
        tv_accept.setVisibility(View.VISIBLE);
        tv_refuse.setVisibility(View.VISIBLE);
        tv_accept.setText(context.getString(com.chat.common.R.string.ROOKA_APP_KEY_19));
        tv_refuse.setText(context.getString(com.chat.common.R.string.ROOKA_APP_KEY_18));
        // A missing extension becomes an empty map, so containsKey fails and the buttons turn
        // clickable.
        Map<String, Object> extension = message.getLocalExtension();
        if (extension == null) {
            extension = new HashMap<>();
        }
        if (message.getAttachment() instanceof Attachment24){
            Attachment24 attachment24 = (Attachment24) message.getAttachment();
            // With a null bean both buttons stay visible but have no listeners, since those were
            // cleared above.
            if (attachment24.bean!=null) {
                tv_lover_title.setText(attachment24.bean.tle);
                tv_lover_desc.setText(attachment24.bean.desc);
                tv_lover_gift.setText(attachment24.bean.price);
                ILFactory.getLoader().loadNet(iv_lover_gift, attachment24.bean.gimg, ILoader.Options.defaultCenterOptions());
                if (extension.containsKey("LOVER_DEAL")){
                    dealStatus((Integer) extension.get("LOVER_DEAL"));
                }else {
                    tv_accept.setOnClickListener(v -> {
                        dealLover(attachment24.bean.payId,1,attachment24.bean.animate);
                    });
                    tv_refuse.setOnClickListener(v -> {
                        dealLover(attachment24.bean.payId,2,null);
                    });
                }
            }
        }
    }
}
