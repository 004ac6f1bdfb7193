/*
 * Lets the user pick a local video from the device media store, shown in a three-column grid.
 * initData reads size and duration limits from the intent, queries the video rows, keeps those
 * within the limits and hands them to VideoAdapter. When the adapter reports a selection, onSelect
 * returns its path as the "FILE" result and closes the screen.
 */
package com.chat.rooka.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.chat.common.bean.LocalVideoBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityVideoSelectBinding;
import com.chat.rooka.ui.adapter.VideoAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectActivity extends XActivity implements VideoAdapter.OnSelectListener {

    /**
     * Bytes in one mebibyte, 1024 * 1024.
     */
    public static final long M = 1048576L;

    /**
     * Default size limit in megabytes, used when the intent has no SIZE_LIMIT_ extra.
     */
    public static long SIZE_LIMIT = 30L;

    public static final String SIZE_LIMIT_STR = "SIZE_LIMIT_";

    public static final long SECOND = 1000L;
    /**
     * Default upper duration in seconds; TIME_LIMIT_LOW is the fixed lower bound, also in seconds.
     */
    public static long TIME_LIMIT = 60L;
    public static long TIME_LIMIT_LOW = 5L;
    public static final String TIME_LIMIT_STR = "TIME_LIMIT";
    private static final String[] sLocalVideoColumns = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE
    };

    private ActivityVideoSelectBinding binding;

    private VideoAdapter mVideoAdapter;

    private List<LocalVideoBean> videoList;
    /**
     * Both limits are replaced in initData by the intent values converted to bytes and
     * milliseconds.
     */
    private long sizeLimit = SIZE_LIMIT;
    private long timeLimit = TIME_LIMIT_LOW;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_select;
    }


    @Override
    public Object newP() {
        return null;
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = ActivityVideoSelectBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.recycleView.setHasFixedSize(true);
        binding.recycleView.setLayoutManager(new GridLayoutManager(context, 3));
        videoList = new ArrayList<>();
        mVideoAdapter = new VideoAdapter(videoList);
        binding.recycleView.setAdapter(mVideoAdapter);
        mVideoAdapter.setOnSelectChangedListener(this);
        Intent intent = getIntent();
        // The intent value is in megabytes; the default 30 gives 30 * 1048576 = 31457280 bytes.
        sizeLimit = intent.getLongExtra(SIZE_LIMIT_STR, SIZE_LIMIT) * M;
        // Seconds to milliseconds, the unit of the DURATION column: the default 60 gives 60000.
        timeLimit = intent.getLongExtra(TIME_LIMIT_STR, TIME_LIMIT) * SECOND;
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, sLocalVideoColumns, null, null, null);
        // No cursor or no rows leaves the grid empty.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        do {
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
            // Keeps a video of at most sizeLimit bytes lasting from 5000 ms up to timeLimit, both
            // ends inclusive; e.g. a 4-second clip is dropped whatever its size.
            if (size <= sizeLimit && duration >= TIME_LIMIT_LOW * SECOND && duration <= timeLimit) {
                LocalVideoBean localVideo = new LocalVideoBean();
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                // The numeric row id is stored as a string.
                localVideo.id = id + "";
                localVideo.path = path;
                localVideo.duration = duration;
                videoList.add(localVideo);
            }
        } while (cursor.moveToNext());
        cursor.close();
        // The adapter holds this same list, so one refresh after filling shows every kept row.
        this.mVideoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelect(String file) {
        // An empty path still closes the screen, but without setting RESULT_OK.
        if (!TextUtils.isEmpty(file)) {
            Intent it = new Intent();
            it.putExtra("FILE", file);
            setResult(RESULT_OK, it);
        }
        finish();
    }
}
