// Stand-in for the Agora RTC SDK's engine: no audio, no network; it records the channel, role, mute and mixing state
// and calls the event handler back on the calling thread. The static remote* and reportAudioVolume methods let a test
// or the backend stand-in play the other users of the channel.
package io.agora.rtc2;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RtcEngine {
    private static RtcEngine current;

    private final IRtcEngineEventHandler handler;
    private boolean audioEnabled;
    private boolean localAudioEnabled = true;
    private boolean localVideoEnabled;
    private int recordingVolume = 100;
    private int mixingVolume = 100;
    private int mixingPlayoutVolume = 100;
    private int audioProfile;
    private int audioScenario;
    private int volumeInterval;
    private int channelProfile;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;
    private String channelId;
    private int uid;
    private String token;
    private boolean allRemoteMuted;
    private final Set<Integer> mutedRemote = new HashSet<>();
    private final Map<Integer, Integer> remoteUsers = new LinkedHashMap<>();
    private int localVolume;
    private String mixingPath;
    private int mixingState = Constants.AUDIO_MIXING_STATE_STOPPED;
    private int mixingStartPos;
    private long mixingStartedAt;
    private int effectPreset = Constants.AUDIO_EFFECT_OFF;

    protected RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("RtcEngine: invalid context or appId");
        }
        current = new RtcEngine(handler);
        return current;
    }

    public static synchronized RtcEngine getCurrent() {
        return current;
    }

    // ---- the other users of the channel, played by a test or the backend stand-in ----

    public static void remoteUserJoined(int uid) {
        RtcEngine engine = getCurrent();
        if (engine != null && engine.channelId != null && engine.remoteUsers.put(uid, 0) == null) {
            engine.handler.onUserJoined(uid, 0);
        }
    }

    public static void remoteUserOffline(int uid) {
        RtcEngine engine = getCurrent();
        if (engine != null && engine.remoteUsers.remove(uid) != null) {
            engine.handler.onUserOffline(uid, Constants.USER_OFFLINE_QUIT);
        }
    }

    /** The volume (0-255) at which a user speaks; uid 0 is the local user. */
    public static void setSpeakerVolume(int uid, int volume) {
        RtcEngine engine = getCurrent();
        if (engine == null) {
            return;
        }
        if (uid == 0) {
            engine.localVolume = volume;
        } else if (engine.remoteUsers.containsKey(uid)) {
            engine.remoteUsers.put(uid, volume);
        }
    }

    /** One volume report, as the engine sends each interval set by enableAudioVolumeIndication. */
    public static void reportAudioVolume() {
        RtcEngine engine = getCurrent();
        if (engine == null || engine.channelId == null || engine.volumeInterval <= 0) {
            return;
        }
        // Local and remote speakers go out in one report, with the loudest single volume as the
        // total; the SDK reports the local user (uid 0) and remote users in separate callbacks,
        // with the mixed volume as the total.
        List<IRtcEngineEventHandler.AudioVolumeInfo> speakers = new ArrayList<>();
        int total = 0;
        boolean sending = engine.role == Constants.CLIENT_ROLE_BROADCASTER && engine.localAudioEnabled && engine.recordingVolume > 0;
        if (sending) {
            speakers.add(info(0, engine.localVolume));
            total = engine.localVolume;
        }
        for (Map.Entry<Integer, Integer> user : engine.remoteUsers.entrySet()) {
            if (!engine.allRemoteMuted && !engine.mutedRemote.contains(user.getKey())) {
                speakers.add(info(user.getKey(), user.getValue()));
                total = Math.max(total, user.getValue());
            }
        }
        engine.handler.onAudioVolumeIndication(speakers.toArray(new IRtcEngineEventHandler.AudioVolumeInfo[0]), total);
    }

    /** The mixed file has played to its end. */
    public static void finishAudioMixing() {
        RtcEngine engine = getCurrent();
        if (engine != null && engine.mixingState != Constants.AUDIO_MIXING_STATE_STOPPED) {
            engine.mixingState = Constants.AUDIO_MIXING_STATE_STOPPED;
            engine.handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_STOPPED, Constants.AUDIO_MIXING_REASON_ALL_LOOPS_COMPLETED);
        }
    }

    private static IRtcEngineEventHandler.AudioVolumeInfo info(int uid, int volume) {
        IRtcEngineEventHandler.AudioVolumeInfo info = new IRtcEngineEventHandler.AudioVolumeInfo();
        info.uid = uid;
        info.volume = volume;
        // vad is set from the volume for every speaker; the SDK gives voice activity only for the
        // local user, and only when reportVad was set.
        info.vad = volume > 0 ? 1 : 0;
        return info;
    }

    // ---- engine API ----

    public int enableAudio() {
        audioEnabled = true;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        recordingVolume = volume;
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        mixingVolume = volume;
        mixingPlayoutVolume = volume;
        return 0;
    }

    public int adjustAudioMixingPlayoutVolume(int volume) {
        mixingPlayoutVolume = volume;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    /**
     * Only the interval is kept, as a switch for reportAudioVolume, and smooth and reportVad are
     * ignored; unlike the SDK, nothing is reported on a timer, so reports come only when
     * reportAudioVolume is called.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeInterval = interval;
        return 0;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int newRole) {
        return setClientRole(newRole, null);
    }

    public int setClientRole(int newRole, ClientRoleOptions options) {
        int old = role;
        role = newRole;
        if (channelId != null && old != newRole) {
            handler.onClientRoleChanged(old, newRole, options);
        }
        return 0;
    }

    /**
     * The connection and join callbacks fire synchronously inside this call on the caller's
     * thread; the SDK returns first and reports them later from its own thread once the server
     * answers.
     */
    public int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        if (TextUtils.isEmpty(channelId)) {
            return -2;
        }
        if (this.channelId != null) {
            return -17;
        }
        this.token = token;
        this.channelId = channelId;
        this.uid = uid;
        if (options != null) {
            if (options.clientRoleType != null) {
                role = options.clientRoleType;
            }
            if (options.channelProfile != null) {
                channelProfile = options.channelProfile;
            }
        }
        handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTING, Constants.CONNECTION_CHANGED_CONNECTING);
        handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
        // The uid is reported as passed, 0 included; the SDK assigns a nonzero uid when 0 is given
        // and reports that one.
        handler.onJoinChannelSuccess(channelId, uid, 0);
        return 0;
    }

    public int leaveChannel() {
        if (channelId == null) {
            return 0;
        }
        channelId = null;
        token = null;
        remoteUsers.clear();
        if (mixingState != Constants.AUDIO_MIXING_STATE_STOPPED) {
            mixingState = Constants.AUDIO_MIXING_STATE_STOPPED;
            handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_STOPPED, Constants.AUDIO_MIXING_REASON_STOPPED_BY_USER);
        }
        handler.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, Constants.CONNECTION_CHANGED_LEAVE_CHANNEL);
        // The stats are all zero here; the SDK fills in the session's duration and user count.
        handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteMuted = muted;
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) {
            mutedRemote.add(uid);
        } else {
            mutedRemote.remove(uid);
        }
        return 0;
    }

    /**
     * loopback and cycle are ignored, so playback never ends by itself; the SDK stops with
     * ALL_LOOPS_COMPLETED after cycle loops, and finishAudioMixing stands in for that end.
     */
    public int startAudioMixing(String filePath, boolean loopback, int cycle, int startPos) {
        if (TextUtils.isEmpty(filePath)) {
            return -2;
        }
        mixingPath = filePath;
        if (!filePath.contains("://") && !new File(filePath).exists()) {
            mixingState = Constants.AUDIO_MIXING_STATE_FAILED;
            handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_FAILED, Constants.AUDIO_MIXING_REASON_CAN_NOT_OPEN);
            return 0;
        }
        mixingStartPos = Math.max(0, startPos);
        mixingStartedAt = SystemClock.elapsedRealtime();
        mixingState = Constants.AUDIO_MIXING_STATE_PLAYING;
        handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_PLAYING, 0);
        return 0;
    }

    public int pauseAudioMixing() {
        if (mixingState != Constants.AUDIO_MIXING_STATE_PLAYING) {
            return -3;
        }
        mixingStartPos = getAudioMixingCurrentPosition();
        mixingState = Constants.AUDIO_MIXING_STATE_PAUSED;
        handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_PAUSED, 0);
        return 0;
    }

    public int getAudioMixingCurrentPosition() {
        if (mixingState == Constants.AUDIO_MIXING_STATE_PLAYING) {
            // The position is the wall-clock time since the start, with no cap at the file's
            // length, while the SDK reports the actual playback position.
            return mixingStartPos + (int) (SystemClock.elapsedRealtime() - mixingStartedAt);
        }
        return mixingState == Constants.AUDIO_MIXING_STATE_PAUSED ? mixingStartPos : 0;
    }

    public int setAudioEffectPreset(int preset) {
        effectPreset = preset;
        return 0;
    }

    // ---- recorded state, for a test's checks ----

    public String getChannelId() {
        return channelId;
    }

    public int getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public int getClientRole() {
        return role;
    }

    public int getChannelProfile() {
        return channelProfile;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public boolean isLocalAudioEnabled() {
        return localAudioEnabled;
    }

    public int getRecordingSignalVolume() {
        return recordingVolume;
    }

    public int getAudioMixingVolume() {
        return mixingVolume;
    }

    public boolean isRemoteAudioMuted(int uid) {
        return allRemoteMuted || mutedRemote.contains(uid);
    }

    public String getAudioMixingPath() {
        return mixingPath;
    }

    public int getAudioMixingState() {
        return mixingState;
    }

    public int getAudioEffectPreset() {
        return effectPreset;
    }
}
