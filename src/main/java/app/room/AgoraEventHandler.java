/*
 * Turns Agora RTC engine callbacks into calls on an AgoraListener and logs most of them through
 * XLog. onJoinChannelSuccess stores the channel id and the local uid. onRemoteAudioStateChanged
 * stores the last remote uid. Later callbacks read these fields, so events that arrive before the
 * join report a null channel id and a local uid of 0. Several callbacks forward only certain
 * states, errors or reason pairs and only log the rest. Every forward checks the listener for null
 * first, so a handler built with a null listener only logs.
 */
package app.room;

import cn.droidlover.xdroidmvp.log.XLog;

import com.chat.common.bean.TokenBean;

import io.agora.rtc2.ClientRoleOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;

public class AgoraEventHandler extends IRtcEngineEventHandler {

    /**
     * Given at construction and handed back unchanged to onJoined once the join succeeds.
     */
    private final TokenBean token;
    /**
     * Set only by onJoinChannelSuccess and never cleared, so it is null before the join and keeps
     * the old channel after leaving.
     */
    private String channelId;
    /**
     * This client's uid, recorded on join; volume reports use it in place of uid 0.
     */
    private int localUid;
    /**
     * Last uid seen by onRemoteAudioStateChanged, whatever its state, and passed as the second
     * argument of every volume indication.
     */
    private int remoteUid;
    private final AgoraListener listener;

    private String getChannelId() {
        return channelId;
    }

    public AgoraEventHandler(TokenBean tokenBean, AgoraListener listener) {
        this.token = tokenBean;
        this.listener = listener;
    }

