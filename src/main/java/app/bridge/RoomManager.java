/*
 * Keeps the client's voice-room session in one place and ties three channels together. Commands go
 * out as named messages over the room socket. Server events come in through the inner
 * RoomListener. A voice engine's channel is joined or left depending on seats, open mics and
 * music. Events update shared fields such as seats, playBean, voiceIds, mySeat and chatMessages,
 * then go to the optional room view, which setRoomListener brings up to date when attached. Entry
 * starts with joinRoom, whose outcome arrives in onRoomIn with the room token. Delayed work runs
 * on one main-looper Handler so resetRoomState can drop it all in one call.
 */
package app.bridge;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.chat.common.bean.ActivityBannerBean;
import com.chat.common.bean.ApplyJoinRoomResult;
import com.chat.common.bean.CrystalOpenBean;
import com.chat.common.bean.FaceBean;
import com.chat.common.bean.FetchRedPackageResult;
import com.chat.common.bean.GameRuleBean;
import com.chat.common.bean.GuessResult;
import com.chat.common.bean.GuessingAcceptBean;
import com.chat.common.bean.GuessingCartoonBean;
import com.chat.common.bean.GuessingInitBean;
import com.chat.common.bean.GuessingSquareBean;
import com.chat.common.bean.Link;
import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.LuckyRewardBean;
import com.chat.common.bean.MixData;
import com.chat.common.bean.MovieListBean;
import com.chat.common.bean.PkInitBean;
import com.chat.common.bean.PkPanelBean;
import com.chat.common.bean.PkSquareBean;
import com.chat.common.bean.RankListResult;
import com.chat.common.bean.RedPackageInfoBean;
import com.chat.common.bean.RewardItemBean;
import com.chat.common.bean.RoleInfoBean;
import com.chat.common.bean.RoomBoxBean;
import com.chat.common.bean.RoomBroadcast;
import com.chat.common.bean.RoomChatBean;
import com.chat.common.bean.RoomConfigBean;
import com.chat.common.bean.RoomConfigResult;
import com.chat.common.bean.RoomInBean;
import com.chat.common.bean.RoomInfoBean;
import com.chat.common.bean.RoomMenuBean;
import com.chat.common.bean.RoomPkAnimBean;
import com.chat.common.bean.RoomPkBean;
import com.chat.common.bean.RoomPlayBean;
import com.chat.common.bean.RoomRelationBean;
import com.chat.common.bean.RoomResult;
import com.chat.common.bean.RoomSeatBean;
import com.chat.common.bean.RoomTypeResult;
import com.chat.common.bean.RoomVoiceIdBean;
import com.chat.common.bean.SendGiftBean;
import com.chat.common.bean.SendGiftResult;
import com.chat.common.bean.ShareBean;
import com.chat.common.bean.Super777Bean;
import com.chat.common.bean.TallyBean;
import com.chat.common.bean.TokenBean;
import com.chat.common.bean.UserInfoBean;
import com.chat.common.bean.im.BaseImBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.dialog.RedPacketOpenDialog;
import com.chat.rooka.dialog.SeatStarBoardDialog;
import com.chat.rooka.dialog.SeatStarRankDialog;
import com.garrolin.game.bean.GarroLinResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import callback.Callback;

import app.api.ApiClient;

import app.session.UserSession;

import app.resource.AppConfigStore;

import app.util.AppUtils;

import app.room.RoomListenerAdapter;

/**
 * Holds the state of the single voice room the client is in: seats, play data, chat history, voice
 * channel membership and local mute lists. Server events come in through listener, commands go out
 * as named messages on the room socket, and the current room view listener, when one is set, is told
 * of each change.
 */
public class RoomManager {

    /**
     * Created on the first getInstance call and never replaced, so every caller reads and writes
     * the same room state.
     */
    private static RoomManager instance;
    /**
     * Receives socket events; each handler writes into this manager's fields first and then
     * forwards to roomView when one is attached.
     */
    public final RoomListenerAdapter listener = new RoomListener();
    /**
     * Latest seat list from onSeatsUpdated. applyRoomPlay edits its entries in place, and hasSeat,
     * isSeatBanned and the blacklist and block checks search it by seat number.
     */
    public List<RoomSeatBean> seats;
    public List<UserInfoBean> lateUsers;
    public RoomPlayBean playBean;
    public RoomInfoBean roomInfo;
    public RoomResult roomResult;
    public RoleInfoBean roleInfo;
    /**
     * Seat/mic count copied from playBean.nu when that is positive; scheduleMicCountdown keeps the
     * voice channel only while it is above 1.
     */
    public int micCount;
    /**
     * Local mic switch flipped by toggleMic; schedulePostMicTask mutes the engine mic whenever
     * this is false, even for a seated user.
     */
    public boolean micOn = true;
    /**
     * When false all remote audio is muted; toggleSpeaker flips it, and refreshSeatVoices does
     * nothing while it is false.
     */
    public boolean speakerOn = true;
    /**
     * Pairs of voice uid and seat, used to map volume reports to seats and to check whether our
     * own uid has already been reported for our seat.
     */
    public List<RoomVoiceIdBean> voiceIds;
    /**
     * Our seat number, 0 when not seated; recomputed from the seat list in onSeatsUpdated or set
     * directly by onSeatIndexChanged.
     */
    public int mySeat;
    public RoomSocket imClient;
    /**
     * Kept across view changes so setRoomListener can replay the history; resetRoomState empties it.
     */
    public List<RoomChatBean> chatMessages = new ArrayList<>();
    /**
     * Guards the single greeting message added after the first chat message; cleared on each
     * successful entry and in onSpeakerToggled.
     */
    private boolean helloSent;
    //正在离开房间
    private boolean leaving;
    /**
     * Last music status sent: -1 before any send, then 0 or 1, so setMusicState only sends when
     * the status changes.
     */
    private int musicState = -1;
    private AgoraVoiceHelper voiceEngine;
    /**
     * Copied from roomTally only when showSeatStar holds; the tally timer's finish and showRank
     * read it together with tallyTidValue.
     */
    private int tallyType;
    private String tallyTidValue;
    private RoomConfigBean roomConfig;
    private RoomRelationBean relation;
    /**
     * Holds at most one dialog, always under key 1, so onRedPackageFetched can find the one that
     * is open.
     */
    private SparseArray<RedPacketOpenDialog> redPackDialogs;
    /**
     * The attached view, or null; every notification checks it first, and setRoomListener replays
     * stored state when a new one is set.
     */
    private app.room.RoomListener roomView;
    /**
     * Room token from onRoomIn; it is also the token used to join the voice channel.
     */
    private String token;
    private String roomId;
    /**
     * Voice uid reported by the engine after a join; 0 means not in the voice channel, which gates
     * updateVoiceMute and the join logic in scheduleMicCountdown.
     */
    private int joinId;
    /**
     * Set by joinRoom only when a non-null callback is given; onRoomIn calls it once and clears
     * it.
     */
    private Callback<Boolean> joinCallback;
    private CountDownTimer tallyTimer;
    /**
     * The user's own entry message that arrived while no view was attached.
     */
    private RoomChatBean pendingEnterMsg;
    /**
     * When true, the next successful onRoomIn clears all room state before taking the new token,
     * then resets the flag.
     */
    private boolean reconnecting;
    /**
     * Locally blocked user ids, stored as decimal strings; isUserBlocked converts the long id the
     * same way before the lookup.
     */
    private List<String> blockedIds;
    private RedPackageInfoBean redPackageInfo;
    private CountDownTimer voiceTimer;
    private CountDownTimer micTimer;
    /**
     * Start time of the last config request in milliseconds; loadRoomConfig refetches once 600000
     * ms have passed.
     */
    private long lastConfigTime;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each runnable sets its own field back to null when it runs; leaveRoom also nulls the voiceId
     * and token tasks.
     */
    private Runnable micTask;
    private Runnable voiceIdTask;
    private Runnable tokenTask;
    /**
     * Room and password remembered by joinRoom while the socket connects; rejoinIfPending replays
     * them once.
     */
    private String pendingRoomId;
    private String pendingPwd;
    private boolean pendingJoin;

    /**
     * Private so the only instance comes from getInstance.
     */
    private RoomManager() {
    }

    public static RoomManager getInstance() {
        if (instance == null) {
            instance = new RoomManager();
        }
        return instance;
    }

    // 清屏
    public void sendClear() {
        // Commands are built as a BaseImBean with a name and a parameter map, serialized with
        // toString and sent as text over the room socket; the send methods below follow the same
        // pattern.
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", getRoomId());
        obtainImClient().sendMessage(new BaseImBean<>("clear", params).toString());
    }

