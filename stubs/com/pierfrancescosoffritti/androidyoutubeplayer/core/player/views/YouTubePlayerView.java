// Stand-in for android-youtube-player's view: an empty frame, no web page and no video. Its player becomes ready on
// the main thread after creation and records what it is told (video, start, mute, state), reporting state changes.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YouTubePlayerView extends FrameLayout {
    private final List<YouTubePlayerListener> listeners = new CopyOnWriteArrayList<>();
    private final Player player = new Player();
    private boolean released;

    public YouTubePlayerView(Context context) {
        super(context);
        // Ready is reported one main-loop turn after construction, with no page loaded; the
        // library first loads its player page in a web view and reports ready only once that page
        // signals it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!released) {
                for (YouTubePlayerListener listener : listeners) {
                    listener.onReady(player);
                }
            }
        });
    }

    public boolean addYouTubePlayerListener(YouTubePlayerListener listener) {
        return !listeners.contains(listener) && listeners.add(listener);
    }

    public boolean removeYouTubePlayerListener(YouTubePlayerListener listener) {
        return listeners.remove(listener);
    }

    public void release() {
        released = true;
        listeners.clear();
    }

    public YouTubePlayer getPlayer() {
        return player;
    }

    public class Player implements YouTubePlayer {
        private String videoId;
        private float startSeconds;
        private boolean muted;
        private PlayerConstants.PlayerState state = PlayerConstants.PlayerState.UNSTARTED;

        @Override
        public void loadVideo(String videoId, float startSeconds) {
            this.videoId = videoId;
            this.startSeconds = startSeconds;
            // Goes straight to PLAYING and reports it before returning; the library reports state
            // changes later, as the web player sends them.
            setState(PlayerConstants.PlayerState.PLAYING);
        }

        @Override
        public void mute() {
            muted = true;
        }

        @Override
        public void pause() {
            setState(PlayerConstants.PlayerState.PAUSED);
        }

        /** The video has played to its end. */
        public void end() {
            setState(PlayerConstants.PlayerState.ENDED);
        }

        public String getVideoId() {
            return videoId;
        }

        public float getStartSeconds() {
            return startSeconds;
        }

        public boolean isMuted() {
            return muted;
        }

        public PlayerConstants.PlayerState getState() {
            return state;
        }

        private void setState(PlayerConstants.PlayerState newState) {
            state = newState;
            if (released) {
                return;
            }
            for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
                listener.onStateChange(this, newState);
            }
        }
    }
}
