// Stand-in for the Agora RTC SDK's channel options (boxed fields; null means unset).
package io.agora.rtc2;

public class ChannelMediaOptions {
    public String token;
    public Integer channelProfile;
    public Integer clientRoleType;
    public Integer audienceLatencyLevel;
    public Integer defaultVideoStreamType;
    public Boolean autoSubscribeVideo;
    public Boolean autoSubscribeAudio;
    public Boolean publishMicrophoneTrack;
}
