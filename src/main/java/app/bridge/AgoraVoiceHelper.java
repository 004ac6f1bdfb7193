/*
 * Wraps one RtcEngine that joins a live-broadcast voice channel as audience, switches to
 * broadcaster for speaking, and plays background music either through engine audio mixing while
 * joined or through ChatServiceProxy's local player otherwise. Most public methods hand engine
 * work to ThreadUtils.execute, and engine creation is itself asynchronous, so getEngine can return
 * null at first. connectionState is zero when not joined and holds the user's chat id once joined.
 * The event handler closes a cycle: a token change while joined first leaves, onLeft then rejoins
 * with the stored token unless leftChannel is set, and both join and leave rerun startMixing so
 * music moves between the two players at its saved position.
 */
package app.bridge;

import android.content.Context;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.log.XLog;

import com.chat.common.bean.TokenBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.App;

import app.room.AgoraEventHandler;
import app.session.UserSession;
import callback.Callback;
import app.util.AppUtils;
import app.util.ThreadUtils;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.ClientRoleOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.RtcEngine;

import java.util.Random;

import jni.JniUtil;

/**
 * 纯声网语音视频帮助类
 */
public class AgoraVoiceHelper {
    /**
     * Shared instance, created by the first getInstance call.
     */
    public static AgoraVoiceHelper instance;

    /**
     * 封装了声网事件回调类
     */
    private final AgoraEventHandler mRtcEventHandler = new AgoraEventHandler(null, new AgoraEventHandler.AgoraListener() {
        // Storing the chat id makes connectionState positive, so startMixing and the volume and
        // mic paths switch to the engine; if stopChannel ran while the join was pending, the
        // channel is left at once.
        @Override
        public void onJoined(TokenBean tp) {
            connectionState = getChatId();
            if (listener != null)
                listener.onStateChanged(connectionState);
            startMixing();
            if (leftChannel)
                stopChannel();
        }

        // Unless stopChannel set leftChannel, this rejoins with the token applyJoin stored,
        // completing its leave-then-join switch; startMixing then resumes music on the local
        // player, because the state is zero again.
        @Override
        public void onLeft() {
            connectionState = 0;
            if (!leftChannel) {
                startJoinWithToken(token);
            }
            startMixing();
            if (listener != null)
                listener.onStateChanged(connectionState);
        }

        // A mixing failure is reported to resultCallback as an empty string.
        @Override
        public void onAudioMixingError() {
            if (resultCallback != null) {
                resultCallback.onCallBack("");
            }
        }

        // Only the speaking uids are forwarded; the volume values are dropped.
        @Override
        public void onVolumeIndication(String volumeInfo, int totalVolume, int[] speakingUids) {
            if (listener != null) {
                listener.onVolumeChanged(speakingUids);
            }
        }
    });
    private Random random;
    /**
     * 发音效果
     */
    private final int[] effectPresets = new int[]{
            33686016,
            33686272,
            33686784,
            33687040,
            33686528,
            33687296,
            33685760,
    };
    public boolean leftChannel;
    private RtcEngine engine;
    private ClientRoleOptions roleOptions;
    private TokenBean token;
    private CallBackListener listener;
    /**
     * Zero when not in a channel, otherwise the chat id passed to joinChannel.
     */
    private int connectionState = 0;
    private boolean playing;
    private boolean musicEnabled;
    private String musicPath;
    /**
     * Music position that startMixing resumes from; it is updated from the local player, the
     * engine mixer, playMusic or seekMusic.
     */
    private int position;
    /**
     * Set by seekMusic so the next startMixing keeps the requested position instead of reading the
     * local player's.
     */
    private boolean seekPending;
    private boolean micMuted = true;
    private int volume;
    private Callback<String> resultCallback;

    /**
     * Starts background engine creation, so the engine may still be null right after construction.
     */
    private AgoraVoiceHelper() {
        initEngine();
    }

    public static AgoraVoiceHelper getInstance() {
        if (instance == null) {
            instance = new AgoraVoiceHelper();
        }
        return instance;
    }

    private Random getRandom() {
        if (random == null) {
            random = new Random();
        }
        return random;
    }