    /**
     * Binds lazily to the RoomSocket singleton so sends work even before connectIm has been
     * called.
     */
    private RoomSocket obtainImClient() {
        if (imClient == null) {
            imClient = RoomSocket.getInstance();
        }
        return imClient;
    }

    public void connectIm() {
        obtainImClient().ensureConnected();

    }

    // 进房
    public void joinRoom(String roomId, String pwd, Callback<Boolean> callback) {
        // A null callback leaves any earlier one in place, so rejoinIfPending, which passes null,
        // still reports to the first caller.
        if (callback != null) {
            joinCallback = callback;
        }
        // Refreshes the config, cached for ten minutes, and hooks the voice callbacks before the
        // join request goes out.
        loadRoomConfig(null);
        initVoiceEngine();
        if (roomConfig != null) {
            // Dropping the cached share data makes loadShare fetch it again for the room being
            // joined.
            roomConfig.share = null;
        }
        // With the socket up, the "in" request goes out at once; otherwise a loading indicator is
        // shown and the room and password are stored for rejoinIfPending to replay.
        if (obtainImClient().isConnected()) {
            ChatServiceProxy.dismissActivityLoading();
            Map<String, Object> map = new HashMap<>();
            map.put("roomid", roomId);
            map.put("pwd", pwd);
            obtainImClient().sendMessage(new BaseImBean<>("in", map).toString());
        } else {
            ChatServiceProxy.showLoadingOnActivity(true);
            pendingJoin = true;
            pendingRoomId = roomId;
            pendingPwd = pwd;
            connectIm();
        }
    }

    /**
     * Installs a listener on the voice engine each time it is called. Volume reports are matched
     * to seats, and a change in join state drives voiceId sync and the delayed mic update.
     */
    private void initVoiceEngine() {
        if (voiceEngine == null) {
            voiceEngine = AgoraVoiceHelper.getInstance();
        }
        if (voiceEngine != null) {
            voiceEngine.setOnCallBackListener(new AgoraVoiceHelper.CallBackListener() {
                @Override
                public void onVolumeChanged(int[] speakers) {
                    // For each speaking uid, a voiceId entry whose seat exists makes the view tick
                    // that seat; a nonzero uid with no seated match is muted. Example: voiceIds
                    // [{id 501, seat 2}] and speakers [501, 777] tick seat 2 and mute uid 777.
                    if (voiceIds != null) {
                        for (int uid : speakers) {
                            boolean isHasSpeak = false;
                            for (RoomVoiceIdBean idBean : voiceIds) {
                                if (idBean.id == uid && hasSeat(idBean.seat)) {
                                    isHasSpeak = true;
                                    if (roomView != null) {
                                        roomView.onTimerTick(idBean.seat);
                                    }
                                    break;
                                }
                            }

                            if (uid != 0 && !isHasSpeak) {
                                RoomManager.getInstance().setVoiceMute(uid, true);
                            }
                        }
                    }
                }

                @Override
                public void onStateChanged(int uid) {
                    // A positive uid means the channel was joined, so remote audio is muted when
                    // speakerOn is false; voiceId sync follows, and the mic state is applied one
                    // second later.
                    joinId = uid;
                    XLog.d("onJoinSuccess", "onJoinSuccess  ............" + uid);
                    if (uid > 0) {
                        setSpeakerOnVoice(!speakerOn);
                    }
                    syncVoiceIds();
                    schedulePostMicTask();
                }
            });
        }

    }

    /**
     * Finds the user on the given seat and checks the local block list; an empty or unknown seat
     * gives false.
     */
    private boolean isSeatUserBlocked(int seat) {
        if (seats != null) {
            for (RoomSeatBean bean : seats) {
                if (bean.seat == seat && bean.userInfo != null) {
                    return isUserBlocked(bean.userInfo.userid);
                }
            }
        }
        return false;
    }