    /**
     * Disconnected and failed both go to onConnectionFailed, and state 9 goes to
     * onConnectionBanned; any other state is only logged.
     */
    @Override
    public void onConnectionStateChanged(int state, int reason) {
        super.onConnectionStateChanged(state, reason);
        XLog.e("RtcEnginHandler socket", "onConnectionStateChanged state : " + state + " roomId:" + this.getChannelId() + " reason : " + reason);
        switch (state) {
            case Constants.CONNECTION_STATE_DISCONNECTED:
            case Constants.CONNECTION_STATE_FAILED:
                if (listener != null) {
                    listener.onConnectionFailed(channelId);
                }
                break;
            case 9:
                if (listener != null) {
                    listener.onConnectionBanned(channelId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Error 109 is reported through onConnectionBanned, the same callback as connection state 9;
     * other errors are only logged.
     */
    @Override
    public void onError(int err) {
        super.onError(err);
        XLog.e("RtcEnginHandler socket", "onError : " + err);
        if (err == 109) {
            if (listener != null) {
                listener.onConnectionBanned(this.getChannelId());
            }
        }

    }

    /**
     * Only a mute is forwarded, always with true; an unmute is logged but never reaches the
     * listener.
     */
    @Override
    public void onUserMuteVideo(final int uid, boolean muted) {
        XLog.e("RtcEnginHandler socket", "onUserMuteVideo channelId : " + channelId + " uid: " + uid + "  muted :" + muted);
        if (muted) {
            if (listener != null) {
                listener.onUserMuteVideo2(channelId, uid, true);
            }
        }
    }

    @Override
    public void onFirstLocalVideoFrame(Constants.VideoSourceType sourceType, int width, int height, int elapsed) {
        super.onFirstLocalVideoFrame(sourceType, width, height, elapsed);
        XLog.e("RtcEnginHandler socket", "onFirstLocalVideoFrame : ");
    }

    @Override
    public void onFirstLocalVideoFramePublished(Constants.VideoSourceType source, int elapsed) {
        super.onFirstLocalVideoFramePublished(source, elapsed);
        XLog.e("RtcEnginHandler socket", "onFirstLocalVideoFramePublished : ");
    }

    @Override
    public void onClientRoleChangeFailed(int reason, int currentRole) {
        super.onClientRoleChangeFailed(reason, currentRole);
        XLog.e("RtcEnginHandler socket", "onClientRoleChangeFailed reason : " + reason + " currentRole:" + currentRole);
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole, ClientRoleOptions newRoleOptions) {
        super.onClientRoleChanged(oldRole, newRole, newRoleOptions);
        XLog.e("RtcEnginHandler socket", "onClientRoleChanged oldRole : " + oldRole + " newRole:" + newRole);
    }

    /**
     * The uid and channel are stored before the listener is told, so every callback that follows
     * the join reports the real channel id.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        this.localUid = uid;
        this.channelId = channel;
        if (listener != null) {
            listener.onJoined(token);
        }
        XLog.e("RtcEnginHandler socket", " onJoinChannelSuccess uid: " + uid + " channel : " + channel + " " );
    }

    /**
     * channelId is not reset here, so events that arrive after leaving still carry the channel
     * that was left.
     */
    @Override
    public void onLeaveChannel(RtcStats stats) {
        super.onLeaveChannel(stats);
        XLog.e("RtcEnginHandler socket", "onLeaveChannel stats : " + this.channelId);
        if (listener != null) {
            listener.onLeft();
        }
    }

    /**
     * Only local video state 3 triggers onLocalVideoStarted; every other state is only logged.
     */
    @Override
    public void onLocalVideoStateChanged(Constants.VideoSourceType source, int state, int reason) {
        super.onLocalVideoStateChanged(source, state, reason);
        XLog.e("RtcEnginHandler socket", "onLocalVideoStateChanged state : " + state + " roomId:" + this.getChannelId() + " error : " + reason);
        if (state == 3) {
            if (listener != null) {
                listener.onLocalVideoStarted();
            }
        }
    }

    /**
     * remoteUid is updated before the checks, so every state change moves it. State 0 with reason
     * 5 passes true as the third argument, and state 1 with reason 6 passes false. Any other pair,
     * such as state 0 with reason 6, forwards nothing.
     */
    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
        super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
        this.remoteUid = uid;
        XLog.e("RtcEnginHandler socket", "onRemoteAudioStateChanged state : " + state + " uid:" + uid + " roomId:" + this.getChannelId() + " reason : " + reason);
        if (state == 0 && reason == 5) {
            if (listener != null) {
                listener.onRemoteAudioChanged(this.getChannelId(), uid, true);
            }
        } else if (state == 1 && reason == 6) {
            if (listener != null) {
                listener.onRemoteAudioChanged(this.getChannelId(), uid, false);
            }
        }
    }

    /**
     * Builds one entry per speaker at the same index, and silent speakers keep the default 0.
     * Example: with localUid 55, speakers {uid 0, volume 40} and {uid 123, volume 0} give uids
     * [55, 0]. The listener is called even when every entry is 0.
     */
    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        if (listener != null) {
            int[] uids = new int[speakers.length];
            for (int i=0;i<speakers.length;i++){
                AudioVolumeInfo info = speakers[i];
                if(info.volume > 0){
                    // uid 0 stands for the local user
                    if(info.uid == 0){
                        uids[i] = this.localUid;
                    }else{
                        uids[i] = info.uid;
                    }
                }
            }
            listener.onVolumeIndication(this.channelId,this.remoteUid,uids);
        }
    }

    /**
     * Only state 713 with reason 721 or 723 is forwarded, as onAudioMixingError; every other pair
     * is only logged.
     */
    @Override
    public void onAudioMixingStateChanged(int state, int reason) {
        XLog.e("RtcEnginHandler socket", "onAudioMixingStateChanged state : " + state + " reason : " + reason);
        if (state == 713) {
            if (reason == 723 || reason == 721) {
                if (listener != null) {
                    listener.onAudioMixingError();
                }
            }
        }
    }


    /**
     * Base listener with a body for each event, so a caller can override only what it handles. In
     * this base form onVolumeIndication, onJoined, onLeft and onAudioMixingError execute throw
     * null, which raises a NullPointerException. A listener given to a handler that can receive
     * those events must override them.
     */
    public static class AgoraListener {

        public void onVolumeIndication(String roomId, int uid, int[] uids) {
            throw null;
        }

        public void onUserMuteVideo2(String channelId, int uid, boolean muted) {

        }

        public void onConnectionFailed(String channelId) {

        }

        public void onConnectionBanned(String channelId) {

        }

        public void onRemoteAudioChanged(String channelId, int uid, boolean muted) {

        }

        public void onLocalVideoStarted() {

        }

        public void onJoined(TokenBean tokenBean) {
            throw null;
        }

        public void onLeft() {
            throw null;
        }

        public void onAudioMixingError() {
            throw null;
        }
    }
}