    /**
     * Created once with low audience latency and reused by applyJoin and applyClientRole.
     */
    private ClientRoleOptions getRoleOptions() {
        if (roleOptions == null) {
            roleOptions = new ClientRoleOptions();
            roleOptions.audienceLatencyLevel = Constants.AUDIENCE_LATENCY_LEVEL_LOW_LATENCY;
        }
        return roleOptions;
    }

    /**
     * 初始化引擎
     */
    private synchronized void initEngine() {
        // Creation runs on another thread; until it finishes, engine stays null and callers' null
        // checks skip their work.
        if (engine == null) {
            ThreadUtils.execute(this::createEngine);
        }
    }

    /**
     * 判断token是否变化
     *
     * @param token
     */
    private boolean isTokenChanged(TokenBean token) {
        // No stored token counts as changed; otherwise either a different cid or different token
        // text does, e.g. same cid with a renewed token gives true.
        return this.token == null ||
                !TextUtils.equals(token.cid, this.token.cid)
                || !TextUtils.equals(token.token, this.token.token);
    }

    /**
     * 设置音量
     *
     * @param volume
     */
    private void applyVolume(int volume) {
        // While joined the value goes straight to the mixing volumes; otherwise the stored
        // percentage is scaled to the system maximum, e.g. 50 with a maximum of 15 gives 7.
        if (connectionState > 0) {/*使用声网*/
            if (getEngine() != null) {
                getEngine().adjustAudioMixingVolume(volume);
                getEngine().adjustAudioMixingPlayoutVolume(volume);
            }
        } else {/*使用系统*/
            Context context = App.getAppContext();
            AppUtils.setVolume(context, (int) (this.volume * AppUtils.getMaxVolume(context) * 1.0f / 100));
        }
    }

    /**
     * 加入声网频道
     *
     * @param tp
     */
    private void applyJoin(TokenBean tp) {
        // A repeated token while joined is ignored; when not joined the join always proceeds.
        if (connectionState != 0 &&
                !isTokenChanged(tp)) {
            return;
        }
        token = tp;
        // Already joined with a different token: only leave here, and onLeft rejoins with the
        // token stored just above.
        if (connectionState > 0) {
            getEngine().leaveChannel();
            return;
        }
        // Every join starts as audience; speaking needs a later setClientRole(false).
        getEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE, getRoleOptions());
        ChannelMediaOptions options = new ChannelMediaOptions();
        options.token = tp.token;
        options.channelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING;// 直播模式
        options.clientRoleType = Constants.CLIENT_ROLE_AUDIENCE;
        options.audienceLatencyLevel = Constants.AUDIENCE_LATENCY_LEVEL_LOW_LATENCY;// 低延时
        options.autoSubscribeVideo = false;// 自动订阅远端视频流
        options.autoSubscribeAudio = true;// 自动订阅远端音频流
        options.defaultVideoStreamType = 50;

