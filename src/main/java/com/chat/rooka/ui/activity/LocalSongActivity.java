/*
 * Lists audio files from the device's external media store and lets the user pick some to pass to
 * ChatUiHelper.addLocalSongs. initData wires the RecyclerView to a SongAdapter. It then runs
 * getMusics on a background thread behind a loading dialog and hands the result to the adapter on
 * the UI thread. Selection flows both ways: the adapter's select listener copies its selected
 * items into selectSongList and restyles both buttons, while the select-all button rewrites every
 * item's flag and asks the adapter to re-check. The send button passes selectSongList on and
 * finishes the screen.
 */
package com.chat.rooka.ui.activity;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.LocalSongBean;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityLocalSongBinding;
import com.chat.rooka.dialog.LoadingDialog;
import com.chat.rooka.ui.adapter.SongAdapter;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.contact.core.query.PinYin;

import java.util.ArrayList;
import java.util.List;

import app.util.DrawableUtils;
import app.util.ThreadUtils;
import app.util.AppUtils;

/**
 * describe:本地导入音频文件界面
 */
public class LocalSongActivity extends BaseActivity<ActivityLocalSongBinding, XPresent<?>> {

    /**
     * Whether every item counts as selected; written by the adapter's listener and flipped by the
     * select-all button, so both paths share this one flag.
     */
    private boolean isSelectAll;

    /**
     * Only restyles the select-all button (gradient fill with white text when on, grey outline
     * when off); it changes no item's selection.
     */
    private void setSelectAllStatus(boolean selectAll) {
        if (selectAll) {
            vb.tvSelectAll.setTextColor(Color.WHITE);
            vb.tvSelectAll.setBackground(DrawableUtils.getGradientDrawable(Color.parseColor("#4971F8"), Color.parseColor("#6727F6"), AppUtils.dipToPx(22)));
        } else {
            vb.tvSelectAll.setTextColor(Color.parseColor("#CCCCCC"));
            vb.tvSelectAll.setBackground(DrawableUtils.getStrokeDrawable(AppUtils.dipToPx(22), Color.parseColor("#cccccc"), 1));
        }
    }

    /**
     * Sets both the enabled flag and the look of the send button, so a disabled button also reads
     * as disabled.
     */
    private void setSendStatus(boolean enable) {
        vb.tvSend.setEnabled(enable);
        if (enable) {
            vb.tvSend.setTextColor(Color.WHITE);
            vb.tvSend.setBackground(DrawableUtils.getGradientDrawable(Color.parseColor("#4971F8"), Color.parseColor("#6727F6"), AppUtils.dipToPx(22)));
        } else {
            vb.tvSend.setTextColor(Color.parseColor("#a6a6a6"));
            vb.tvSend.setBackground(DrawableUtils.getRoundDrawable(Color.parseColor("#DDDDDD"), AppUtils.dipToPx(22)));
        }
    }

    private SongAdapter songAdapter;
    /**
     * The adapter's latest reported selection; the send button reads it as it stands at click
     * time.
     */
    private List<LocalSongBean> selectSongList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_song;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        vb.rvMusic.setHasFixedSize(true);
        vb.rvMusic.setLayoutManager(new LinearLayoutManager(context));
        songAdapter = new SongAdapter(context, true, null);
        vb.rvMusic.setAdapter(songAdapter);
        selectSongList = new ArrayList<>();
        // The list is cleared and refilled rather than appended to, so it never keeps items from
        // an earlier callback.
        songAdapter.setOnSelectListener((hasSelect, selectAll, list) -> {
            isSelectAll = selectAll;
            selectSongList.clear();
            selectSongList.addAll(list);
            setSelectAllStatus(selectAll);
            setSendStatus(hasSelect);
        });
        // Starting state before any data arrives: nothing selected and send disabled.
        setSendStatus(false);
        setSelectAllStatus(false);

