/*
 * Shows a bottom sheet for the current local song. The progress bar is driven by its own
 * CountDownTimer, not by polling the player. Play, pause, skip, seek, playlist, volume and close
 * actions go out through MusicPlayerListener. Repeat mode is written to LocalMusicPlayer and
 * volume is saved in SharedPref. showSong sets a base position in seconds and, for a playing song,
 * starts the timer. Each tick then adds the seconds elapsed since that base to it.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;

import com.chat.common.R;
import com.chat.common.bean.LocalSongBean;
import com.chat.rooka.databinding.DialogPlayMusicBinding;

import app.permission.BaseDialog;

import app.util.DrawableUtils;
import app.util.AppUtils;

import app.bridge.AgoraVoiceHelper;
import app.bridge.LocalMusicPlayer;

public class MusicPlayerDialog extends BaseDialog<String> {
    private DialogPlayMusicBinding binding;
    private boolean playing;
    private LocalSongBean song;
    private CountDownTimer countDownTimer;

    private int volume;

    private MusicPlayerListener listener;
    private boolean repeatMode;

    /**
     * Position in seconds at the moment the current timer was started; the displayed position is
     * this plus seekOffset.
     */
    private int progressSeconds;
    /**
     * Whole seconds elapsed since the current timer started, rewritten on every tick and folded
     * into progressSeconds by resumeTimer.
     */
    private int seekOffset;

    public MusicPlayerDialog(Activity context) {
        super(context, R.style.no_bg_dialog);
        setFullWidth();
        setGravity(Gravity.BOTTOM);
        setWindowAnimations(R.style.dialogBottomAnim);
    }

    @Override
    protected ViewBinding createBinding() {
        binding = DialogPlayMusicBinding.inflate(activity.getLayoutInflater());
        return binding;
    }

    @Override
    protected void init() {

        // Provisional state only; showSong overwrites playing from the song it is given.
        playing = LocalMusicPlayer.getInstance().isCurrentSongPlaying();

        // Only the first four radii are 15dp and the rest are zero, so two adjacent corners are
        // rounded and the other two stay square.
        int round = AppUtils.dipToPx(15);
        binding.llMusic.setBackground(DrawableUtils.gradientRectWithRadii(
                Color.parseColor("#081429"),
                Color.parseColor("#160D2C"),
                new float[]{round, round, round, round, 0, 0, 0, 0}));

        binding.ivMusicList.setOnClickListener(view -> onListClick(view));
        binding.ivMusicLast.setOnClickListener(view -> onLastClick(view));
        binding.ivMusicNext.setOnClickListener(view -> onNextClick(view));
        binding.ivMusicPlay.setOnClickListener(view -> onPlayClick(view));
        initVolume();
        binding.sbVolumeProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Volume is applied and saved only when the thumb is released, so dragging alone
                // changes nothing outside the bar.
                volume = seekBar.getProgress();
                binding.tvVolume.setText(String.valueOf(volume));
               if (listener != null) listener.changeVolume(volume);
                SharedPref.getInstance(activity).putInt("MUSIC_VOLUME", volume);
            }
        });
        if (LanguageChangeHelper.getHelper().isArbLocale()) {
            binding.ivMusicLast.setRotationY(180);
            binding.ivMusicNext.setRotationY(180);
            binding.ivVolume.setRotationY(180);
        }
        repeatMode = LocalMusicPlayer.getInstance().isPlayMode();
        updateRepeatIcon();
        binding.ivMusicMode.setOnClickListener(view -> onRepeatClick(view));
        binding.ivMusicClose.setOnClickListener(view -> onCloseClick(view));
        binding.sbMusicProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stopping the timer while the thumb is held keeps ticks from moving the bar under
                // the user's finger.
                cancelTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // With no song shown the seek is dropped, and the timer cancelled on touch stays
                // cancelled.
                if (song == null) return;
                progressSeconds = seekBar.getProgress();
                // The bar works in seconds but the listener takes milliseconds.
                if (listener != null) listener.seekProgress(progressSeconds * 1000);
                // The timer counts down what is left of the song, e.g. a 200000 ms song dropped at
                // 50 gives 150000 ms.
                restartTimer(song.duration - (progressSeconds * 1000L));
            }
        });
    }

    private void onListClick(View view) {
        if (listener != null) listener.showPlaylist();
    }

    private void onLastClick(View view) {
        binding.sbMusicProgress.setEnabled(true);
        if (listener != null) listener.playPrevious();
    }

    private void onNextClick(View view) {
        binding.sbMusicProgress.setEnabled(true);
        if (listener != null) listener.playNext();
    }

    private void onPlayClick(View view) {
        playing = !playing;
        // The progress bar can only be dragged while playing, and the skip buttons re-enable it.
        binding.sbMusicProgress.setEnabled(playing);
        // Without a listener, only the flag and the bar's enabled state change; the icon and timer
        // are left as they were.
        if (listener == null) return;
        if (playing) {
            binding.ivMusicPlay.setImageResource(R.drawable.icon_room_music_stop);
            resumeTimer();
            listener.resumePlayback();
        } else {
            listener.pausePlayback();
            binding.ivMusicPlay.setImageResource(R.drawable.icon_room_music_play);
            // The timer reference is kept and seekOffset keeps the elapsed seconds, which
            // resumeTimer adds back on the next play.
            if (countDownTimer != null) countDownTimer.cancel();
        }

    }


    private void onRepeatClick(View view) {
        repeatMode = !repeatMode;
        // Stored on the shared player so the next dialog reads it back in init.
        LocalMusicPlayer.getInstance().setPlayMode(repeatMode);
        updateRepeatIcon();
    }

    private void onCloseClick(View view) {
        dismissDialog();
        if (listener != null) {
            listener.close();
        }
    }


    private void updateRepeatIcon() {
        if (repeatMode) binding.ivMusicMode.setImageResource(R.drawable.icon_music_mode_again);
        else
            binding.ivMusicMode.setImageResource(R.drawable.icon_music_mode_next);
    }

    // Folds the elapsed ticks into the position and counts down the rest of the song
    private void resumeTimer() {
        if (song != null) {
            progressSeconds += seekOffset;
            // For example, a 180000 ms song at base 30 with 15 elapsed seconds becomes base 45 and
            // counts down 135000 ms.
            restartTimer((song.duration / 1000 - progressSeconds) * 1000L);
        }
    }

    private void restartTimer(long millisInFuture) {
        cancelTimer();
        // Any restart, including one from a seek, marks the dialog as playing.
        playing = true;
        // Callers check that song is set first, since duration is read here.
        binding.sbMusicProgress.setMax((int) (song.duration / 1000));
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            public void onTick(long millisUntilFinished) {
                // Example: a 135000 ms countdown at 125000 ms left gives 10, so the bar shows base
                // plus 10.
                seekOffset = (int) ((millisInFuture - millisUntilFinished) / 1000);
                binding.sbMusicProgress.setProgress(progressSeconds + seekOffset);
                binding.tvCurrentTime.setText(AppUtils.formatDuration(progressSeconds + seekOffset));
            }

            // Nothing happens at the end; the bar stays at its last tick until showSong is called
            // again.
            public void onFinish() {
            }
        }.start();
    }

    public void showSong(LocalSongBean song) {
        if (song == null) return;
        playing = song.isPlay;
        this.song = song;
        binding.tvMusicName.setText(song.name);
        binding.tvMusicTotalTime.setText(AppUtils.formatDuration(song.duration / 1000));
        // The cast truncates, so a position of 65400 ms becomes 65 s.
        progressSeconds = (int) (song.curPosition / 1000.0F);
        // Reset so resumeTimer does not add seconds counted for the previous song.
        seekOffset = 0;
        binding.sbMusicProgress.setProgress(progressSeconds);
        binding.tvCurrentTime.setText(AppUtils.formatDuration(progressSeconds));
        binding.sbMusicProgress.setMax((int) (song.duration / 1000));
        if (song.isPlay) {
            resumeTimer();
            binding.ivMusicPlay.setImageResource(R.drawable.icon_room_music_stop);
        } else {
            binding.ivMusicPlay.setImageResource(R.drawable.icon_room_music_play);
        }


    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public interface MusicPlayerListener {
        void showPlaylist();

        void playPrevious();

        void playNext();

        void pausePlayback();

        void resumePlayback();

        void changeVolume(int volume);

        /**
         * Receives milliseconds, converted from the bar's seconds.
         */
        void seekProgress(int i);

        void close();
    }

    public void setListener(MusicPlayerListener listener) {
        this.listener = listener;
    }

    private void initVolume() {
        int maxVolume = AppUtils.getMaxVolume(activity);
        volume = SharedPref.getInstance(activity).getInt("MUSIC_VOLUME", -1);
        // A missing value counts as unset, so the system volume is used as a percentage instead. For
        // example, current 7 of max 15 gives 46.
        if (volume < 0) {
            float cur = AppUtils.getCurrentVolume(activity);
            // The float division keeps the fraction until the final cast truncates it.
            volume = (int) (cur * 100 / maxVolume);
        }
        binding.tvVolume.setText(String.valueOf(volume));
        binding.sbVolumeProgress.setProgress(volume);
        // The starting volume is pushed to the voice helper directly, while later changes go
        // through listener.changeVolume.
        AgoraVoiceHelper.getInstance().setVolume(volume);

    }
}
