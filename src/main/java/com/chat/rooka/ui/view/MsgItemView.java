/*
 * A list row for a friend message or a friend request, inflated from its layout and reached
 * through view binding. bindData chooses one of two modes. A received-friend row hides the action
 * buttons and opens a P2P chat when tapped. A request row shows agree and refuse buttons, which
 * report to the DealFriendListener set with setOnDealFriendListener. In both modes the avatar
 * loads as a circle and opens the user's profile when tapped, if the bean carries userInfo.
 */
package com.chat.rooka.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.bean.UserBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ViewMsgItemBinding;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import app.util.AppUtils;
import app.util.DrawableUtils;

import app.bridge.LinkRouter;

public class MsgItemView extends FrameLayout {

    /**
     * Kept for starting the chat and profile screens from click handlers.
     */
    private final Context context;
    /**
     * May be null. In that case the agree and refuse buttons do nothing.
     */
    private DealFriendListener dealListener;

    private final ViewMsgItemBinding binding;

    public MsgItemView(Context context) {
        this(context, null);
    }

    public MsgItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.view_msg_item, this);
        binding = ViewMsgItemBinding.bind(root);

        // Default styling set here is partly overridden by bindData in each mode, such as the
        // nickname color.
        binding.flHeadBg.setBackgroundResource(0);
        binding.tvNicknameFriend.setTextColor(Color.parseColor("#333333"));
        binding.unreadTip.setBackground(DrawableUtils.oval(Color.parseColor("#FF6867")));
        binding.tvUnreadTip.setBackground(DrawableUtils.oval(Color.parseColor("#FF6867")));
        binding.tvUnreadTip.setVisibility(GONE);

        // The helper may not exist. Then the nickname keeps its default text direction.
        if (LanguageChangeHelper.getHelper() != null) {
            LanguageChangeHelper.getHelper().setTextDirection(binding.tvNicknameFriend);
        }

        binding.tvRefuseFriend.setBackground(DrawableUtils.corner(Color.parseColor("#FFD905"), AppUtils.dipToPx(8)));
        binding.tvAgreeFriend.setBackground(DrawableUtils.corner(Color.parseColor("#FEEDED"), AppUtils.dipToPx(8)));
    }

    private void onRefuseClick(UserBean data, View view) {
        DealFriendListener listener = this.dealListener;
        if (listener == null) {
            return;
        }
        if (data == null) {
            return;
        }

        // Code 2 means refuse, as the listener contract says. applyType and applyId are passed on
        // unchanged.
        listener.onFriendAction(data.getApplyType(), data.getApplyId(), 2);

    }

    private void onAgreeClick(UserBean data, View view) {
        DealFriendListener listener = this.dealListener;
        if (listener == null) {
            return;
        }

        if (data == null) {
            return;
        }
        // Code 1 means agree.
        listener.onFriendAction(data.getApplyType(), data.getApplyId(), 1);

    }

    private void onItemClick(UserBean data, View view) {
        // The unread dot is hidden before the null check, so a tap always clears it on screen.
        binding.unreadTip.setVisibility(GONE);

        if (data == null || data.userInfo == null) {
            return;
        }

        // The unread count for the P2P session, keyed by the user id as a string, is cleared
        // before the chat opens.
        NIMClient.getService(MsgService.class).clearUnreadCount(String.valueOf(data.userInfo.userid), SessionTypeEnum.P2P);

        LinkRouter.startP2PChat(this.context, String.valueOf(data.userInfo.userid));
    }

    private void onHeadClick(UserBean bean, View view) {
        // bean and userInfo are non-null here, because this handler is only installed when both
        // exist.
        ChatServiceProxy.openUserInfo(this.context, "" + bean.userInfo.userid);
    }

    public void bindData(boolean isFriendRecv, UserBean data) {

        // These handlers are replaced on each bind and capture this call's bean. They are set in
        // received mode too, where the action row is GONE. A null bean is caught inside the
        // handlers.
        binding.tvRefuseFriend.setOnClickListener(v -> onRefuseClick(data, v));
        binding.tvAgreeFriend.setOnClickListener(v -> onAgreeClick(data, v));

        if (isFriendRecv) {
            binding.tvNicknameFriend.setTextColor(Color.parseColor("#6699FF"));

            binding.llFriendAction.setVisibility(GONE);
            binding.tvFriendTime.setVisibility(VISIBLE);
            if (data != null && data.userInfo != null) {
                binding.tvNicknameFriend.setText(data.userInfo.nickname);
                // The content is cleared so a reused row does not show text from an earlier
                // request.
                binding.tvFriendContent.setText("");
            }
            setOnClickListener(v -> onItemClick(data, v));

        } else {
            binding.tvNicknameFriend.setTextColor(Color.parseColor("#333333"));

            binding.llFriendAction.setVisibility(VISIBLE);
            binding.tvFriendTime.setVisibility(GONE);

            if (data != null) {
                binding.tvFriendContent.setText(data.txt);
                if (data.userInfo != null) {
                    binding.tvNicknameFriend.setText(data.userInfo.nickname);
                }


            }
        }

        // When data or userInfo is missing, the avatar and its click handler keep their earlier
        // state.
        if (data != null && data.userInfo != null) {
            ILFactory.getLoader().loadCircle(data.userInfo.avatar, binding.ivMsgHead);
            binding.ivMsgHead.setOnClickListener(v -> onHeadClick(data, v));

        }
    }

    public void setOnDealFriendListener(DealFriendListener listener) {
        dealListener = listener;
    }

    /**
     * Called with the request's type and id. agree is 1 or 2.
     */
    public interface DealFriendListener {
        /**
         * @param agree 1 to agree, 2 to refuse
         */
        void onFriendAction(int applyType, String applyId, int agree);
    }
}
