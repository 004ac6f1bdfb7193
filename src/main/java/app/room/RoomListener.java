/*
 * Declares the callbacks of a room listener: room and role info, chat, seats, gifts, users, PK,
 * guessing, Super777, red packets and more. Each callback carries a bean from
 * com.chat.common.bean, a GarroLinResult or plain values. The interface has no default methods, so
 * a direct implementer must write all of them. RoomListenerAdapter supplies a body for each, so
 * its subclasses override only the events they handle.
 */
package app.room;

import com.chat.common.bean.ActivityBannerBean;
import com.chat.common.bean.ApplyJoinRoomResult;
import com.chat.common.bean.CrystalOpenBean;
import com.chat.common.bean.FaceBean;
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
import com.chat.common.bean.RoomChatBean;
import com.chat.common.bean.RoomInfoBean;
import com.chat.common.bean.RoomPkAnimBean;
import com.chat.common.bean.RoomPkBean;
import com.chat.common.bean.RoomPlayBean;
import com.chat.common.bean.RoomRelationBean;
import com.chat.common.bean.RoomSeatBean;
import com.chat.common.bean.RoomTypeResult;
import com.chat.common.bean.SendGiftBean;
import com.chat.common.bean.Super777Bean;
import com.chat.common.bean.UserInfoBean;
import com.garrolin.game.bean.GarroLinResult;

import java.util.List;

/**
 * Adding a method here forces a matching body in RoomListenerAdapter and in any other direct
 * implementer.
 */
public interface RoomListener {

    void onRoomInfo(RoomInfoBean bean);

    void onRoleInfo(RoleInfoBean bean);

    void onChatHistory(List<RoomChatBean> list);

    void onBannersUpdated(List<ActivityBannerBean> banners);

    void onNoticeReceived(String notice);

    void onChatMessage(RoomChatBean roomChatBean);

    void onMuteChanged(boolean mute);

    void onSeatsUpdated(List<RoomSeatBean> seatList);

    void onToast(String msg);

    void onLinkOpened(Link link);

    void onRoomClosed();

    void onDisconnected();

    void onUserJoined(long encryId, String name);

    void onRelationUpdated(RoomRelationBean relationBean);

    void onUserLeft(String message, long userId);

    void onOnlineCount(int count);

    void onGiftSent(SendGiftBean giftBean);

    void onGiftSendResult(SendGiftBean giftBean, int type);

    void onPlayUpdated(RoomPlayBean roomPlayBean);

    void onFaceReceived(FaceBean faceBean);

    void onUserListUpdated(List<UserInfoBean> list);

    void onSeatChanged(RoomSeatBean seatBean);

    void onMicStateUpdated(int mute, boolean b);

    void onTimerTick(int countTime);

    void onRoomReset();

    void onSystemMessage(RoomChatBean roomSystemBean);

    void onRewardList(List<RewardItemBean> rewardItemBeans);

    /**
     * Delivers a Link together with the game module's GarroLinResult in one call, so an
     * implementer gets both at once.
     */
    void onGameLinkResult(Link link, GarroLinResult result);

    void onSpeakerToggled(boolean speakerOpen);

    void onLuckyReward(LuckyRewardBean luckyRewardBean);

    void onPkInit(PkInitBean pkInitBean);

    void onScoreUpdated(int data, int min, int max);

    void onPkPanel(PkPanelBean pkPanelBean);

    void onPkSquare(PkSquareBean pkSquareBean);

    void onRoomTypeLoaded(RoomTypeResult result);

    void onRoomPk(RoomPkBean data);

    void onGuessingSquare(GuessingSquareBean datum);

    /**
     * Spin, result and update are three separate Super777 events that carry the same bean type, so
     * an implementer tells them apart by which method is called.
     */
    void onSuper777Spin(Super777Bean data);

    void onListItemClick(ListItemBean listItemBean);

    void onGuessingInit(GuessingInitBean guessingInitBean);

    void onGuessResult(GuessResult data);

    void onGuessingAccepted(GuessingAcceptBean data);

    void onSuper777Result(Super777Bean data);

    void onCrystalOpened(CrystalOpenBean crystalOpenBean);

    void onPkAnimation(RoomPkAnimBean data);

    void onSuper777Update(Super777Bean data);

    void onGuessingCartoon(GuessingCartoonBean data);

    void onJoinApplyResult(ApplyJoinRoomResult data);

    void onKickedOut();

    void onRefresh();

    /**
     * The only red packet event in this interface. RoomListenerAdapter adds onRedPackageFetched
     * outside it, so that one can only be called through a reference typed as the adapter.
     */
    void onRedPackageInfo(RedPackageInfoBean data);
}
