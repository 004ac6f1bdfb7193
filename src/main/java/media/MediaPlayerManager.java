package media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one sound or music file at a time on the system player (the local music while no voice
 * channel mixes it). The listener hears start, success (playback completed) and error.
 */
public class MediaPlayerManager {
    private static final MediaPlayerManager instance = new MediaPlayerManager();
    private MediaPlayer player;
    private int startPosition;

    public static MediaPlayerManager getInstance() {
        return instance;
    }

    /** The position in ms where the next play() starts. */
    public synchronized void setStartPosition(int positionMs) {
        startPosition = Math.max(positionMs, 0);
    }

    /** The current play position in ms, 0 when nothing plays. */
    public synchronized int getCurrentPosition() {
        try {
            return player != null ? player.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public synchronized void play(Context context, Uri uri, boolean loop, UriListener listener) {
        stop();
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(context.getApplicationContext(), uri);
            mp.setLooping(loop);
            mp.setOnCompletionListener(p -> {
                if (listener != null) {
                    listener.onSuccess(uri);
                }
            });
            mp.setOnErrorListener((p, what, extra) -> {
                if (listener != null) {
                    listener.onError();
                }
                return true;
            });
            mp.prepare();
            if (startPosition > 0) {
                mp.seekTo(startPosition);
                startPosition = 0;
            }
            mp.start();
            player = mp;
            if (listener != null) {
                listener.onStart(uri);
            }
        } catch (Exception e) {
            mp.release();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    /** Stops and drops the playing file. */
    public synchronized void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }

    public void release() {
        stop();
    }
}
