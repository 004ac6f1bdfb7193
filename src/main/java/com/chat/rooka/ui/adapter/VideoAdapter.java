/*
 * Shows local videos, each with a rounded thumbnail loaded from the MediaStore content URI built
 * from the video's id and a duration label in hh:mm:ss form. Tapping an item reports that video's
 * file path to an OnSelectListener.
 */
package com.chat.rooka.ui.adapter;

import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.bean.LocalVideoBean;
import com.chat.rooka.R;

import java.util.List;

import app.util.AppUtils;

public class VideoAdapter extends BaseQuickAdapter<LocalVideoBean, BaseViewHolder> {


    public VideoAdapter(List<LocalVideoBean> data) {
        super(R.layout.item_video_select,data);
    }

    /**
     * Splits the milliseconds into hours, minutes and seconds by integer division, drops the
     * leftover milliseconds, and pads each part below 10 with a leading zero. For example, 3725000
     * gives hour 1, minute 2, second 5, so "01:02:05". Hours print in full, so 360000000 gives
     * "100:00:00".
     */
    public String formatMillisec(long msec) {
        long ss = 1000;
        long mi = ss * 60;
        long hh = mi * 60;

        long hour = msec / hh;
        long minute = (msec - hour * hh) / mi;
        long second = (msec - hour * hh - minute * mi) / ss;

        String strHour;
        if (hour >= 10) {
            strHour = "" + hour + ":";
        } else {
            strHour = "" + "0" + hour + ":";
        }

        String strMinute;
        if (minute >= 10) {
            strMinute = strHour + minute + ":";
        } else {
            strMinute = strHour + "0" + minute + ":";
        }

        String strSecond;
        if (second >= 10) {
            strSecond = strMinute + second;
        } else {
            strSecond = strMinute + "0" + second;
        }

        return strSecond;
    }

    public Uri getUri(String id) {
        Uri baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        return Uri.withAppendedPath(baseUri, id);
    }

    /**
     * Stays null until set, and taps are ignored while it is null.
     */
    OnSelectListener listener;
    public void setOnSelectChangedListener(OnSelectListener listener){
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalVideoBean item) {

        ImageView img = (ImageView) helper.getView(R.id.iv_media_video);
        TextView tvDate = (TextView) helper.getView(R.id.tv_duration);
        tvDate.setText(formatMillisec(item.duration));

        ILFactory.getLoader().loadCorner(getUri(item.id), img,AppUtils.dipToPx(5));
        helper.itemView.setOnClickListener(v -> {
            if(listener!=null){
                // Passes the video's file path, not the content URI used for the thumbnail.
                listener.onSelect(item.path);
            }
        });
    }


    public interface OnSelectListener{
        void onSelect(String uri);
    }
}
