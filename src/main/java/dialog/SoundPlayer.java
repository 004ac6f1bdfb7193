/*
 * Plays sounds from resources or file paths through MediaPlayer instances kept in shared state.
 * Both play methods build a player and pass it to start. start either makes it the loop player,
 * releasing the previous one, or adds it to the one-shot list with a completion listener that
 * releases it. release clears a player from whichever slot holds it before stopping and freeing
 * it.
 */
package dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Game sounds: one looping background sound at a time (a new one replaces it) and any number of
 * one-shot effects over it. stop() silences all of them.
 */
public class SoundPlayer {
    private static final SoundPlayer instance = new SoundPlayer();
    private final List<MediaPlayer> players = new ArrayList<>();
    private MediaPlayer loopPlayer;

    public static SoundPlayer getInstance() {
        return instance;
    }

    public void play(Context context, int resId, boolean loop) {
        if (context == null) {
            return;
        }
        try {
            // MediaPlayer.create returns null when the resource cannot be prepared, and start
            // ignores a null player.
            start(MediaPlayer.create(context.getApplicationContext(), resId), loop);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void play(String path, boolean loop) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            start(player, loop);
        } catch (Exception e) {
            // A player that failed to prepare is released here because start never took ownership
            // of it.
            player.release();
            e.printStackTrace();
        }
    }

    private synchronized void start(MediaPlayer player, boolean loop) {
        if (player == null) {
            return;
        }
        if (loop) {
            release(loopPlayer);
            loopPlayer = player;
        } else {
            players.add(player);
            player.setOnCompletionListener(this::release);
        }
        player.setLooping(loop);
        player.start();
    }

    private synchronized void release(MediaPlayer player) {
        if (player == null) {
            return;
        }
        players.remove(player);
        if (player == loopPlayer) {
            loopPlayer = null;
        }
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
        }
        player.release();
    }

    public synchronized void stop() {
        release(loopPlayer);
        // Iterates over a copy because release removes each player from the list.
        for (MediaPlayer player : new ArrayList<>(players)) {
            release(player);
        }
    }
}
