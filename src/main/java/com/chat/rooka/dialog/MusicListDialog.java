/*
 * Shows a bottom sheet that lists local songs and marks the one now playing. Songs arrive through
 * a callback registered with ChatUiHelper in init, and each delivery goes to onSongsLoaded and
 * then refreshSongList. setPlayingSong records the current song, redraws the list and shows the
 * dialog. Tapping a song sets the room's music state when the host is VoiceRoomActivity and passes
 * the song to the dialog's callback. The add button asks for audio permission before it opens
 * LocalSongActivity, and dismissing the dialog clears the songs callback.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.R;
import com.chat.common.bean.LocalSongBean;
import com.chat.common.helper.ChatUiHelper;
import com.chat.common.helper.EmptyViewHelper;
import com.chat.rooka.databinding.DialogMusicListBinding;
import com.chat.rooka.ui.activity.LocalSongActivity;
import com.chat.rooka.ui.activity.VoiceRoomActivity;
import com.chat.rooka.ui.adapter.SongAdapter;
import com.netease.nim.uikit.helper.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

import app.permission.BaseDialog;

import callback.Callback;

import app.util.AppUtils;
import app.util.DrawableUtils;

import app.session.UserSession;

import app.bridge.RoomManager;

public class MusicListDialog extends BaseDialog<LocalSongBean> {
    private DialogMusicListBinding binding;
    /**
     * Only this song's id is compared against each list entry to set isPlay; it may be null.
     */
    private LocalSongBean selectedSong;
    /**
     * Holds the last list delivered by the songs callback, kept so a later setPlayingSong can
     * redraw it.
     */
    private List<LocalSongBean> songs;
    private SongAdapter songAdapter;
    /**
     * Title template loaded in init, filled with the song count on every redraw.
     */
    private String songCountFormat;

    public MusicListDialog(Activity activity) {
        super(activity, R.style.intro_dialog);
        this.setFullWidth();
        this.setDefaultHeight();
        this.setGravity(Gravity.BOTTOM);
        this.setWindowAnimations(R.style.dialogBottomAnim);
    }

    private void onCloseClick(View view) {
        this.dismissDialog();
    }

    /**
     * The dialog is dismissed before the callback runs, and the callback is copied to a local so
     * it is null-checked only once.
     */
    private void onSongSelected(LocalSongBean bean) {
        if (this.activity instanceof VoiceRoomActivity) {
            RoomManager.getInstance().setMusicState(true);
        }
        this.dismissDialog();
        Callback<LocalSongBean> callback = this.callback;
        if (callback != null) {
            callback.onCallBack(bean);
        }
    }

    /**
     * A denied permission does nothing, so the user stays on the dialog.
     */
    private void onStoragePermissionResult(Boolean granted) {
        if (granted) {
            Router.newIntent(this.activity).to(LocalSongActivity.class).launch();
        }
    }

    private void onAddMusicClick(View view) {
        PermissionHelper.checkAudioPermission(activity, this::onStoragePermissionResult);
    }

    private void onGuideHintClick(View view) {
        this.binding.llGuideHint.setVisibility(View.GONE);
    }

    /**
     * Dialog dismiss 时注销歌曲列表回调
     */
    private static void clearLocalSongs() {
        ChatUiHelper.setSongsCallback(null);
    }

    private void onSongsLoaded(List<LocalSongBean> songs) {
        this.songs = songs;
        this.refreshSongList();
    }

    /**
     * isPlay is set by matching id against selectedSong, so a null selectedSong clears every mark.
     * A null or empty list resets the title count to "0" and clears the adapter.
     */
    private void refreshSongList() {
        if (this.songs != null && this.songs.size() > 0) {
            for (LocalSongBean bean : this.songs) {
                // Example: with three songs whose ids are 4, 7 and 9 and selectedSong.id 7, only
                // the second song gets isPlay true and the title is filled with "3".
                bean.isPlay = this.selectedSong != null && bean.id == this.selectedSong.id;
            }
            this.binding.tvMusicTitle.setText(AppUtils.replacePlaceholder(this.songCountFormat, this.songs.size() + ""));
            this.songAdapter.setNewData(this.songs);
        } else {
            this.binding.tvMusicTitle.setText(AppUtils.replacePlaceholder(this.songCountFormat, "0"));
            this.songAdapter.setNewData(new ArrayList<>());
        }
    }

    /**
     * Uses binding and songAdapter, both created in init, so it needs init to have run.
     */
    public void setPlayingSong(LocalSongBean bean) {
        this.selectedSong = bean;
        this.refreshSongList();
        this.show();
    }

    @Override
    protected ViewBinding createBinding() {
        binding = DialogMusicListBinding.inflate(activity.getLayoutInflater());
        return binding;
    }

    @Override
    protected void init() {
        int i = AppUtils.dipToPx(15);
        // The first four radii are 15dp and the last four are zero, which in Android's
        // corner-radii order rounds only the top corners.
        this.binding.llMusicTop.setBackground(DrawableUtils.createRoundRectDrawable(
                Color.WHITE,
                new float[]{i, i, i, i,
                        0, 0, 0, 0}));
        this.songCountFormat = this.activity.getResources().getString(R.string.ROOKA_APP_KEY_285);
        this.binding.ivMusicClose.setOnClickListener(view -> this.onCloseClick(view));
        this.binding.rvMusic.setHasFixedSize(true);
        this.binding.rvMusic.setLayoutManager(new LinearLayoutManager(this.activity));
        this.songAdapter = new SongAdapter(this.activity, false, null);
        this.songAdapter.setListener(bean -> this.onSongSelected((LocalSongBean) bean));
        this.binding.rvMusic.setAdapter(this.songAdapter);
        this.songAdapter.setEmptyView(EmptyViewHelper.createEmptyView(this.activity, this.activity.getResources().getString(R.string.ROOKA_APP_KEY_286)));
        this.binding.tvAddMusic.setBackground(DrawableUtils.createGradientDrawable(
                Color.parseColor("#4971F8"), Color.parseColor("#6727F6"), AppUtils.dipToPx(22)));
        this.binding.tvAddMusic.setOnClickListener(view -> this.onAddMusicClick(view));
        this.binding.tvMusicTitle.setText(AppUtils.replacePlaceholder(this.songCountFormat, "0"));
        // The guide is marked as shown the first time it appears, so later openings hide it even
        // if it was never tapped.
        if (UserSession.getInstance().isRoomMusicGuideShown()) {
            this.binding.llGuideHint.setVisibility(View.GONE);
        } else {
            UserSession.getInstance().markRoomMusicGuide();
            this.binding.llGuideHint.setVisibility(View.VISIBLE);
            this.binding.llGuideHint.setOnClickListener(view -> this.onGuideHintClick(view));
        }
        // Dialog dismiss 时注销歌曲列表回调
        this.setDismissListener(MusicListDialog::clearLocalSongs);
        // Each song list delivered here replaces the stored list and redraws it with the current
        // playing mark.
        ChatUiHelper.setSongsCallback(songs -> this.onSongsLoaded(songs));
    }
}