        vb.tvSelectAll.setOnClickListener(v -> {
            // Each click inverts the flag, writes it into every loaded item's isSelect, then
            // redraws and calls checkSelect so the adapter re-evaluates selection from the updated
            // flags.
            isSelectAll = !isSelectAll;
            setSelectAllStatus(isSelectAll);
            setSendStatus(isSelectAll);
            for (LocalSongBean songBean : songAdapter.getData()) {
                songBean.isSelect = isSelectAll;
            }
            songAdapter.notifyDataSetChanged();
            songAdapter.checkSelect();
        });
        vb.tvSend.setOnClickListener(v -> {
            ChatUiHelper.addLocalSongs(selectSongList);
            finish();
        });

        // The dialog opens on the UI thread before the query starts; the background task touches
        // no views, and closing the dialog and setting the data both happen in the runOnUiThread
        // block.
        LoadingDialog.show(getSupportFragmentManager());
        ThreadUtils.runOnBackground(() -> {
            List<LocalSongBean> localList = getMusics();
            runOnUiThread(() -> {
                LoadingDialog.close(getSupportFragmentManager());
                songAdapter.setNewData(localList);
            });
        });
    }

    /**
     * Queries MediaStore audio on external storage with no filter or sort order, keeps rows whose
     * DATA path ends in one of the listed extensions, and builds one LocalSongBean per kept row.
     * Any exception is printed and the rows gathered so far are returned, so the list may be
     * partial or empty.
     */
    public List<LocalSongBean> getMusics() {
        List<LocalSongBean> mMusicList = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
        try (Cursor cursor = getContentResolver().query(
                android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, selection, selectionArgs, null)) {
            // The null check covers a query that yields no cursor; try-with-resources closes the
            // cursor when there is one.
            while (cursor != null && cursor.moveToNext()) {
                int displayNameIndex = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DATA);
                if (displayNameIndex >= 0) {
                    String path = cursor.getString(displayNameIndex);
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    // The match is a plain suffix test, so "a/b/song.wav" is kept and
                    // "a/b/song.flac" is skipped.
                    if (path.endsWith("aac")
                            || path.endsWith("AAC")
                            || path.endsWith("mp3")
                            || path.endsWith("wav")
                            || path.endsWith("WAV")) {
                        //文件大小
                        int sizeIndex = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                        // Despite its name, this variable first holds the SIZE column in bytes and
                        // is reused for the duration further down.
                        long duration = 0;
                        if (sizeIndex >= 0) {
                            duration = cursor.getLong(sizeIndex);
                        }
                        // Bytes become megabytes truncated to two decimals: 3,500,000 bytes is
                        // 3.3378 MB, times 100 is 333.78, cast to int gives 333, and dividing by
                        // 100 gives 3.33.
                        float size = (int) (duration * 1f / 1024 / 1024 * 100) * 1f / 100;

                        //音频时长
                        int durationIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                        // Falls back to 180000 when the DURATION column is absent; otherwise the
                        // column's value replaces it.
                        duration = 180000;
                        if (durationIndex >= 0) {
                            duration = cursor.getLong(durationIndex);
                        }
                        int index = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                        String name = "";
                        if (index >= 0) {
                            name = cursor.getString(index);
                        }
                        index = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                        String album = "";
                        if (index >= 0) {
                            album = cursor.getString(index);
                        }
                        index = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                        String artist = "";
                        if (index >= 0) {
                            artist = cursor.getString(index);
                        }
                        // Any artist that is null, empty or contains "unknown" becomes "", so the
                        // bean always gets a non-null string here.
                        if (TextUtils.isEmpty(artist) || artist.contains("unknown")) {
                            artist = "";
                        }
                        // The id stays 0 when the _ID column is missing.
                        int id = 0;
                        index = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                        if (index >= 0) {
                            id = cursor.getInt(index);
                        }

                        // Both derived values go into the bean: firstSpell comes from the display
                        // name and md5 from the file path.
                        String firstSpell = PinYin.getPinYin(name);
                        String md5 = MD5.getStreamMD5(path);
                        LocalSongBean localSongBean = new LocalSongBean(name, path, album, artist, size, duration, id, firstSpell, md5);
                        mMusicList.add(localSongBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mMusicList;
    }
}
