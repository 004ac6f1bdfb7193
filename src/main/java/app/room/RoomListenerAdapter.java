/*
 * Gives RoomListener a concrete base with a body for each method, so a subclass can override only
 * the events it uses. Some bodies are empty and ignore their event, such as onRoomInfo,
 * onDisconnected and onRedPackageInfo. Most others execute throw null, which raises a
 * NullPointerException, so a subclass must override each of these for which it can receive an
 * event. The eight methods after onRefresh are not in RoomListener, so they can only be called
 * through a reference typed as this adapter or a subclass.
 */
package app.room;

import com.chat.common.bean.ActivityBannerBean;
import com.chat.common.bean.ApplyJoinRoomResult;
import com.chat.common.bean.CrystalOpenBean;
import com.chat.common.bean.FaceBean;
import com.chat.common.bean.FetchRedPackageResult;
import com.chat.common.bean.GuessResult;
import com.chat.common.bean.GuessingAcceptBean;
import com.chat.common.bean.GuessingCartoonBean;
import com.chat.common.bean.GuessingInitBean;
import com.chat.common.bean.GuessingSquareBean;
import com.chat.common.bean.Link;
import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.LuckyRewardBean;
import com.chat.common.bean.PkInitBean;
import com.chat.common.bean.PkPanelBean;
import com.chat.common.bean.PkSquareBean;
import com.chat.common.bean.RedPackageInfoBean;
import com.chat.common.bean.RewardItemBean;
import com.chat.common.bean.RoleInfoBean;
import com.chat.common.bean.RoomBroadcast;
import com.chat.common.bean.RoomChatBean;
import com.chat.common.bean.RoomInBean;
import com.chat.common.bean.RoomInfoBean;
import com.chat.common.bean.RoomPkAnimBean;
import com.chat.common.bean.RoomPkBean;
import com.chat.common.bean.RoomPlayBean;
import com.chat.common.bean.RoomRelationBean;
import com.chat.common.bean.RoomResult;
import com.chat.common.bean.RoomSeatBean;
import com.chat.common.bean.RoomTypeResult;
import com.chat.common.bean.RoomVoiceIdBean;
import com.chat.common.bean.SendGiftBean;
import com.chat.common.bean.Super777Bean;
import com.chat.common.bean.UserInfoBean;
import com.garrolin.game.bean.GarroLinResult;

import java.util.List;

/**
 * Not abstract, so it can be created directly, but an unmodified instance still throws on each
 * event whose body is throw null.
 */
public class RoomListenerAdapter implements RoomListener{
    /**
     * An empty body like this one makes the event a no-op unless a subclass overrides it.
     */
    @Override
    public void onRoomInfo(RoomInfoBean bean) {

    }

    @Override
    public void onRoleInfo(RoleInfoBean bean) {
        throw null;
    }

    @Override
    public void onChatHistory(List<RoomChatBean> list) {

    }

    @Override
    public void onBannersUpdated(List<ActivityBannerBean> banners) {
        throw null;
    }

    @Override
    public void onNoticeReceived(String notice) {
        throw null;
    }

    @Override
    public void onChatMessage(RoomChatBean roomChatBean) {
        throw null;
    }

    @Override
    public void onMuteChanged(boolean mute) {
        throw null;
    }

    @Override
    public void onSeatsUpdated(List<RoomSeatBean> seatList) {
        throw null;
    }

    @Override
    public void onToast(String msg) {
        throw null;
    }

    @Override
    public void onLinkOpened(Link link) {

    }

    @Override
    public void onRoomClosed() {
        throw null;
    }

    /**
     * Disconnects, user joins and user leaves are ignored by default, so a subclass that skips
     * them keeps running through membership changes.
     */
    @Override
    public void onDisconnected() {
    }

    @Override
    public void onUserJoined(long encryId, String name) {
    }

    @Override
    public void onRelationUpdated(RoomRelationBean relationBean) {
        throw null;
    }

    @Override
    public void onUserLeft(String message, long userId) {
    }

    @Override
    public void onOnlineCount(int count) {
        throw null;
    }

    @Override
    public void onGiftSent(SendGiftBean giftBean) {
        throw null;
    }

    /**
     * The send result is ignored by default while onGiftSent throws, so a subclass that handles
     * only results must still override onGiftSent if that event can arrive.
     */
    @Override
    public void onGiftSendResult(SendGiftBean giftBean, int type) {
    }

