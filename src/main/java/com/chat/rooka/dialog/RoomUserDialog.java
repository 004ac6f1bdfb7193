/*
 * A bottom-sheet profile card for a user in a voice room, whose actions depend on the viewer's
 * role and the user's state. bindUser is the main entry: it fills in profile, relation, role and
 * VIP styling from a ListItemBean, wires the per-user click handlers and shows the dialog.
 * setRoomInfo, setMicState and setRoleInfo change which actions are visible and what state they
 * act on. Most actions go to RoomManager or ChatServiceProxy. A kick takes one of two API paths: a
 * config lookup that opens KickOutDialog, or a confirmed removal whose success reports the user id
 * through callback2.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.viewbinding.ViewBinding;

import app.api.ApiClient;
import app.bridge.RoomManager;
import callback.Callback;
import app.permission.BaseDialog;
import app.permission.TwoButtonDialog;
import app.session.UserSession;
import app.util.AppUtils;
import app.util.DrawableUtils;
import app.util.ToastHelper;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.R;
import com.chat.common.bean.InfoResult;
import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.RoleInfoBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.common.helper.ChatUiHelper;
import com.chat.common.helper.UserInfoCache;
import com.chat.rooka.databinding.DialogRoomUserBinding;
import com.chat.rooka.ui.activity.FeedbackActivity;

public class RoomUserDialog extends BaseDialog<String> {
    /**
     * Filled in by bindUser and read by the mic, mute, block and removal actions. It stays 0 until
     * a bean with userInfo is bound.
     */
    public long userId;
    private Drawable followDrawable;
    private Drawable unfollowDrawable;
    private RoomUserListener listener;
    private DialogRoomUserBinding binding;
    /**
     * Mirrors the relation's blacklist flag. It is passed to toggleBlock as the current state and
     * replaced by toggleBlock's result.
     */
    private boolean blocked;
    /**
     * Seat index from setMicState. Only values above zero count as being on a mic seat.
     */
    private int micIndex;
    private boolean onMic;
    private boolean muted;
    private String roomId;
    /**
     * A local copy of RoomManager's blocked-user flag for this user, flipped on every ban tap.
     */
    private boolean banned;
    /**
     * Set by setRoomInfo. It receives userId only after the server confirms a removal.
     */
    private Callback<Long> callback2;


    /**
     * Makes the dialog a full-width sheet anchored to the bottom, with a bottom-entry animation.
     */
    public RoomUserDialog(Activity context) {
        super(context, R.style.intro_dialog);
        setFullWidth();
        setGravity(Gravity.BOTTOM);
        setWindowAnimations(R.style.dialogBottomAnim);
    }

    private void openFeedback() {
        Router.newIntent(this.activity)
                .putBoolean("BOOLEAN", true)
                .to(FeedbackActivity.class)
                .launch();
    }

    /**
     * The kick request runs only if the user presses the confirm button.
     */
    private void showAdminConfirm() {
        TwoButtonDialog.create(this.activity)
                .setHintText(activity.getString(R.string.ROOKA_APP_KEY_862))
                .setSureListener(view -> requestKick(view))
                .show();
    }

    /**
     * A user on a seat is moved down from that seat index; anyone else is invited by id. The
     * stored state is not changed here, so the icon only updates when setMicState is called again.
     */
    private void toggleMic(View view) {
        if (onMic) {
            RoomManager.getInstance().sendDownMic(micIndex);
        } else {
            RoomManager.getInstance().inviteMic(this.userId);
        }
    }

    private void toggleMuteUser(View view) {
        // Sends 1 when the user is currently unmuted and 0 when muted, i.e. the opposite of the
        // current state.
        RoomManager.getInstance().blackDeal(this.userId, !muted ? 1 : 0);
    }

    private void onBlockClick(View view) {
        // toggleBlock's result becomes the new blocked state.
        ChatServiceProxy.toggleBlock(this.activity, this.userId, blocked, aBoolean -> updateBlockState(aBoolean));
    }

    /**
     * Runs on dismiss so the head view drops the previous user's data.
     */
    private void clearHead() {
        binding.ivHeadView.setData(null);
    }

    private void requestKick(View view) {
        // roomId comes from setRoomInfo and is null if that method was never called. The user id
        // is sent as a string.
        ApiClient.getService()
                .removeRoomUser(roomId, userId+"")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ActionSubscriber(this));
    }

    private void onFeedbackClick(View view) {
        openFeedback();
    }

    private void onGiftClick(ListItemBean bean, View view) {
        dismissDialog();
        if (listener != null) {
            listener.onGift(bean.userInfo.userid, bean.userInfo.nickname);
        }
    }

    /**
     * Passes 1 to setManager when removing an admin; onRoleClick passes 2 when promoting a member.
     */
    private static void removeAdmin(ListItemBean bean, View view) {
        RoomManager.getInstance().setManager(bean.userInfo.userid, 1);
    }

    // Reports the removed user and closes the dialog once the server confirms
    private static class ActionSubscriber extends ApiSubscriber<BaseModel<Object>> {
        final RoomUserDialog roomUserDialog;

        ActionSubscriber(RoomUserDialog dialog) {

            roomUserDialog = dialog;
        }

        @Override
        public void onNext(BaseModel<Object> object) {
            // Only non-null data counts as success. Otherwise the dialog stays open and callback2
            // is not called.
            if (object != null && object.data != null) {
                if(roomUserDialog.callback2 != null){
                    roomUserDialog.callback2.onCallBack(roomUserDialog.userId);
                }
                roomUserDialog.dismissDialog();
            }
        }
    }

    /**
     * Does nothing unless the viewer can manage and the target is not themselves. An admin needs
     * confirmation before removal, a member is promoted, a visitor is invited to membership, and
     * any other role is ignored.
     */
    private void onRoleClick(boolean canManage, ListItemBean bean, View view) {
        if (!canManage) {
            return;
        }
        if(UserSession.getInstance().isSelf(bean.userInfo.userid)){
            return;
        }
        if (bean.roleInfo.isManger()) {
            TwoButtonDialog.create(activity).setHintText("Sure to remove this admin?")
                    .setSureListener(v -> removeAdmin(bean, v)).show();
        } else {
            if (bean.roleInfo.isMember()) {
                RoomManager.getInstance().setManager(bean.userInfo.userid, 2);
            } else {
                if (bean.roleInfo.isVisitor()) {
                    RoomManager.getInstance().inviteMember(bean.userInfo.userid);
                }
            }
        }
    }

    @Override
    protected ViewBinding createBinding() {
        // Kept in a field so the other methods and the static nested classes can reach the typed
        // views.
        binding = DialogRoomUserBinding.inflate(this.activity.getLayoutInflater());
        return binding;
    }

    @Override
    protected void init() {
        followDrawable = AppCompatResources.getDrawable(activity, R.drawable.icon_room_follow_light);
        unfollowDrawable = AppCompatResources.getDrawable(activity, R.drawable.icon_room_follow_gray);
        binding.ivReport.setVisibility(View.GONE);
        binding.llTopAction.setVisibility(View.GONE);
        binding.llAction.setVisibility(View.GONE);
        binding.llRoomAction.setVisibility(View.GONE);

        binding.ivMicInvite.setOnClickListener(this::toggleMic);
        binding.ivMicStatus.setOnClickListener(this::toggleMuteUser);
        binding.tvBlock.setOnClickListener(this::onBlockClick);
        setDismissListener(this::clearHead);
    }


    /**
     * inYourChatList is fixed when bindUser runs. A later follow change made through
     * FollowCallback does not change it until bindUser runs again.
     */
    private void onMessageClick(boolean inYourChatList, ListItemBean bean, View view) {
        if (inYourChatList) {
            dismissDialog();
            if (listener != null) {
                listener.onMessage(bean.userInfo.userid);
            }
        } else {
            ToastHelper.show(activity.getApplicationContext(), activity.getString(R.string.ROOKA_APP_KEY_708));
        }
    }

    /**
     * Handles the result of toggleFriend by writing 1 or 0 into the bean's isFriend and swapping
     * the icon. Because onFollowClick reads bean.relation.isFriend(), the next tap sends the
     * updated state.
     */
    private static class FollowCallback implements Callback<Boolean> {
        final RoomUserDialog roomUserDialog;
        final ListItemBean bean;

        FollowCallback(RoomUserDialog roomUserDialog, ListItemBean bean) {
            this.roomUserDialog = roomUserDialog;
            this.bean = bean;
        }

        @Override
        public void onCallBack(Boolean isFollowing) {
            if (isFollowing) {
                bean.relation.isFriend = 1;
                roomUserDialog.binding.tvFollow.setCompoundDrawablesWithIntrinsicBounds(null, roomUserDialog.followDrawable, null, null);
            } else {
                bean.relation.isFriend = 0;
                roomUserDialog.binding.tvFollow.setCompoundDrawablesWithIntrinsicBounds(null, roomUserDialog.unfollowDrawable, null, null);
            }
        }
    }

    private void onFollowClick(ListItemBean bean, View view) {
        ChatServiceProxy.toggleFriend(activity, bean.userInfo.userid, 9, bean.relation.isFriend(), new FollowCallback(this, bean));
    }


    /**
     * Flips the local flag first, sends the new value to RoomManager and redraws the icon, without
     * waiting for any confirmation.
     */
    private void onBanClick(ListItemBean bean, View view) {
        banned = !banned;
        RoomManager.getInstance().setBlockedUser(banned, bean.userInfo.userid);
        updateBanIcon();
    }

    private void onAtClick(ListItemBean bean, View view) {
        dismissDialog();
        if (listener != null) {
            listener.onAt(bean.userInfo.nickname);
        }
    }

    private void onHeadClick(ListItemBean bean, View view) {
        ChatServiceProxy.openUserInfo(activity, bean.userInfo.userid + "");
    }

    private void onKickClick(ListItemBean bean, View view) {
        kickUser(bean.userInfo.userid);
    }

    // Asks for confirmation before removing the user from the room
    private void onTopKickClick(View view) {
        showAdminConfirm();
    }

    /**
     * Used both by bindUser and after toggleBlock returns. Besides storing the flag and swapping
     * the label, it pushes the state to RoomManager's blacklist.
     */
    private void updateBlockState(boolean block) {
        blocked = block;
        if (block) {
            binding.tvBlock.setText(activity.getString(R.string.ROOKA_APP_KEY_54));
        } else {
            binding.tvBlock.setText(activity.getString(R.string.ROOKA_APP_KEY_27));
        }
        RoomManager.getInstance().setBlacklisted(block, userId);
    }

    /**
     * Resets all four groups to GONE and then shows the ones the role allows: infoAndMenu shows
     * llAction only, and infoAndMenuAndAction shows llAction and llRoomAction. A null role leaves
     * everything hidden and does not touch ivRole. It also hides ivReport and llTopAction, which
     * bindUser shows again afterwards for other users.
     */
    private void updateActionVisibility(RoleInfoBean roleInfo) {
        binding.ivReport.setVisibility(View.GONE);
        binding.llTopAction.setVisibility(View.GONE);
        binding.llAction.setVisibility(View.GONE);
        binding.llRoomAction.setVisibility(View.GONE);
        if (roleInfo == null) {
            return;
        }
        roleInfo.setRoleInfo(binding.ivRole);
        if (roleInfo.infoAndMenu()) {
            binding.llAction.setVisibility(View.VISIBLE);
        } else {
            if (roleInfo.infoAndMenuAndAction()) {
                binding.llRoomAction.setVisibility(View.VISIBLE);
                binding.llAction.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateVipStyle(int svip) {
        FrameLayout.LayoutParams llBgParams = (FrameLayout.LayoutParams) binding.llBg.getLayoutParams();
        if (svip > 1) {
            // Sizes scale with the screen width against a 375-wide design
            int screenWidth = AppUtils.getRealScreenWidth(activity);
            // Example: on a 1080px-wide screen the margin is 1080 × 90 / 375 = 259.2, which
            // becomes 259px.
            llBgParams.topMargin = (int) (screenWidth * 90 / 375f);
            binding.llBg.setLayoutParams(llBgParams);
            binding.ivSVipBg.setVisibility(View.VISIBLE);
            binding.ivSVipBg.setImageResource(ChatUiHelper.getRoomUserBg(svip));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.ivHeadView.getLayoutParams();
            // On the same 1080px screen the head becomes 1080 × 110 / 375 = 316.8, which becomes
            // 316px square.
            layoutParams.width = layoutParams.height = (int) (screenWidth * 110 / 375f);
            binding.ivHeadView.setLayoutParams(layoutParams);


            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.ivBg.getLayoutParams();
            // ivBg gets the same top margin as llBg so its gradient starts level with the card.
            params.topMargin = (int) llBgParams.topMargin;
            binding.ivBg.setLayoutParams(params);
            int[] colors = ChatUiHelper.getVipGradientColors(svip);
            binding.ivBg.setBackground(DrawableUtils.getGradientDrawable(colors, 0));
        } else {
            // Non-VIP layout: a white background rounded on one pair of corners, the VIP image
            // hidden, and a fixed 50dp top margin shared by llBg and ivBg.
            int radius = AppUtils.dipToPx(15);
            binding.ivBg.setBackground(DrawableUtils.getCornerDrawable(Color.WHITE, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}));
            binding.ivSVipBg.setVisibility(View.GONE);
            llBgParams.topMargin = (int) AppUtils.dipToPx(50);
            binding.llBg.setLayoutParams(llBgParams);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.ivBg.getLayoutParams();
            params.topMargin = llBgParams.topMargin;
            binding.ivBg.setLayoutParams(params);
        }
    }

    private void updateBanIcon() {
        if (banned) {
            binding.ivBan.setImageResource(R.drawable.icon_room_voice_my_ban);
        } else {
            binding.ivBan.setImageResource(R.drawable.icon_room_voice);
        }
    }

    private void kickUser(long userId) {
        // Fetches the kick options for this user. When data comes back it opens KickOutDialog with
        // those options, and the chosen value is passed to RoomManager.kickUser. Null data and
        // failures show nothing.
        ApiClient.getService()
                .getInfo("kickConfig",
                        userId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<InfoResult>>() {
                    @Override
                    public void onNext(BaseModel<InfoResult> deposit) {
                        if (deposit == null || deposit.data == null) {
                            return;
                        }
                        KickOutDialog kickDialog = new KickOutDialog(activity);
                        // Uses the userId parameter, which shadows the field of the same name.
                        kickDialog.setCallback(count -> kickUserInRoom(userId, count));
                        kickDialog.showKickItems(deposit.data.kickConfig);
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });

    }

    private static void kickUserInRoom(long userId, Integer time) {
        RoomManager.getInstance().kickUser(userId, time);
    }


    /**
     * A null bean returns without showing. If relation is null, the block state, follow icon and
     * message and follow listeners are left from any earlier bind. If userInfo is null, only role
     * and club data are applied before showing. Listeners are reassigned on each call, so they
     * always act on the latest bean.
     */
    public void bindUser(ListItemBean bean, boolean canManage) {
        if (null == bean) {
            return;
        }
        if (bean.userInfo != null) {
            this.userId = bean.userInfo.userid;
        }
        if (bean.relation != null) {
            updateBlockState(bean.relation.isBlackList());
            final boolean inYourChatList = bean.relation.isFriend();

            if (inYourChatList) {
                binding.tvFollow.setCompoundDrawablesWithIntrinsicBounds(null, followDrawable, null, null);
            } else {
                binding.tvFollow.setCompoundDrawablesWithIntrinsicBounds(null, unfollowDrawable, null, null);
            }

            binding.tvMsg.setOnClickListener(v -> onMessageClick(inYourChatList, bean, v));
            binding.tvFollow.setOnClickListener(v -> onFollowClick(bean, v));
        }
        binding.llTopAction.setVisibility(View.GONE);
        updateActionVisibility(bean.roleInfo);
        binding.userClubMedal.setData(bean.clubInfo);
        if (null == bean.userInfo) {
            show();
            return;
        }
        UserInfoCache.getInstance().fetchUserInfos(new Long[]{bean.userInfo.userid});
        binding.ivHeadView.updateView(bean.userInfo, ChatUiHelper.getVipNameColor(bean.userInfo.svip), 3, 15);
        // Read from RoomManager on every bind, so the icon reflects the room's current state
        // rather than a previous dialog's.
        banned = RoomManager.getInstance().isUserBlocked(bean.userInfo.userid);
        binding.ivBan.setOnClickListener(v -> onBanClick(bean, v));
        updateBanIcon();
        binding.tvAit.setOnClickListener(v -> onAtClick(bean, v));
        ChatUiHelper.showAvatarList(bean.userInfo.medals, binding.llMedals, 45, 40, 5, true);
        updateVipStyle(bean.userInfo.svip);
        binding.ivHeadView.setOnClickListener(v -> onHeadClick(bean, v));
        binding.levelView.setLevel(bean.userInfo);

        this.userId = bean.userInfo.userid;
        binding.ivKickOut.setOnClickListener(v -> onKickClick(bean, v));
        ChatUiHelper.setGenderIcon(binding.ivGender, bean.userInfo.gender);
        ChatUiHelper.setStyledTag(bean.userInfo.isDiyId(), binding.tvId, activity.getString(R.string.ids) + bean.userInfo.getIdStr());
        binding.tvName.setText(bean.userInfo.nickname);
        // The report and top actions appear only on other users' cards.
        if (!UserSession.getInstance().isSelf(bean.userInfo.userid)) {
            binding.ivReport.setVisibility(View.VISIBLE);
            binding.llTopAction.setVisibility(View.VISIBLE);
            binding.ivReport.setOnClickListener(v -> onFeedbackClick(v));
        }
        binding.tvGift.setOnClickListener(v -> onGiftClick(bean, v));
        binding.ivRole.setOnClickListener(v -> onRoleClick(canManage, bean, v));
        show();
    }

    /**
     * Each of these is called after the dialog has been dismissed.
     */
    public interface RoomUserListener {

        void onGift(long userId, String userName);

        void onAt(String name);

        void onMessage(long userId);
    }

    public RoomUserDialog setListener(RoomUserListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Hides the ban, block and room-action views. Kick is shown only when canKick is true, and
     * tapping it asks for confirmation before requestKick. bindUser can show llRoomAction again,
     * so whichever of the two runs last decides its visibility.
     */
    public void setRoomInfo(String rid, boolean canKick, Callback<Long> callback) {
        this.roomId = rid;
        this.callback2 = callback;
        binding.ivBan.setVisibility(View.GONE);
        binding.tvBlock.setVisibility(View.GONE);
        binding.llRoomAction.setVisibility(View.GONE);
        if (canKick) {
            binding.tvKick.setVisibility(View.VISIBLE);
            binding.tvKick.setOnClickListener(this::onTopKickClick);
        } else {
            binding.tvKick.setVisibility(View.GONE);
        }
    }


    /**
     * Example: tempMicIndex 3 means the user is on a seat and a tap sends them down from seat 3; 0
     * or below means a tap invites them. Only a mute status of 1 counts as muted.
     */
    public void setMicState(int tempMicIndex, final int tempMuteStatus) {
        this.micIndex = tempMicIndex;
        this.onMic = tempMicIndex > 0;
        this.muted = tempMuteStatus == 1;

        if (onMic) {
            binding.ivMicInvite.setImageResource(R.drawable.icon_room_user_down_mic);
        } else {
            binding.ivMicInvite.setImageResource(R.drawable.icon_room_user_invite_mic);
        }
        if (muted) {
            binding.ivMicStatus.setImageResource(R.drawable.icon_room_user_ban_mic);
        } else {
            binding.ivMicStatus.setImageResource(R.drawable.icon_room_user_open_mic);
        }
    }

    /**
     * Null is ignored here, whereas updateActionVisibility would hide every group. Calling this
     * after bindUser also hides the report and top actions that bindUser showed.
     */
    public void setRoleInfo(RoleInfoBean roleInfo) {
        if (roleInfo != null) {
            updateActionVisibility(roleInfo);
        }

    }
}
