/*
 * Keeps one app-wide player for the user's local songs, played through AgoraVoiceHelper, and
 * remembers the current song and a repeat flag saved in SharedPref under "PLAY_MODE". A
 * MusicPlayerDialog tied to the current activity sends its buttons back to stop, pause, resume,
 * playNext and playPrevious. Every song change runs through setCurrentSong, which refreshes the
 * dialog, starts playback at the song's saved position and notifies songListener. When a dialog is
 * created, AgoraVoiceHelper's result callback is pointed at playNext, so a finished track moves on
 * to the next one.
 */
package app.bridge;

import android.app.Activity;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.chat.common.bean.LocalSongBean;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.App;
import com.chat.rooka.dialog.MusicListDialog;
import com.chat.rooka.dialog.MusicPlayerDialog;

import java.util.List;

import callback.Callback;

public class LocalMusicPlayer {
    /**
     * Reads the saved repeat flag once, when the singleton is created; if the read throws, the
     * flag stays false.
     */
    private LocalMusicPlayer() {
        try {
            playMode = SharedPref.getInstance(App.getAppContext()).getBoolean("PLAY_MODE", false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * When true, playNext restarts the current song instead of moving through the list, so a
     * finished track repeats.
     */
    private boolean playMode;
    /**
     * Bound to a single activity; it is null when no dialog is open, and dismissDialog sets it
     * back to null.
     */
    private MusicPlayerDialog playerDialog;
    /**
     * Null while stopped. The player changes its isPlay and curPosition fields in place, so the
     * same bean carries both the play state and the resume offset.
     */
    private LocalSongBean currentSong;
    /**
     * Gets the current song after each change and null after stop.
     */
    private Callback<LocalSongBean> songListener;

    public static LocalMusicPlayer getInstance() {
        return SingletonHolder.instance;
    }
    /**
     * The holder class creates the instance when getInstance first touches it, and class loading
     * makes that creation thread-safe.
     */
    private static final class SingletonHolder {
        static final LocalMusicPlayer instance = new LocalMusicPlayer();
    }

    public void setPlayMode(boolean playMode) {
        this.playMode = playMode;
        try {
            SharedPref.getInstance(App.getAppContext()).putBoolean("PLAY_MODE", playMode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public LocalSongBean getCurrentSong() {
        return currentSong;
    }

    public boolean isPlayMode() {
        return playMode;
    }

    public boolean isCurrentSongPlaying(){
        return null!=currentSong&&currentSong.isPlay;
    }

    private void showSongListDialog() {
        MusicListDialog dialog = new MusicListDialog(ActivityManager.getInstance().currentActivity());
        dialog.setCallback(this::playSong);
        dialog.setPlayingSong(currentSong);
    }

    /**
     * Clears the song and the listener state first, then closes the dialog and drops our reference
     * to it. Removing the mixing result callback means a track that ends later no longer calls
     * playNext.
     */
    public void stop() {
        currentSong = null;
        if (null != songListener) {
            songListener.onCallBack(null);
        }
        if (null != playerDialog) {
            playerDialog.dismissDialog();
        }
        dismissDialog();
        AgoraVoiceHelper.getInstance().pauseMusic(true);
        AgoraVoiceHelper.getInstance().setResultCallback(null);
    }

    public void pause() {
        if (null != currentSong) {
            currentSong.isPlay = false;
            // Saving the mixing position here lets resume restart from this point, because
            // setCurrentSong passes curPosition to playMusic.
            currentSong.curPosition = AgoraVoiceHelper.getInstance().getMixingPosition();
            AgoraVoiceHelper.getInstance().pauseMusic(false);
            if (null != songListener) {
                songListener.onCallBack(currentSong);
            }
        }
    }

    /**
     * Steps back one song, wrapping from the first to the last. With no current song it starts at
     * the first song; with an empty list it does nothing.
     */
    public void playPrevious() {
        List<LocalSongBean> localSongs = ChatUiHelper.getLocalSongs();
        if (localSongs.size() > 0) {
            if (null != currentSong) {
                currentSong.isPlay = false;
                int size = localSongs.size();
                for (int i = 0; i < size; i++) {
                    // Songs are matched by id. For example, with ids [5, 7, 9] and current id 5 at
                    // index 0, the index wraps to 2 and song 9 plays.
                    if (currentSong.id == localSongs.get(i).id) {

                        if (i > 0) {
                            currentSong = localSongs.get(i - 1);
                        } else {
                            currentSong = localSongs.get(size - 1);
                        }
                        break;
                    }
                }
            } else {
                currentSong = localSongs.get(0);
            }
            // If the current song is not in the list, the loop leaves it unchanged and it restarts
            // from position 0.
            currentSong.isPlay = true;
            currentSong.curPosition = 0;

            setCurrentSong(currentSong);
            if (null != songListener) {
                songListener.onCallBack(currentSong);
            }
        }
    }

    public void playNext() {
        // In repeat mode this whole step is skipped, so the block below restarts the current song
        // from 0.
        if (!playMode) {
            List<LocalSongBean> localSongs = ChatUiHelper.getLocalSongs();

            if (localSongs.size() > 0) {
                if (null != currentSong) {
                    currentSong.isPlay = false;
                    int size = localSongs.size();
                    for (int i = 0; i < size; i++) {
                        if (currentSong.id == localSongs.get(i).id) {

                            if (i < size - 1) {
                                currentSong = localSongs.get(i + 1);
                            } else {
                                currentSong = localSongs.get(0);
                            }
                            break;
                        }
                    }
                } else {
                    currentSong = localSongs.get(0);
                }
            }
        }

        // In normal mode an empty list leaves the current song alone, so it restarts; if there is
        // no current song either, nothing happens.
        if (null != currentSong) {
            currentSong.isPlay = true;
            currentSong.curPosition = 0;

            setCurrentSong(currentSong);
            if (null != songListener) {
                songListener.onCallBack(currentSong);
            }
        }

    }

    /**
     * Called from the mixing result callback. It ignores the result string and runs playNext on
     * the activity's UI thread.
     */
    private void playNextOnUiThread(Activity activity, String result) {
        activity.runOnUiThread(this::playNext);
    }

    public void resume() {
        if (null != currentSong) {
            currentSong.isPlay = true;
            setCurrentSong(currentSong);
            if (null != songListener) {
                songListener.onCallBack(currentSong);
            }
        }
    }

    public void setSongListener(Callback<LocalSongBean> callback) {
        this.songListener = callback;
    }

    /**
     * Runs when a song is picked in the list dialog. The song always starts from the beginning,
     * and a player dialog is opened first if none exists.
     */
    private void playSong(LocalSongBean localSongBean) {

        localSongBean.isPlay = true;
        localSongBean.curPosition = 0;
        if (null == playerDialog) {
            showPlayerDialog(null);
        }
        setCurrentSong(localSongBean);

    }

    /**
     * A null song is ignored. Otherwise it becomes current, the dialog shows it, and playback
     * starts at curPosition: 0 for a new pick, or the saved offset after pause.
     */
    private void setCurrentSong(LocalSongBean localSongBean) {
        if (null != localSongBean) {
            currentSong = localSongBean;
            if (null != playerDialog) {
                playerDialog.showSong(currentSong);
            }
            AgoraVoiceHelper.getInstance().playMusic(localSongBean.path, localSongBean.curPosition);
            if (null != songListener) {
                songListener.onCallBack(localSongBean);
            }
        }
    }

    /**
     * Shows the player dialog, and first rebuilds it if there is none or if it belongs to a
     * different activity. It does nothing when no live activity exists and there is no dialog to
     * reuse.
     */
    private void showPlayerDialog(LocalSongBean localSongBean) {
        Activity currentActivity = ActivityManager.getInstance().currentActivity();
        if (null != currentActivity && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
            if (null == playerDialog || playerDialog.activity != currentActivity) {
                if (null != playerDialog) {
                    playerDialog.dismissDialog();
                    dismissDialog();
                }
                playerDialog = new MusicPlayerDialog(currentActivity);
                // The completion callback captures this activity, so the next song is scheduled on
                // the UI thread of the activity that owns the dialog.
                AgoraVoiceHelper.getInstance().setResultCallback(result -> playNextOnUiThread(currentActivity, result));
                playerDialog.setListener(new MusicPlayerDialog.MusicPlayerListener() {
                    @Override
                    public void close() {
                        stop();
                    }

                    @Override
                    public void showPlaylist() {
                        showSongListDialog();
                    }

                    @Override
                    public void playNext() {
                        LocalMusicPlayer.this.playNext();
                    }

                    @Override
                    public void playPrevious() {
                        LocalMusicPlayer.this.playPrevious();
                    }

                    @Override
                    public void changeVolume(int volume) {
                        AgoraVoiceHelper.getInstance().setVolume(volume);
                    }

                    @Override
                    public void resumePlayback() {
                        resume();
                    }

                    @Override
                    public void pausePlayback() {
                        pause();
                    }

                    @Override
                    public void seekProgress(int progress) {
                        AgoraVoiceHelper.getInstance().seekMusic(progress);
                    }
                });
            }
        }

        if (null == playerDialog) {
            return;
        }

        if (null != localSongBean) {
            if (localSongBean.isPlay) {
                // For a song that is playing, the live mixing position is copied in so the dialog
                // shows the real progress.
                localSongBean.curPosition = AgoraVoiceHelper.getInstance().getMixingPosition();
            }
            playerDialog.showSong(localSongBean);
        }

        playerDialog.show();
    }

    /**
     * Releases our side of the dialog: it stops its timer and unhooks the listener so the old
     * dialog can no longer drive the player.
     */
    private void dismissDialog() {
        if (null != playerDialog) {
            playerDialog.cancelTimer();
            playerDialog.setListener(null);
            playerDialog = null;
        }
    }

    /**
     * With nothing to resume the song list opens; otherwise the player dialog reopens on the
     * current song.
     */
    public void playFromCurrent() {
        if (null == currentSong) {
            showSongListDialog();
        } else {
            showPlayerDialog(currentSong);
        }
    }
}