    @Override
    public void onPlayUpdated(RoomPlayBean roomPlayBean) {
        throw null;
    }

    @Override
    public void onFaceReceived(FaceBean faceBean) {
        throw null;
    }

    @Override
    public void onUserListUpdated(List<UserInfoBean> list) {
        throw null;
    }

    /**
     * onSeatChanged does nothing but onSeatsUpdated throws, so a subclass that can receive seat
     * lists must override the list form even when it ignores single changes.
     */
    @Override
    public void onSeatChanged(RoomSeatBean seatBean) {
    }

    @Override
    public void onMicStateUpdated(int mute, boolean b) {
    }

    @Override
    public void onTimerTick(int countTime) {
    }

    @Override
    public void onRoomReset() {
        throw null;
    }

    @Override
    public void onSystemMessage(RoomChatBean roomSystemBean) {
    }

    @Override
    public void onRewardList(List<RewardItemBean> rewardItemBeans) {
        throw null;
    }

    @Override
    public void onGameLinkResult(Link link, GarroLinResult result) {
    }

    @Override
    public void onSpeakerToggled(boolean speakerOpen) {
    }

    @Override
    public void onLuckyReward(LuckyRewardBean luckyRewardBean) {
        throw null;
    }

    @Override
    public void onPkInit(PkInitBean pkInitBean) {
        throw null;
    }

    /**
     * Score updates are ignored by default, while the PK events next to it, onPkInit and
     * onPkPanel, throw.
     */
    @Override
    public void onScoreUpdated(int data, int min, int max) {
    }

    @Override
    public void onPkPanel(PkPanelBean pkPanelBean) {
        throw null;
    }

    @Override
    public void onPkSquare(PkSquareBean pkSquareBean) {
        throw null;
    }

    @Override
    public void onRoomTypeLoaded(RoomTypeResult result) {
        throw null;
    }

    @Override
    public void onRoomPk(RoomPkBean data) {
        throw null;
    }

    @Override
    public void onGuessingSquare(GuessingSquareBean datum) {
        throw null;
    }

    @Override
    public void onSuper777Spin(Super777Bean data) {
        throw null;
    }

    @Override
    public void onListItemClick(ListItemBean listItemBean) {
        throw null;
    }

    @Override
    public void onGuessingInit(GuessingInitBean guessingInitBean) {
        throw null;
    }

    @Override
    public void onGuessResult(GuessResult data) {
        throw null;
    }

    @Override
    public void onGuessingAccepted(GuessingAcceptBean data) {
        throw null;
    }

    @Override
    public void onSuper777Result(Super777Bean data) {
        throw null;
    }

    @Override
    public void onCrystalOpened(CrystalOpenBean crystalOpenBean) {
        throw null;
    }

    @Override
    public void onPkAnimation(RoomPkAnimBean data) {
        throw null;
    }

    @Override
    public void onSuper777Update(Super777Bean data) {
        throw null;
    }

    @Override
    public void onGuessingCartoon(GuessingCartoonBean data) {
        throw null;
    }

    @Override
    public void onJoinApplyResult(ApplyJoinRoomResult data) {
        throw null;
    }

    @Override
    public void onKickedOut() {
        throw null;
    }

    @Override
    public void onRefresh() {
        throw null;
    }

    public void onRoomBackground() {
        throw null;
    }

    public void onRoomIn(RoomInBean data) {
        throw null;
    }

    public void onLuckyRewardNotice(LuckyRewardBean data) {
        throw null;
    }

    public void onBroadcast(RoomBroadcast data) {
        throw null;
    }

    public void onRoomResult(RoomResult data) {
        throw null;
    }

    /**
     * Unlike onRedPackageInfo below, which does nothing by default, this adapter-only red packet
     * method throws.
     */
    public void onRedPackageFetched(FetchRedPackageResult data) {
        throw null;
    }

    public void onSeatIndexChanged(int data) {
        throw null;
    }

    public void onVoiceIdsUpdated(List<RoomVoiceIdBean> list) {
        throw null;
    }

    /**
     * Declared in RoomListener although it sits after the adapter-only methods; its empty body
     * makes red packet info a no-op by default.
     */
    @Override
    public void onRedPackageInfo(RedPackageInfoBean data) {
    }
}