        // The uid is the user's chat id, the same value onJoined stores in connectionState.
        int code = getEngine().joinChannel(tp.token, tp.cid, getChatId(), options);
        XLog.d("AgVideoHelper socket", "joinChannel...............code : " + code + "   channelId : "
                + tp.cid);
    }

    /**
     * 重新加入播放
     */
    private void startMixing() {
        // With no music chosen, nothing is started or stopped.
        if (TextUtils.isEmpty(musicPath)) {
            return;
        }

        if (playing) {
            musicEnabled = true;

            // Not joined: the local player starts from the saved position.
            if (connectionState == 0) {
               if (!TextUtils.isEmpty(musicPath)) {
                   ChatServiceProxy.playMusic(musicPath, position, false,resultCallback);
               }
            } else {
                // Unless a seek supplied the position, the local player's current position (when
                // positive) is taken so engine mixing continues where local playback was; clearing
                // seekPending makes the next switch read the live position again.
                if (!seekPending) {
                    int position = ChatServiceProxy.getMusicPosition();
                    if (position > 0)
                        this.position = position;
                }
                seekPending = false;
                // The local player is stopped before engine mixing starts so the music does not
                // play twice.
                ChatServiceProxy.stopMusic();

                if (getEngine() != null) {
                    // Mixes the file to the channel once, starting at the saved position.
                    int status = getEngine().startAudioMixing(musicPath, false, 1, position);
                    XLog.d("AgVideoHelper socket", "startAudioMixing status :  " + status);
                }
            }

        } else {
            // Not playing: the position is forgotten and the local player stopped.
            musicEnabled = false;
            position = 0;
            ChatServiceProxy.stopMusic();
        }
    }

    /**
     * 创建声网引擎实例
     */
    private void createEngine() {
        // Failures are only printed, leaving engine null for the next getEngine call to retry.
        try {
            if (engine == null) {
                engine = RtcEngine.create(App.getAppContext(), JniUtil.getAgoraAppIdAbroad(), mRtcEventHandler);
                engine.enableAudio();
                engine.enableLocalVideo(false);
                engine.enableLocalAudio(true);
                // Recording volume 300 is the normal level that updateMicState restores after
                // muting with 0.
                engine.adjustRecordingSignalVolume(300);
                // 设置音频配置文件
                engine.setAudioProfile(Constants.AudioProfile.getValue(Constants.AudioProfile.MUSIC_STANDARD),
                        Constants.AudioScenario.getValue(Constants.AudioScenario.GAME_STREAMING));
                // Reports volumes every 1000 ms, which feeds onVolumeIndication.
                engine.enableAudioVolumeIndication(1000, 3, true);
                engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出频道
     */
    public void stopChannel() {
        // The mixing position is saved before leaving so onLeft's startMixing can resume locally
        // from it.
        if (getEngine() != null && playing)
            position = getEngine().getAudioMixingCurrentPosition();
        // Set before leaving so onLeft does not rejoin and a join completing later leaves again.
        leftChannel = true;
        ThreadUtils.execute(this::leaveChannel2);
        // Clearing the token makes the next join count as a change.
        token = null;
    }

    /**
     * 暂停播放
     */
    public void pauseMusic(boolean reset) {
        // reset true also clears musicEnabled, so updateMicState stops holding the broadcaster
        // role for music.
        playing = false;
        if (connectionState != 0) {
            ThreadUtils.execute(this::pauseMixing);
        } else {
            ChatServiceProxy.stopMusic();
        }
        musicEnabled = !reset;
    }

    /**
     * 关闭所有用户说话波
     */
    public void muteAllRemote(boolean flag) {
        if (getEngine() != null) {
            getEngine().muteAllRemoteAudioStreams(flag);
        }
    }

    /**
     * 设置麦克风开关
     */
    public void setMicMuted(boolean muted) {
        // The mute flag is stored only when the engine exists and applied to the channel only
        // while joined.
        try {
            if (getEngine() != null) {
                micMuted = muted;
                if (connectionState != 0) {
                    ThreadUtils.execute(() -> updateMicState(muted));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启关闭指定静音
     */
    public void muteRemoteAudio(int uid, boolean flag) {
        ThreadUtils.execute(() -> muteRemoteStream(uid, flag));
    }

    /**
     * 开始播放音乐
     */
    public void playMusic(String path, int position) {
        // The same path keeps the caller's position; a new path starts from 0.
        if (TextUtils.equals(this.musicPath, path)) {
            this.position = position;
        } else {
            this.position = 0;
        }
        this.musicPath = path;
        playing = true;
        musicEnabled = true;

        startMixing();
        // Reapplies the mic so the role reflects that music is now enabled.
        setMicMuted(micMuted);
    }

    /**
     * 获取当前播放位置
     */
    public int getMixingPosition() {

        // Returns 0 when joined but the engine is still null.
        if (connectionState != 0) {
            if (getEngine() != null) {
                return getEngine().getAudioMixingCurrentPosition();
            }
        } else {
            return ChatServiceProxy.getMusicPosition();
        }
        return 0;
    }

    /**
     * 快进到指定位置
     */
    public void seekMusic(int position) {
        // Marks the position as requested so startMixing does not overwrite it from the local
        // player.
        seekPending = true;
        this.position = position;
        startMixing();
    }

    /**
     * 重置音乐数据
     */
    public void resetMusic() {
        // Only clears flags; playback already running is not stopped here.
        playing = false;
        position = 0;
        musicEnabled = false;
    }

    /**
     * 适配系统播放
     *
     * @param resultCallback
     */
    public void setResultCallback(Callback<String> resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setClientRole(boolean isHearOnly) {
        if (getEngine() != null) {
            ThreadUtils.execute(() -> applyClientRole(isHearOnly));
        }
    }

    /**
     * 更新麦克风状态
     */
    private void updateMicState(boolean isMuted) {
        // With music enabled and the user on the mic, the role stays broadcaster so music keeps
        // reaching the channel, and muting just sets recording volume to 0; otherwise muting
        // switches to audience and unmuting to broadcaster, at volume 300.
        if (musicEnabled && RoomManager.getInstance().isOnMic()) {
            setClientRole(false);
            if (isMuted) {
                getEngine().adjustRecordingSignalVolume(0);
            } else {
                getEngine().adjustRecordingSignalVolume(300);
            }
        } else {
            setClientRole(isMuted);
            getEngine().adjustRecordingSignalVolume(300);
        }
    }

    /**
     * 关闭指定厅用户说话波
     *
     * @param uid
     * @param flag
     */
    private void muteRemoteStream(int uid, boolean flag) {
        if (getEngine() != null) {
            getEngine().muteRemoteAudioStream(uid, flag);
        }
    }

    private void applyClientRole(boolean isHearOnly) {
        if (isHearOnly) {/*仅听*/
            getEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE, getRoleOptions());
        } else {/*发言*/
            getEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        }
    }

    /**
     * 设置发音效果
     *
     * @param enable 是否打开发音效果
     * @param num    效果索引
     */
    public void setAudioEffect(boolean enable, int num) {
        if (getEngine() != null) {
            if (enable) {
                // Indexes are 1-based, e.g. 3 selects the third preset; any other value, such as
                // 0, picks one at random.
                if (num >= 1 && num <= effectPresets.length) {
                    getEngine().setAudioEffectPreset(effectPresets[num - 1]);
                } else {
                    getEngine().setAudioEffectPreset(effectPresets[getRandom().nextInt(effectPresets.length)]);
                }
            } else {
                getEngine().setAudioEffectPreset(Constants.AUDIO_EFFECT_OFF);
            }
        }
    }

    public void startJoinWithToken(TokenBean tp) {
        // Tokens missing cid or token text are ignored without touching leftChannel.
        if (tp == null || TextUtils.isEmpty(tp.cid) || TextUtils.isEmpty(tp.token)) {
            return;
        }
        // Cleared so a later onLeft rejoins instead of staying out.
        leftChannel = false;
        if (getEngine() != null) {
            ThreadUtils.execute(() -> applyJoin(tp));
        }

    }

    /**
     * The field is stored first because applyVolume reads it on the system-volume path.
     */
    public void setVolume(int volume) {
        this.volume = volume;
        ThreadUtils.execute(() -> applyVolume(volume));
    }

    public interface CallBackListener {

        void onVolumeChanged(int[] speakingUids);

        void onStateChanged(int state);
    }

    /**
     * 自己的聊天id
     *
     * @return
     */
    public int getChatId() {
        // Returns 0 when the chat id is missing or not numeric.
        int chatId = 0;
        try {
            chatId = Integer.parseInt(UserSession.getInstance().getUserInfo().chatid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chatId;
    }

    public void setOnCallBackListener(CallBackListener listener) {
        this.listener = listener;
    }

    /**
     * 获取声网SDK引擎
     *
     * @return
     */
    public RtcEngine getEngine() {
        // Triggers asynchronous creation, so this call can still return null.
        if (engine == null) {
            initEngine();
        }
        return engine;
    }

    /**
     * 离开频道
     */
    private void leaveChannel2() {
        if (getEngine() != null) {
            getEngine().leaveChannel();
        }
    }

    /**
     * 暂停播放音乐
     */
    private void pauseMixing() {
        if (getEngine() != null) {
            getEngine().pauseAudioMixing();
        }
    }
}