    /**
     * Runs only when roomTally.otime is positive; otime is in seconds, so 90 gives a 90000 ms
     * timer that ticks each second and sends the view the needed amount and the remaining time
     * formatted from whole seconds.
     */
    private void restartTallyCountdown() {
        if (playBean != null && playBean.roomTally != null) {
            long otime = playBean.roomTally.otime;
            if (otime > 0) {
                tallyTimer = new CountDownTimer(otime * 1000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        if (roomView != null) {
                            roomView.onUserJoined(playBean.roomTally.need, AppUtils.formatDuration(millisUntilFinished / 1000));
                        }
                    }

                    // Special rooms do nothing here. Otherwise a seated non-owner whose tally is
                    // below the requirement is sent off their own seat, the full rank dialog opens
                    // when tallyType is 1, and the countdown text is cleared.
                    public void onFinish() {
                        if (isSpecialRoom()) {
                            return;
                        }
                        if (!UserSession.getInstance().isSelf(getOwnerId()) && mySeat > 0) {
                            if (playBean.roomTally.isBelowNeed()) {
                                kickSeat(mySeat);
                            }
                        }
                        if (tallyType == 1) {
                            showRank("");
                        }
                        if (roomView != null) {
                            roomView.onUserJoined(playBean.roomTally.need, "");
                        }
                    }
                }.start();
            }
        }

    }

    /**
     * Replaces any running timer; after duration seconds the audio effect is switched off. The
     * tick does nothing.
     */
    private void restartVoiceCountdown(long duration) {
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
        voiceTimer = new CountDownTimer(duration * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (voiceEngine != null) {
                    voiceEngine.setAudioEffect(false, 0);
                }
            }
        }.start();
    }

    /**
     * Returns "" when no play setup is known.
     */
    public String getDanmuPrice() {
        if (playBean != null && playBean.setup != null) {
            return playBean.setup.price;
        }
        return "";
    }

    public boolean isMovieRoom() {
        if (roomResult != null && roomResult.room != null && roomResult.room.roomInfo != null) {
            return roomResult.room.roomInfo.isMovieMode();
        }
        return false;
    }

    /**
     * Room types 100 to 199 count as special: 150 is special, while the default 12 returned before
     * roomInfo arrives is not. Special rooms skip gift chat, the greeting, broadcasts, lucky
     * notices and the tally timeout.
     */
    public boolean isSpecialRoom() {
        return getRoomType() >= 100 && getRoomType() < 200;
    }

    /**
     * Leaves the voice channel and clears per-room data but keeps the socket, roomConfig,
     * roleInfo, lateUsers, voiceIds, token and mySeat. Chat history is emptied too, so a view
     * attached afterwards gets no history.
     */
    public void resetRoomState() {
        chatMessages.clear();
        if (blockedIds != null) {
            blockedIds.clear();
        }
        stopVoice();
        if (roomView != null) {
            roomView.onDisconnected();
        }
        obtainImClient().setRoomId("");
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
        if (micTimer != null) {
            micTimer.cancel();
        }
        if (voiceEngine != null) {
            voiceEngine.resetMusic();
        }
        // Removing every callback drops pending mic, voiceId and join tasks as well as delayed
        // chat and greeting messages posted through this handler.
        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
        }
        cancelTallyTimer();
        LocalMusicPlayer.getInstance().stop();
        if (redPackDialogs != null) {
            redPackDialogs.clear();
        }
        // Back to 0 so the join logic treats the voice channel as left.
        joinId = 0;
        roomId = "";
        redPackageInfo = null;
        playBean = null;
        roomResult = null;
        roomInfo = null;
        if (seats != null) {
            seats.clear();
        }
    }

    /**
     * Full exit: also drops the cached config so the next join fetches it again, then closes the
     * socket.
     */
    public void exitRoom() {
        resetRoomState();
        roomConfig = null;
        obtainImClient().disconnect();
    }

    /**
     * The flag is cleared before replaying, so a second call does nothing unless joinRoom defers
     * again; no callback is passed, so the stored one is kept.
     */
    public void rejoinIfPending() {
        if (pendingJoin) {
            pendingJoin = false;
            if (!TextUtils.isEmpty(pendingRoomId)) {
                joinRoom(pendingRoomId, pendingPwd, null);
            }
        }
    }

    /**
     * leaving tells the next onSpeakerToggled that state was already reset. "leave" must go out
     * before resetRoomState, because the reset blanks the room id it sends.
     */
    public void leaveAndReset() {
        leaving = true;
        speakerOn = true;
        leaveRoom();
        resetRoomState();
    }

    public void saveType(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        obtainImClient().sendMessage(new BaseImBean<>("typeSave", params).toString());
    }

    /**
     * isInvite goes to the server as 1 or 0.
     */
    public void sendJoin(boolean isInvite) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", getRoomId());
        params.put("isInvite", isInvite ? 1 : 0);
        obtainImClient().sendMessage(new BaseImBean<>("join", params).toString());
    }

    /**
     * Reports our own seat with the flag; toggleMic sends 1 when the mic was switched off and 0
     * when it was switched on.
     */
    public void sendOffMic(int offmic) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", getRoomId());
        params.put("seat", mySeat);
        params.put("offmic", offmic);
        obtainImClient().sendMessage(new BaseImBean<>("offmic", params).toString());
    }

    // 上麦
    public void sitDown(int seat) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", getRoomId());
        params.put("seat", seat);
        obtainImClient().sendMessage(new BaseImBean<>("sit", params).toString());
    }

    // 下麦
    public void standUp(int seat) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", getRoomId());
        params.put("seat", seat);
        obtainImClient().sendMessage(new BaseImBean<>("stand", params).toString());
    }

    public void sendDownMic(int seat) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", getRoomId());
        params.put("seat", seat);
        obtainImClient().sendMessage(new BaseImBean<>("downmic", params).toString());
    }

    // 踢人
    public void kickUser(long userId, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", getRoomId());
        params.put("userid", userId);
        params.put("type", type);
        obtainImClient().sendMessage(new BaseImBean<>("kick", params).toString());
    }

    // 踢人下麦
    public void kickSeat(int seat) {
        // Uses the same "stand" message as standUp, with kick set to 1; the tally timer uses it to
        // remove a seated user below the requirement.
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", getRoomId());
        params.put("seat", seat);
        params.put("kick", 1);
        obtainImClient().sendMessage(new BaseImBean<>("stand", params).toString());
    }

    // 禁麦
    public void sendSeatStatus(int seat, boolean banned) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", getRoomId());
        params.put("seat", seat);
        // banned maps to status 3, unbanned to 1.
        params.put("status", banned ? 3 : 1);
        obtainImClient().sendMessage(new BaseImBean<>("status", params).toString());
    }

    // manager:设置管理员
    public void setManager(long userId, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", getRoomId());
        params.put("targetUserid", userId);
        params.put("status", status);
        obtainImClient().sendMessage(new BaseImBean<>("manager", params).toString());
    }

    // 处理黑名单
    public void blackDeal(long userId, int process) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", getRoomId());
        params.put("userid", userId);
        params.put("process", process);
        // The type is fixed at 1 for every call.
        params.put("type", 1);
        obtainImClient().sendMessage(new BaseImBean<>("blackdeal", params).toString());
    }

    // 关注/取消关注
    public void sendFollow(int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", getRoomId());
        params.put("status", status);
        obtainImClient().sendMessage(new BaseImBean<>("follow", params).toString());
    }

    // 接受上麦邀请
    public void acceptMic(long userId, int rand) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", getRoomId());
        params.put("userid", userId);
        params.put("rand", rand);
        obtainImClient().sendMessage(new BaseImBean<>("acceptmic", params).toString());
    }

    // invmic:邀请上麦
    public void inviteMic(long userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", getRoomId());
        params.put("userid", userId);
        obtainImClient().sendMessage(new BaseImBean<>("invmic", params).toString());
    }

    public void inviteMember(long userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", getRoomId());
        params.put("targetUserid", userId);
        obtainImClient().sendMessage(new BaseImBean<>("inviteMember", params).toString());
    }

    public void sendRoomGift(String count, String gameId) {
        MixData mixData = new MixData();
        mixData.roomid = getRoomId();
        mixData.gameId = gameId;
        mixData.from = 3;
        int giftCount;
        // A count that does not parse, such as "abc", is sent as 0; the receiver is the room owner
        // id as text, and the response is ignored.
        try {
            giftCount = Integer.parseInt(count);
        } catch (Exception e) {
            e.fillInStackTrace();
            giftCount = 0;
        }
        ApiClient.getInstance().sendGift(giftCount, 11, 1, getOwnerId() + "", 1, mixData.toString())
                .compose(XApi.<BaseModel<SendGiftResult>>getApiTransformer())
                .compose(XApi.<BaseModel<SendGiftResult>>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<SendGiftResult>>() {
                    @Override
                    public void onNext(BaseModel<SendGiftResult> sendGiftResultBaseModel) {
                    }

                });
    }

    public void joinVoiceChannel(String voiceToken, String voiceRoomId) {
        // Does nothing until initVoiceEngine has created the engine.
        if (voiceEngine != null) {
            voiceEngine.startJoinWithToken(new TokenBean(voiceRoomId, voiceToken));
        }
    }

    public void stopVoice() {
        if (voiceEngine != null) {
            voiceEngine.stopChannel();
        }
    }

    public void setMusicState(boolean isPlay) {
        // The first call always sends because musicState starts at -1; true, true, false sends 1
        // and then 0, with the repeat dropped.
        if (musicState != (isPlay ? 1 : 0)) {
            musicState = isPlay ? 1 : 0;
            Map<String, Object> params = new HashMap<>();
            params.put("status", isPlay ? 1 : 0);  // 0，不播放，1播放
            obtainImClient().sendMessage(new BaseImBean<>("playMusic", params).toString());
        }
    }

    public void setSpeakerOnVoice(boolean open) {
        // Passing true mutes all remote audio; callers pass !speakerOn.
        if (voiceEngine != null) {
            voiceEngine.muteAllRemote(open);
        }
    }

    public void updateVoiceMute(boolean mute) {
        // Only acts once the engine has reported a positive uid; schedulePostMicTask reapplies the
        // mic state after each join.
        if (voiceEngine != null && joinId > 0) {
            voiceEngine.setMicMuted(mute);
        }
    }

    public void setVoiceMute(int uid, boolean mute) {
        if (voiceEngine != null) {
            voiceEngine.muteRemoteAudio(uid, mute);
        }
    }

    private void refreshSeatVoices() {
        // With the speaker on, each voice uid is muted when the user on its seat is blacklisted or
        // locally blocked and unmuted otherwise; with the speaker off, all remote audio is already
        // muted.
        if (speakerOn && voiceIds != null) {
            if (!voiceIds.isEmpty()) {
                for (RoomVoiceIdBean idBean : voiceIds) {
                    if (voiceEngine != null) {
                        voiceEngine.muteRemoteAudio(idBean.id, (isSeatBlacklisted(idBean.seat) || isSeatUserBlocked(idBean.seat)));
                    }
                }
            }
        }
    }

    // 上报自己的 voiceId
    private void syncVoiceIds() {
        // Only seated users report. Not joined: scheduleMicCountdown decides whether to join.
        // Joined: the uid is sent after a delay when the list is empty, has no entry for our seat,
        // or has a different uid there; e.g. mySeat 3, joinId 88 and {seat 3, id 42} sends 88.
        if (isOnMic()) {
            if (joinId == 0) {
                scheduleMicCountdown();
            } else if (voiceIds == null || voiceIds.isEmpty()) {
                scheduleVoiceIdTask(joinId);
            } else {
                boolean ok = false;
                for (RoomVoiceIdBean idBean : voiceIds) {
                    if (idBean.seat == mySeat) {
                        ok = true;
                        if (joinId != idBean.id) {
                            scheduleVoiceIdTask(joinId);
                            break;
                        }
                    }
                }
                if (!ok) {
                    scheduleVoiceIdTask(joinId);
                }

            }
        }
    }

    public void updateMicState(boolean micMute) {
        // micMute true mutes the engine mic, and the view is told the opposite, whether the mic is
        // open.
        updateVoiceMute(micMute);
        if (roomView != null) {
            roomView.onMicStateUpdated(mySeat, !micMute);
        }
    }

    public boolean isManager() {
        return roleInfo != null && roleInfo.isMangerUp();
    }

    public boolean isOnMic() {
        // Seat numbers start above 0.
        return mySeat > 0;
    }

    public boolean isSeatBanned() {
        // False when not seated or when our seat is missing from the list.
        if (seats != null && mySeat > 0) {
            for (RoomSeatBean bean : seats) {
                if (bean.seat == mySeat) {
                    return bean.isBan();
                }
            }
        }
        return false;
    }

    public boolean isRoomOwner() {
        // Prefers the owner from the room result and falls back to the role info before a result
        // arrives.
        if (roomResult != null
                && roomResult.room != null
                && roomResult.room.userInfo != null) {
            UserSession session = UserSession.getInstance();
            return session.isSelf(roomResult.room.userInfo.userid);
        } else if (roleInfo != null) {
            return roleInfo.isRoomer();
        }
        return false;
    }

    public boolean isFollowed() {
        if (this.relation != null) {
            return this.relation.isFollow();
        }
        return false;
    }

    public void sendGuessFace(int faceType) {
        Map<String, Object> params = new HashMap<>();
        params.put("seat", mySeat);
        params.put("faceType", faceType);
        params.put("roomid", getRoomId());
        obtainImClient().sendMessage(new BaseImBean<>("guessFace", params).toString());
    }

    public void sendChatMsg(String msg, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", getRoomId());
        params.put("content", msg);
        params.put("type", type);
        obtainImClient().sendMessage(new BaseImBean<>("chat", params).toString());
    }

    public void sendEmoji(String emoji) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", getRoomId());
        params.put("eid", emoji);
        // Emoji are sent as chat with type 12 and the emoji id under "eid".
        params.put("type", 12);
        obtainImClient().sendMessage(new BaseImBean<>("chat", params).toString());
    }

    public void sendFace(int type, int id) {
        Map<String, Object> params = new HashMap<>();
        // Uses the current seat, which is 0 when not seated.
        params.put("seat", mySeat);
        params.put("id", id);
        params.put("type", type);
        obtainImClient().sendMessage(new BaseImBean<>("face", params).toString());
    }

    public void sendRoomType() {
        obtainImClient().sendMessage(new BaseImBean<>("roomType", new Object()).toString());

    }

    public void loadRoomConfig(final Callback<List<RoomMenuBean>> callback) {
        // Fetches only when nothing is cached or 600000 ms (ten minutes) have passed since the
        // last fetch started; otherwise answers synchronously from the cache. The time is recorded
        // before the request, and a response without data leaves the callback uncalled.
        if (roomConfig == null || System.currentTimeMillis() - lastConfigTime >= 600000L) {
            lastConfigTime = System.currentTimeMillis();
            ApiClient.getInstance().getRoomConfig("conf", UserSession.getInstance().getUserInfo().userid, "")
                    .compose(XApi.<BaseModel<RoomConfigResult>>getApiTransformer())
                    .compose(XApi.<BaseModel<RoomConfigResult>>getScheduler())
                    .subscribe(new ApiSubscriber<BaseModel<RoomConfigResult>>() {
                        @Override
                        public void onNext(BaseModel<RoomConfigResult> roomConfigResultBaseModel) {
                            if (roomConfigResultBaseModel != null && roomConfigResultBaseModel.data != null) {
                                roomConfig = roomConfigResultBaseModel.data.conf;
                                if (roomView != null) {
                                    roomView.onBannersUpdated(roomConfig.actEntrance);
                                }
                                if (callback != null) {
                                    callback.onCallBack(roomConfig.menus);
                                }
                            }
                        }
                    });
        } else if (callback != null) {
            callback.onCallBack(roomConfig.menus);
        }
    }

    public void loadShare(final Callback<ShareBean> callback) {
        // Does nothing until roomConfig exists; share data for the current room is fetched once
        // and cached until joinRoom clears it.
        if (roomConfig != null) {
            if (roomConfig.share == null) {
                ApiClient.getInstance().getRoomConfig("share", UserSession.getInstance().getUserInfo().userid, getRoomId())
                        .compose(XApi.<BaseModel<RoomConfigResult>>getApiTransformer())
                        .compose(XApi.<BaseModel<RoomConfigResult>>getScheduler())
                        .subscribe(new ApiSubscriber<BaseModel<RoomConfigResult>>() {
                            @Override
                            public void onNext(BaseModel<RoomConfigResult> roomConfigResultBaseModel) {
                                if (roomConfigResultBaseModel != null && roomConfigResultBaseModel.data != null) {
                                    roomConfig.share = roomConfigResultBaseModel.data.share;
                                    if (callback != null) {
                                        callback.onCallBack(roomConfig.share);
                                    }
                                }
                            }
                        });
            } else {
                if (callback != null) {
                    callback.onCallBack(roomConfig.share);
                }

            }
        }
    }

    private void schedulePostMicTask() {
        // Cancels a pending run and posts again one second out, so calls within that second
        // collapse into one update.
        if (micTask != null) {
            getHandler().removeCallbacks(micTask);
        }
        if (micTask == null) {
            micTask = new Runnable() {
                @Override
                public void run() {
                    micTask = null;
                    // Mutes the mic when not seated, when the seat is banned or when micOn is
                    // false, and unmutes it otherwise.
                    updateMicState(mySeat == 0 || isSeatBanned() || !micOn);
                }
            };
        }
        getHandler().postDelayed(micTask, 1000);
    }

    public void scheduleVoiceIdTask(final int id) {
        // Cancels a pending post and reposts one second out, so a burst of seat and voiceId
        // updates sends one report.
        if (voiceIdTask != null) {
            getHandler().removeCallbacks(voiceIdTask);
        }
        if (voiceIdTask == null) {
            voiceIdTask = new Runnable() {
                @Override
                public void run() {
                    voiceIdTask = null;
                    Map<String, Object> params = new HashMap<>();
                    params.put("id", id);

                    obtainImClient().sendMessage(new BaseImBean<>("voiceId", params).toString());
                }
            };
        }
        getHandler().postDelayed(voiceIdTask, 1000);

    }

    private void scheduleMicCountdown() {
        // Decides whether the device should be in the voice channel; nothing happens until a seat
        // list exists.
        if (seats != null) {
            int seatCount = seats.size();
            // 播放音乐或有人开麦时需要保持语音频道
            boolean needVoice = isPlayingMusic() && micCount > 1;
            if (!needVoice && seatCount > 0 && micCount > 1) {
                for (RoomSeatBean bean : seats) {
                    if (bean.openMic()) {
                        needVoice = true;
                        break;
                    }
                }
            }
            if (!needVoice) {
                // Not needed and not joined: nothing to leave.
                if (joinId == 0) {
                    return;
                }
                // With one mic or fewer the channel is left at once instead of after the 30 s
                // wait.
                if (micCount <= 1) {
                    joinId = 0;
                    stopVoice();
                    return;
                }
                // A running timer is left alone, so the 30 s wait counts from the first time the
                // channel became unneeded; when it ends while joined, the channel is left.
                if (micTimer == null) {
                    micTimer = new CountDownTimer(30000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            micTimer = null;
                            if (joinId != 0) {
                                joinId = 0;
                                stopVoice();
                            }
                        }
                    };
                    micTimer.start();
                }
                return;
            }
            // Voice is needed again, so any pending leave is cancelled.
            if (micTimer != null) {
                micTimer.cancel();
                micTimer = null;
            }
            // Joins only when out of the channel with both a token and a room id, one second later
            // and coalesced through tokenTask.
            if (joinId == 0 && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(getRoomId())) {
                if (tokenTask != null) {
                    getHandler().removeCallbacks(tokenTask);
                }
                if (tokenTask == null) {
                    tokenTask = new Runnable() {
                        @Override
                        public void run() {
                            tokenTask = null;
                            joinVoiceChannel(token, getRoomId());
                        }
                    };
                }
                getHandler().postDelayed(tokenTask, 1000);
            }
        }
    }

    public boolean hasSeat(int seat) {
        // True when any seat has the number, occupied or not.
        if (seats != null) {
            for (RoomSeatBean bean : seats) {
                if (bean.seat == seat) {
                    return true;
                }
            }
        }
        return false;
    }

    // 闭麦开麦
    public void toggleMic() {
        // Acts only when seated. The engine gets the old value, so switching off mutes and
        // switching on unmutes; the view and the server then get the new state.
        if (mySeat > 0) {
            boolean wasOn = micOn;
            micOn = !micOn;
            updateVoiceMute(wasOn);
            if (roomView != null) {
                roomView.onMicStateUpdated(mySeat, micOn);
            }
            int offMic = micOn ? 0 : 1;
            sendOffMic(offMic);
        }

    }

    public void toggleSpeaker() {
        // Flips the speaker and mutes or unmutes all remote audio; switching it back on reapplies
        // per-seat mutes for blacklisted and blocked users.
        speakerOn = !speakerOn;
        setSpeakerOnVoice(!speakerOn);
        if (speakerOn) {
            refreshSeatVoices();
        }

    }

    public void notifyRoomStatus(long userid) {
        if (roomView != null) {
            roomView.onUserLeft(getRoomId(), userid);
        }
    }

    public void notifyLink(Link link) {
        if (roomView != null) {
            roomView.onLinkOpened(link);
        }
    }

    public void notifyGarroLinResult(Link link, GarroLinResult garroLinResult) {
        if (roomView != null) {
            roomView.onGameLinkResult(link, garroLinResult);
        }
    }

    // 离开房间
    private void leaveRoom() {
        // Clearing these fields makes later schedule calls build new runnables.
        voiceIdTask = null;
        tokenTask = null;
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", getRoomId());
        obtainImClient().sendMessage(new BaseImBean<>("leave", params).toString());
    }

    /**
     * Inner class so each handler can write this manager's fields. Most handlers only forward to
     * the view; those with more code keep seats, play data, voice ids and chat history consistent.
     */
    public class RoomListener extends RoomListenerAdapter {
        /**
         * User id of the seat last marked top by applyRoomPlay, so the mark can be removed when
         * the top scorer changes.
         */
        private long lastTopUserId;


        @Override
        public void onRoomIn(RoomInBean roomIn) {
            if (roomIn == null) {
                return;
            }
            // A non-empty token means entry succeeded; without one, only the callback is told.
            if (!TextUtils.isEmpty(roomIn.token)) {
                helloSent = false;
                // After a reconnect the old room state is cleared before the new room is taken.
                if (reconnecting) {
                    RoomManager.this.speakerOn = true;
                    RoomManager.this.resetRoomState();
                }
                reconnecting = false;
                obtainImClient().setRoomId(roomIn.roomid);
                // When already in a voice channel under a different earlier token, it rejoins with
                // the new one; e.g. joinId 88 and token A replaced by B joins with B.
                if (joinId > 0 && !TextUtils.isEmpty(token) && !TextUtils.equals(token, roomIn.token)) {
                    joinVoiceChannel(roomIn.token, roomIn.roomid);
                }
                token = roomIn.token;
                roomId = roomIn.roomid;
            }
            // Receives true on success and false on an empty token, at most once per stored
            // callback.
            if (joinCallback != null) {
                joinCallback.onCallBack(!TextUtils.isEmpty(roomIn.token));
                joinCallback = null;
            }

        }

        @Override
        public void onRoomResult(RoomResult roomResult) {
            // The late user list is stored and forwarded whenever the result carries one.
            if (roomResult.room != null && roomResult.room.late != null) {
                lateUsers = roomResult.room.late;
                if (roomView != null) {
                    roomView.onUserListUpdated(lateUsers);
                }
            }
            boolean isFollow;
            // Follow state is reported only for the first result after a reset, since later
            // results find roomResult already set.
            if (RoomManager.this.roomResult == null) {
                if (roomResult.room != null && roomResult.room.roomInfo != null) {
                    isFollow = roomResult.room.roomInfo.isFollow();
                    if (roomView != null) {
                        roomView.onMuteChanged(isFollow);
                    }
                }
            }
            RoomManager.this.roomResult = roomResult;
            if (roomResult.room != null) {
                RoomManager.this.roomInfo = roomResult.room.roomInfo;
                // When the room belongs to us and the session has no room yet, the session takes
                // this room info.
                if (UserSession.getInstance().isSelf(RoomManager.this.roomResult.room.getUserId()) && UserSession.getInstance().isNoRoom()) {
                    UserSession.getInstance().updateRoomInfo(RoomManager.this.roomInfo);
                }
                // The owner id is copied into roomInfo so readers of roomInfo alone have it.
                if (roomResult.room.userInfo != null && roomInfo != null) {
                    roomInfo.owner = roomResult.room.userInfo.userid;
                }
            }
            if (roomView != null) {
                roomView.onRoomInfo(roomInfo);
            }

        }

        @Override
        public void onRoomClosed() {
            if (roomView != null) {
                roomView.onRoomClosed();
            }
        }

        @Override
        public void onRoomTypeLoaded(RoomTypeResult result) {
            if (roomView != null) {
                roomView.onRoomTypeLoaded(result);
            }
        }

        @Override
        public void onRelationUpdated(RoomRelationBean relationBean) {
            relation = relationBean;
            if (roomView != null) {
                roomView.onRelationUpdated(relationBean);
            }
        }

        @Override
        public void onGuessingSquare(GuessingSquareBean bean) {
            if (roomView != null) {
                roomView.onGuessingSquare(bean);
            }
        }

        @Override
        public void onSuper777Spin(Super777Bean bean) {
            if (roomView != null) {
                roomView.onSuper777Spin(bean);
            }
        }

        @Override
        public void onToast(String toast) {
            if (roomView != null) {
                roomView.onToast(toast);
            }
        }

        @Override
        public void onSeatIndexChanged(int mineIndex) {
            // Direct seat update; when in the voice channel, the uid is reported again for the new
            // seat.
            mySeat = mineIndex;
            if (joinId != 0) {
                scheduleVoiceIdTask(joinId);
            }
        }

        @Override
        public void onFaceReceived(FaceBean bean) {
            if (roomView != null) {
                roomView.onFaceReceived(bean);
            }
        }

        @Override
        public void onSpeakerToggled(boolean open) {
            // When leaveAndReset set leaving, state was already reset; otherwise it is reset here.
            // The view learns whether the leave was ours, and both flags clear for the next room.
            if (!leaving) {
                resetRoomState();
            }
            if (roomView != null) {
                roomView.onSpeakerToggled(leaving);
            }
            leaving = false;
            helloSent = false;

        }

        @Override
        public void onChatMessage(RoomChatBean msg) {
            // Drops null messages, those marked for removal and those from blacklisted senders;
            // special rooms also drop gift messages.
            if (msg == null || msg.needRemove() || isBlacklisted(msg.getUserId())) {
                return;
            }
            if (isSpecialRoom() && msg.isGiftMsg()) {
                return;
            }
            // Emote messages update the sender's seat score at once but join the chat list two
            // seconds later.
            if (msg.isEmoMsg()) {
                if (seats != null) {
                    for (RoomSeatBean bean : seats) {
                        if (bean.userInfo != null && bean.userInfo.userid == msg.getUserId()) {
                            if (roomView != null) {
                                roomView.onScoreUpdated(bean.seat, msg.body.faceType, msg.body.num);
                            }
                            break;
                        }
                    }
                }
                getHandler().postDelayed(() -> addChatMessageNow(msg), 2000);
                return;
            }
            // 自己的进房消息，视图未加载时暂存
            if (msg.isEnterMsg() && UserSession.getInstance().isSelf(msg.body.userInfo.userid)) {
                // The user's own entry message is kept when no view is attached, and setRoomListener
                // shows it once as a system message.
                if (roomView == null) {
                    pendingEnterMsg = msg;
                }
            }
            addChatMessage(msg);

            // The first accepted message after entry schedules one greeting 500 ms later; special
            // rooms skip it.
            if (!helloSent && !isSpecialRoom()) {
                helloSent = true;
                getHandler().postDelayed(() -> addSayHelloMsg(), 500);
            }

        }

        @Override
        public void onBannersUpdated(List<ActivityBannerBean> actEntrance) {
            // Stored in the config as well, so a later view attach replays the new banners.
            if (roomConfig != null) {
                roomConfig.actEntrance = actEntrance;
            }
            if (roomView != null) {
                roomView.onBannersUpdated(actEntrance);
            }
        }

        @Override
        public void onKickedOut() {

            // Keeps only the oldest message and drops the rest of the history.
            if (chatMessages != null && !chatMessages.isEmpty()) {
                RoomChatBean bean = chatMessages.get(0);
                chatMessages.clear();
                chatMessages.add(bean);

            }
            if (roomView != null) {
                roomView.onKickedOut();
            }
        }

        @Override
        public void onRoleInfo(RoleInfoBean roleInfoBean) {
            roleInfo = roleInfoBean;
            if (roomView != null) {
                roomView.onRoleInfo(roleInfo);
            }
        }

        @Override
        public void onUserListUpdated(List<UserInfoBean> users) {
            lateUsers = users;
            if (roomView != null) {
                roomView.onUserListUpdated(lateUsers);
            }

        }

        @Override
        public void onSeatsUpdated(List<RoomSeatBean> updatedSeats) {
            // The list is stored and voice need re-evaluated first. mySeat is then found by
            // matching our user id, staying 0 when we are not seated, before the view is told and
            // the mic state reapplied one second later.
            seats = updatedSeats;
            scheduleMicCountdown();
            mySeat = 0;
            if (seats != null) {
                for (RoomSeatBean bean : seats) {
                    if (bean.userInfo != null && UserSession.getInstance().isSelf(bean.userInfo.userid)) {
                        mySeat = bean.seat;
                        break;
                    }
                }

            }
            if (roomView != null) {
                roomView.onSeatsUpdated(seats);
            }
            schedulePostMicTask();
        }

        @Override
        public void onJoinApplyResult(ApplyJoinRoomResult result) {
            if (roomView != null) {
                roomView.onJoinApplyResult(result);
            }
        }

        @Override
        public void onRewardList(List<RewardItemBean> array) {
            if (roomView != null) {
                roomView.onRewardList(array);
            }
        }

        @Override
        public void onGiftSent(SendGiftBean result) {
            // A big gift animation is queued when the banner setting allows it and the gift asks
            // for one; if the receiver is seated, the view also gets that seat.
            if (AppConfigStore.getInstance().isGiftBannerEnabled() && result.showBigGift()) {
                BigGiftAnimManager.getInstance().enqueue(result);
            }
            if (roomView != null) {
                roomView.onGiftSent(result);
            }
            if (result != null && seats != null) {
                for (RoomSeatBean bean : seats) {
                    if (bean.userInfo != null && bean.userInfo.userid == result.getTo()) {
                        if (roomView != null) {
                            roomView.onGiftSendResult(result, bean.seat);
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void onNoticeReceived(String notice) {
            if (roomView != null) {
                roomView.onNoticeReceived(notice);
            }
        }

        @Override
        public void onRefresh() {
            if (roomView != null) {
                roomView.onRefresh();
            }
        }

        @Override
        public void onRoomBackground() {
            // Answers this event with a guessing square request.
            sendGuessingSquare();
        }

        @Override
        public void onLuckyReward(LuckyRewardBean bean) {
            if (roomView != null) {
                roomView.onLuckyReward(bean);
            }
        }

        @Override
        public void onPlayUpdated(RoomPlayBean playBean) {
            if (playBean == null) {
                return;
            }
            // Seat flags and tally scores go to the current seats first; a new voice id list
            // replaces the stored one and triggers sync.
            applyRoomPlay(playBean);
            if (playBean.vd != null) {
                voiceIds = playBean.vd;
                syncVoiceIds();
            }
            // The first update becomes the stored play data; later ones are merged into it.
            if (RoomManager.this.playBean == null) {
                RoomManager.this.playBean = playBean;
            } else {
                RoomManager.this.playBean.updateBean(playBean);
            }
            if (playBean.blacklist != null && !playBean.blacklist.isEmpty()) {
                refreshSeatVoices();
            }
            // A new tally restarts the countdown: the old timer is cancelled, the view text
            // cleared and a new timer started from otime.
            if (playBean.roomTally != null) {
                if (playBean.roomTally.showSeatStar()) {
                    tallyType = RoomManager.this.playBean.roomTally.type;
                    tallyTidValue = RoomManager.this.playBean.roomTally.tid;
                }
                cancelTallyTimer();
                if (roomView != null) {
                    roomView.onUserJoined(playBean.roomTally.need, "");
                }
                restartTallyCountdown();
            }
            // The incoming bean takes lucky and guessing from the merged stored bean, so the view
            // sees the merged values for those two.
            playBean.lucky = RoomManager.this.playBean.lucky;
            playBean.guessing = RoomManager.this.playBean.guessing;
            if (roomView != null) {
                roomView.onPlayUpdated(playBean);
            }
            // A positive nu updates micCount and re-evaluates voice need; 0 keeps the old count.
            int nu = RoomManager.this.playBean.nu;
            if (nu > 0) {
                micCount = nu;
                scheduleMicCountdown();
            }

        }

        @Override
        public void onOnlineCount(int count) {
            if (roomView != null) {
                roomView.onOnlineCount(count);
            }
        }

        /**
         * offmic and banned map seat numbers as text to values; {"3": 1} sets seat 3's offmic to 1
         * and redraws it. Errors while walking these two maps are swallowed, so one bad entry ends
         * that map without stopping the update.
         */
        private void applyRoomPlay(RoomPlayBean bean) {

            if (bean.offmic != null) {
                try {
                    Set<String> offmic = bean.offmic.keySet();
                    for (String key : offmic) {

                        for (RoomSeatBean seat : seats) {
                            if (TextUtils.equals(key, String.valueOf(seat.seat))) {
                                Integer off = bean.offmic.get(key);
                                if (off != null) {
                                    seat.offmic = off;
                                    if (roomView != null) {
                                        roomView.onSeatChanged(seat);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
            if (bean.banned != null) {
                try {
                    Set<String> banned = bean.banned.keySet();
                    for (String key : banned) {
                        for (RoomSeatBean seat : seats) {
                            if (TextUtils.equals(key, String.valueOf(seat.seat))) {
                                Integer off = bean.banned.get(key);
                                if (off != null) {
                                    seat.banned = off;
                                    if (roomView != null) {
                                        roomView.onSeatChanged(seat);
                                    }
                                    break;
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
            // 更新麦位计分
            if (bean.tallyRenew != null) {
                // When the top scorer changes, the seat of the old top user loses its mark first,
                // only while a view is attached.
                if (bean.tallyRenew.top != lastTopUserId && roomView != null) {
                    for (RoomSeatBean seat : seats) {
                        if (seat.userInfo != null && lastTopUserId == seat.userInfo.userid) {
                            seat.showTop = false;
                            roomView.onSeatChanged(seat);
                            break;
                        }
                    }
                }
                // value maps user id to score. Our own score also goes into
                // playBean.roomTally.myCurrent, and any seat holding the top id is marked top and
                // remembered.
                if (bean.tallyRenew.value != null) {
                    Set<Long> value = bean.tallyRenew.value.keySet();
                    for (Long userid : value) {
                        if (UserSession.getInstance().isSelf(userid)) {
                            Long o = bean.tallyRenew.value.get(userid);
                            if (o != null) {
                                if (RoomManager.this.playBean != null && RoomManager.this.playBean.roomTally != null) {
                                    RoomManager.this.playBean.roomTally.myCurrent = o;
                                }
                            }
                        }
                        for (RoomSeatBean seat : seats) {
                            if (seat.userInfo != null && seat.userInfo.userid == bean.tallyRenew.top) {
                                seat.showTop = true;
                                lastTopUserId = seat.userInfo.userid;
                            }
                            if (seat.userInfo != null && seat.userInfo.userid == userid) {
                                if (seat.roomTally == null) {
                                    seat.roomTally = new TallyBean();
                                }

                                Long o = bean.tallyRenew.value.get(userid);
                                if (o != null) {
                                    seat.roomTally.value = o;
                                    if (roomView != null) {
                                        roomView.onSeatChanged(seat);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                // level maps user id to level, stored in that user's seat tally.
                if (bean.tallyRenew.level != null) {
                    Set<Long> value = bean.tallyRenew.level.keySet();
                    for (Long userid : value) {
                        for (RoomSeatBean seat : seats) {
                            if (seat.userInfo != null && seat.userInfo.userid == userid) {
                                if (seat.roomTally == null) {
                                    seat.roomTally = new TallyBean();
                                }

                                Integer o = bean.tallyRenew.level.get(userid);
                                if (o != null) {
                                    seat.roomTally.level = o;
                                    if (roomView != null) {
                                        roomView.onSeatChanged(seat);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }

        // 房间麦上用户voiceId下发
        @Override
        public void onVoiceIdsUpdated(List<RoomVoiceIdBean> voiceIds) {
            // Stores the list, reapplies per-seat mutes, then checks our own report.
            RoomManager.this.voiceIds = voiceIds;
            refreshSeatVoices();
            syncVoiceIds();
        }

        @Override
        public void onPkInit(PkInitBean bean) {
            if (roomView != null) {
                roomView.onPkInit(bean);
            }
        }

        @Override
        public void onPkPanel(PkPanelBean bean) {
            if (roomView != null) {
                roomView.onPkPanel(bean);
            }
        }

        @Override
        public void onCrystalOpened(CrystalOpenBean bean) {
            if (roomView != null) {
                roomView.onCrystalOpened(bean);
            }
        }

        @Override
        public void onSuper777Update(Super777Bean bean) {
            if (roomView != null) {
                roomView.onSuper777Update(bean);
            }
        }

        @Override
        public void onGuessingAccepted(GuessingAcceptBean bean) {
            if (roomView != null) {
                roomView.onGuessingAccepted(bean);
            }
        }

        @Override
        public void onRedPackageFetched(FetchRedPackageResult result) {
            if (redPackDialogs != null) {
                // The open dialog sits under key 1; only a showing dialog gets the result, and the
                // map is emptied afterwards.
                RedPacketOpenDialog dialog = redPackDialogs.get(1);
                if (dialog != null && dialog.isShowing()) {
                    dialog.showResult(result);
                    redPackDialogs.clear();
                }
            }
        }

        @Override
        public void onBroadcast(RoomBroadcast broadcast) {
            // The broadcast is wrapped in a SendGiftBean so the big gift queue can show it;
            // special rooms skip it.
            if (broadcast != null && !isSpecialRoom() && broadcast.canShowInGame()) {
                SendGiftBean test = new SendGiftBean();
                test.broadcast = broadcast;
                BigGiftAnimManager.getInstance().enqueue(test);
            }
        }

        @Override
        public void onLuckyRewardNotice(LuckyRewardBean broadcast) {
            // A lucky notice becomes a SendGiftBean with the lucky flag, sender, room id and text
            // for the same queue.
            if (!isSpecialRoom() && AppConfigStore.getInstance().isGiftBannerEnabled() && broadcast != null) {
                SendGiftBean test = new SendGiftBean();
                test.isLuckyLottery = true;
                test.fromUserInfo = broadcast.userInfo;
                test.roomInfo = new RoomInfoBean();
                test.roomInfo.roomid = broadcast.roomid;
                test.tips = broadcast.txt;
                BigGiftAnimManager.getInstance().enqueue(test);
            }
        }

        @Override
        public void onPkAnimation(RoomPkAnimBean animBean) {
            if (roomView != null) {
                roomView.onPkAnimation(animBean);
            }
        }

        @Override
        public void onGuessingCartoon(GuessingCartoonBean bean) {
            if (roomView != null) {
                roomView.onGuessingCartoon(bean);
            }
        }

        @Override
        public void onRoomPk(RoomPkBean roomPkBean) {
            if (roomView != null) {
                roomView.onRoomPk(roomPkBean);
            }
        }

        @Override
        public void onPkSquare(PkSquareBean bean) {
            if (roomView != null) {
                roomView.onPkSquare(bean);
            }
        }

        @Override
        public void onSuper777Result(Super777Bean result) {
            if (roomView != null) {
                roomView.onSuper777Result(result);
            }
        }

        @Override
        public void onGuessingInit(GuessingInitBean result) {
            if (roomView != null) {
                roomView.onGuessingInit(result);
            }
        }

        @Override
        public void onGuessResult(GuessResult guessResult) {
            if (roomView != null) {
                roomView.onGuessResult(guessResult);
            }
        }

        @Override
        public void onListItemClick(ListItemBean itemBean) {
            if (roomView != null) {
                roomView.onListItemClick(itemBean);
            }
        }

        @Override
        public void onRoomReset() {
            if (roomView != null) {
                roomView.onRoomReset();
            }
        }

        private void addSayHelloMsg() {
            RoomChatBean bean = RoomChatBean.getSayHelloMsg();
            // The greeting is stored in history and then shown, like any other message.
            if (chatMessages != null) {
                chatMessages.add(bean);
            }
            if (roomView != null) {
                roomView.onChatMessage(bean);
            }
        }

        private void addChatMessage(RoomChatBean msg) {
            // Every accepted message is kept so setRoomListener can replay the history.
            if (chatMessages != null) {
                chatMessages.add(msg);
            }
            if (roomView != null) {
                roomView.onChatMessage(msg);
            }
        }

        private void addChatMessageNow(RoomChatBean msg) {
            addChatMessage(msg);
        }
    }

    public void cancelTallyTimer() {
        // Cancels the timer while the field keeps the old reference.
        if (tallyTimer != null) {
            tallyTimer.cancel();
        }
    }

    public boolean isBlacklisted(long userId) {
        // Uses the play data's blacklist; without play data nobody counts as blacklisted.
        if (playBean != null && playBean.blacklist != null) {
            return playBean.blacklist.contains(userId);
        }
        return false;
    }

    public boolean isSeatBlacklisted(int seat) {
        if (seats != null) {
            for (RoomSeatBean bean : seats) {
                if (bean.seat == seat && bean.userInfo != null) {
                    return isBlacklisted(bean.userInfo.userid);
                }
            }
        }
        return false;
    }

    public boolean isUserBlocked(long userId) {
        // Ids are compared as strings, so 1234 is looked up as "1234".
        return blockedIds != null && blockedIds.contains(String.valueOf(userId));
    }

    public void setBlacklisted(boolean add, long userId) {
        // Without play data the call does nothing; otherwise remote mutes are recomputed.
        if (playBean != null) {
            if (add) {
                playBean.addBlack(userId);
            } else {
                playBean.removeBlack(userId);
            }
            refreshSeatVoices();
        }

    }

    public void setBlockedUser(boolean add, long userId) {
        // Adding twice keeps one entry; remote mutes are recomputed either way.
        String id = String.valueOf(userId);
        if (add) {
            if (blockedIds == null) {
                blockedIds = new ArrayList<>();
            }
            if (!blockedIds.contains(id)) {
                blockedIds.add(id);
            }
        } else if (blockedIds != null) {
            blockedIds.remove(id);
        }
        refreshSeatVoices();
    }

    public GameRuleBean getLuckyRule() {
        if (roomConfig != null && roomConfig.gameHelp != null) {
            return roomConfig.gameHelp.lucky;
        }
        return null;
    }

    public GameRuleBean getRoomPkRule() {
        if (roomConfig != null && roomConfig.gameHelp != null) {
            return roomConfig.gameHelp.roompk;
        }
        return null;
    }

    /**
     * Queries the rank list with the tid of the last star-display tally. An empty userid opens the
     * full rank dialog, and a non-empty one opens the board with that user's data. Both attach to
     * the current activity.
     */
    public void showRank(String userid) {
        MixData data = new MixData();
        data.tid = tallyTidValue;
        data.userid = userid;
        ApiClient.getInstance().getRankList(15, 1, 0, data.toString())
                .compose(XApi.<BaseModel<RankListResult>>getApiTransformer())
                .compose(XApi.<BaseModel<RankListResult>>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<RankListResult>>() {
                    @Override
                    public void onNext(BaseModel<RankListResult> rankListResultBaseModel) {
                        if (rankListResultBaseModel != null && rankListResultBaseModel.data != null) {

                            if (TextUtils.isEmpty(userid)) {
                                SeatStarRankDialog rankDialog = new SeatStarRankDialog(ActivityManager.getInstance().currentActivity());
                                rankDialog.showRank(rankListResultBaseModel.data.pageData);
                            } else {
                                SeatStarBoardDialog seatStarBoardDialog = new SeatStarBoardDialog(ActivityManager.getInstance().currentActivity());
                                seatStarBoardDialog.showStarBoard(tallyType, rankListResultBaseModel.data.userData, rankListResultBaseModel.data.pageData);

                            }

                        }

                    }
                });
    }

    private void notifyRedPackageSent(RedPackageInfoBean info) {
        if (roomView != null) {
            roomView.onRedPackageInfo(info);
        }
    }


    public void openRedPackage(Activity activity, RedPackageInfoBean bean) {
        // A null bean reopens the last stored package; with none stored nothing is shown. Results
        // from the dialog go to the view.
        if (bean != null) {
            this.redPackageInfo = bean;
        }
        if (redPackageInfo != null) {
            RedPacketOpenDialog hbDialog = new RedPacketOpenDialog(activity);
            hbDialog.setCallback(bean1 -> notifyRedPackageSent(bean1));
            hbDialog.bindPackage(redPackageInfo, true);
            // Replaces any earlier dialog in the map.
            addRedPackDialog(hbDialog);
        }
    }

    public boolean showSeatStar() {
        return playBean != null && playBean.roomTally != null && playBean.roomTally.showSeatStar();
    }

    public void updateBoxTime(long otime) {
        if (playBean != null) {
            RoomBoxBean boxs = playBean.boxs;
            // Only overwrites a nonzero otime; a box whose otime is 0 stays at 0.
            if (boxs != null && boxs.otime != 0) {
                boxs.otime = otime;
            }
        }
    }

    public boolean isPlayingMusic() {
        // Music counts as playing when the local player plays or the play data says so.
        return LocalMusicPlayer.getInstance().isCurrentSongPlaying() || (playBean != null && playBean.isPlayMusic());
    }

    public String getNu() {
        // Returns "" without play data.
        if (playBean != null) {
            return String.valueOf(playBean.nu);
        }
        return "";
    }

    public String getPkId() {
        if (playBean != null && playBean.pkPanel != null) {
            return playBean.pkPanel.pkid;
        }
        return "";
    }

    public int getRoomType() {
        // 12 is returned until roomInfo arrives.
        if (roomInfo != null) {
            return roomInfo.roomType;
        }
        return 12;
    }

    public RoomInfoBean getRoomInfo() {
        // Reads through roomResult rather than the roomInfo field; onRoomResult sets both together
        // and resetRoomState clears both.
        if (roomResult != null && roomResult.room != null) {
            return roomResult.room.roomInfo;
        }
        return null;
    }

    public long getOwnerId() {
        // Returns 0 before a room result arrives.
        if (roomResult != null && roomResult.room != null && roomResult.room.userInfo != null) {
            return roomResult.room.userInfo.userid;
        }

        return 0;
    }

    public UserInfoBean getGuideUser(boolean first) {
        // first gives the first late user even if it is us; otherwise the first user who is not
        // us, or null when there is none.
        if (lateUsers != null && !lateUsers.isEmpty()) {
            if (first) {
                return lateUsers.get(0);
            }
            int size = lateUsers.size();
            for (int i = 0; i < size; i++) {
                if (!UserSession.getInstance().isSelf(lateUsers.get(i).userid)) {
                    return lateUsers.get(i);
                }
            }
        }
        return null;
    }

    public String getRoomId() {
        // Never returns null.
        if (!TextUtils.isEmpty(roomId)) {
            return roomId;
        }
        return "";
    }

    public void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    public void setRedPackage(RedPackageInfoBean bean) {
        this.redPackageInfo = bean;
    }

    public void setRoomListener(app.room.RoomListener roomView) {
        // Replays stored state in a fixed order: room info, seats, chat history, play data, role,
        // the pending entry message, banners, mic state (always sent) and late users. Passing null
        // detaches the view.
        this.roomView = roomView;
        if (roomView != null) {
            if (roomInfo != null) {
                roomView.onRoomInfo(roomInfo);
            }
            if (seats != null) {
                roomView.onSeatsUpdated(seats);
            }
            if (chatMessages != null && !chatMessages.isEmpty()) {
                roomView.onChatHistory(chatMessages);
            }
            if (playBean != null) {
                roomView.onPlayUpdated(playBean);
            }
            if (roleInfo != null) {
                roomView.onRoleInfo(roleInfo);
            }
            if (pendingEnterMsg != null) {
                roomView.onSystemMessage(pendingEnterMsg);
                pendingEnterMsg = null;
            }
            if (roomConfig != null) {
                roomView.onBannersUpdated(roomConfig.actEntrance);
            }
            roomView.onMicStateUpdated(mySeat, micOn);
            if (lateUsers != null) {
                roomView.onUserListUpdated(lateUsers);
            }

        }
    }

    public void addRedPackDialog(RedPacketOpenDialog dialog) {
        // Every dialog goes under key 1, so a new one replaces the old.
        if (redPackDialogs == null) {
            redPackDialogs = new SparseArray<>();
        }
        redPackDialogs.put(1, dialog);
    }

    public Handler getHandler() {
        // Recreated on the main looper if the field is null.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }


    public void sendTallyValue(int type, int time, String value) {
        // Shares the "roomTally" message name with sendRoomTally, which sends only status 1
        // instead of type, time and value.
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", getRoomId());
        params.put("type", type);
        params.put("time", time);
        params.put("value", value);
        // 发送消息到房间
        obtainImClient().sendMessage(new BaseImBean<>("roomTally", params).toString());
    }

    public void sendGuessingJoin(String pkid, int gesture) {
        Map<String, Object> params = new HashMap<>();
        params.put("pkid", pkid);
        params.put("gesture", gesture);
        obtainImClient().sendMessage(new BaseImBean<>("guessingJoin", params).toString());
    }

    public void sendPkLeave() {
        // 发送消息到房间
        obtainImClient().sendMessage(new BaseImBean<>("pkLeave", new Object()).toString());
    }

    public void sendGuessInit() {
        // 发送消息到房间
        obtainImClient().sendMessage(new BaseImBean<>("guessInit", new Object()).toString());
    }


    public void requestPkPanel(String pkid) {
        Map<String, Object> params = new HashMap<>();
        params.put("pkid", pkid);
        // 发送消息到房间
        obtainImClient().sendMessage(new BaseImBean<>("pkPanel", params).toString());
    }

    public void requestRoomPk() {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", getRoomId());
        // 发送消息到房间
        obtainImClient().sendMessage(new BaseImBean<>("roomPk", params).toString());
    }


    public void sendGuessStart(String value, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("value", value);
        params.put("type", type);
        // 发送消息到房间
        obtainImClient().sendMessage(new BaseImBean<>("guessStart", params).toString());
    }

    public void sendGuessingAccept(String pkid) {
        Map<String, Object> params = new HashMap<>();
        params.put("pkid", pkid);
        // 发送消息到房间
        obtainImClient().sendMessage(new BaseImBean<>("guessingAccept", params).toString());
    }

    public void sendGuessingSend(int gift, int gesture) {
        Map<String, Object> params = new HashMap<>();
        params.put("gift", gift);
        params.put("gesture", gesture);
        obtainImClient().sendMessage(new BaseImBean<>("guessingSend", params).toString());
    }

    public void sendGuessingInit() {
        obtainImClient().sendMessage(new BaseImBean<>("guessingInit", new Object()).toString());
    }

    public void sendGuessingLeave() {
        // 发送消息到房间
        obtainImClient().sendMessage(new BaseImBean<>("guessingLeave", new Object()).toString());
    }

    public void sendPkJoin(String pkid) {
        Map<String, Object> params = new HashMap<>();
        params.put("pkid", pkid);
        obtainImClient().sendMessage(new BaseImBean<>("pkJoin", params).toString());
    }

    public void sendGuessingSquare() {
        obtainImClient().sendMessage(new BaseImBean<>("guessingSquare", new Object()).toString());
    }

    public void sendPkInit() {
        obtainImClient().sendMessage(new BaseImBean<>("pkInit", new Object()).toString());
    }

    public void requestLuckyPan() {
        obtainImClient().sendMessage(new BaseImBean<>("luckyList", new Object()).toString());
    }

    public void sendLuckyInit() {
        obtainImClient().sendMessage(new BaseImBean<>("luckyInit", new Object()).toString());
    }

    public void sendLuckyStart(String value) {
        Map<String, Object> params = new HashMap<>();
        params.put("value", value);
        obtainImClient().sendMessage(new BaseImBean<>("luckyStart", params).toString());
    }

    public void sendLuckyJoin(String itemId) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemid", itemId);
        obtainImClient().sendMessage(new BaseImBean<>("luckyJoin", params).toString());
    }

    public void sendPkAlter() {
        obtainImClient().sendMessage(new BaseImBean<>("pkAlter", new Object()).toString());
    }

    public void sendRoomTally() {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", getRoomId());
        params.put("status", 1);
        obtainImClient().sendMessage(new BaseImBean<>("roomTally", params).toString());
    }

    public void sendLuckyFinish(String itemId) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemid", itemId);
        obtainImClient().sendMessage(new BaseImBean<>("luckyFinish", params).toString());
    }

    public void receiveRedPack(String hongbaoid) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", getRoomId());
        params.put("hongbaoid", hongbaoid);
        obtainImClient().sendMessage(new BaseImBean<>("receive", params).toString());
    }

    public void startVoiceCountdown(int type, long duration) {
        // A type above 0 switches the effect on and restarts the timer that switches it off; 0 or
        // below only cancels that timer.
        if (voiceEngine != null) {
            if (type > 0) {
                voiceEngine.setAudioEffect(true, type);
                restartVoiceCountdown(duration);
            } else if (voiceTimer != null) {
                voiceTimer.cancel();
            }

        }
    }

    public void playVideo(MovieListBean bean) {
        if (bean != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("vid", bean.vid);
            params.put("cover", bean.cover);
            params.put("status", 0);
            // The start time goes out in Unix seconds, with status 0.
            params.put("time", System.currentTimeMillis() / 1000);
            // 发送消息到房间
            obtainImClient().sendMessage(new BaseImBean<>("playVideo", params).toString());
        }

    }

    public void requestPkSquare() {
        // 发送消息到房间
        obtainImClient().sendMessage(new BaseImBean<>("pkSquare", new Object()).toString());
    }

    public void sendPkSend(String gift) {
        Map<String, Object> params = new HashMap<>();
        // The gift string is sent under the key "gifts".
        params.put("gifts", gift);
        obtainImClient().sendMessage(new BaseImBean<>("pkSend", params).toString());
    }

}
