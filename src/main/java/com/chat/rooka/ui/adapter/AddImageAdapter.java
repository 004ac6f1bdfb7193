/*
 * Shows a grid of square image cells, three per row, with an "add" placeholder identified by an
 * empty displayName. Tapping the placeholder sends "" to the listener so the caller can pick a
 * file. Tapping a real image's delete icon removes it and makes sure the list still ends with a
 * placeholder.
 */
package com.chat.rooka.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.bean.UploadFileBean;
import com.chat.rooka.R;

import java.util.List;

import callback.Callback;

import app.util.AppUtils;

public class AddImageAdapter extends BaseQuickAdapter<UploadFileBean, BaseViewHolder> {
    private Callback<String> listener;
    private int width;

    public AddImageAdapter(int width, @Nullable List<UploadFileBean> data) {
        super(R.layout.item_add_image, data);
        // The placeholder is appended to the list the caller supplied, so the caller's list gains
        // this extra entry.
        getData().add(new UploadFileBean(""));
        // The cell side is the width minus 46dp, split three ways. For example, with width 1080
        // and dipToPx(46) returning 138, (1080 - 138) / 3 = 314.
        this.width = (width - AppUtils.dipToPx(46)) / 3;
    }

    public void setListener(Callback<String> listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final UploadFileBean item) {
        View flItem = holder.getView(R.id.fl_item);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) flItem.getLayoutParams();
        lp.width = lp.height = width;
        flItem.setLayoutParams(lp);
        View ivDelete = holder.getView(R.id.iv_photo_delete);
        ImageView ivPhoto = holder.getView(R.id.iv_image);
        // An item without a file is the "add image" placeholder
        if (TextUtils.isEmpty(item.displayName)) {
            ivPhoto.setImageResource(com.chat.common.R.drawable.icon_add_image);
            ivDelete.setVisibility(View.GONE);
            ivPhoto.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCallBack("");
                }
            });
        } else {
            ivDelete.setVisibility(View.VISIBLE);
            ILFactory.getLoader().loadCorner(item.displayName, ivPhoto, AppUtils.dipToPx(10));
            ivDelete.setOnClickListener(v -> {
                getData().remove(getData().indexOf(item));
                // After a removal, a fresh placeholder is appended only if the last entry is a
                // real image. For example, [a, b, c] minus b becomes [a, c, placeholder], while
                // [a, b, placeholder] minus a stays [b, placeholder].
                if (!TextUtils.isEmpty(getData().get(getData().size() - 1).displayName)) {
                    getData().add(new UploadFileBean(""));
                }
                notifyDataSetChanged();
            });
        }
    }
}
