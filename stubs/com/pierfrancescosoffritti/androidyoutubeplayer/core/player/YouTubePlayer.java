// Stand-in for android-youtube-player's player controls.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

public interface YouTubePlayer {
    void loadVideo(String videoId, float startSeconds);

    void mute();

    void pause();
}
