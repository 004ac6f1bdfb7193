/*
 * Shows photo slots for the data list, where an empty path marks an "add" slot and a non-empty
 * path marks an uploaded photo. Only the first two entries are displayed. The listener is told
 * ADD_PHOTO when an add slot is tapped and REMOVE_PHOTO after a confirmed deletion. getPicPath
 * joins the stored paths for the caller.
 */
package com.chat.rooka.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.R;
import com.chat.common.bean.AddPhotoBean;
import com.chat.common.view.RingColorView;

import java.util.List;

import app.permission.TwoButtonDialog;

import callback.Callback;

import app.util.AppUtils;

public class AddPhotoAdapter extends BaseQuickAdapter<AddPhotoBean, BaseViewHolder> {
    /**
     * Codes passed to the listener so that one callback can tell the two actions apart.
     */
    public static final int ADD_PHOTO = 1;
    public static final int REMOVE_PHOTO = 2;
    private Callback<Integer> listener;

    public AddPhotoAdapter(@Nullable List<AddPhotoBean> data) {
        super(com.chat.rooka.R.layout.item_add_photo, data);
    }


    /**
     * Collects the non-empty paths in list order, adding a comma after each one that is not at the
     * last index. For example, paths "a" and "b" give "a,b".
     */
    public String getPicPath() {
        List<AddPhotoBean> data = getData();
        StringBuilder photo = new StringBuilder();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(data.get(i).path)) {
                photo.append(data.get(i).path);
                if (i < size - 1) {
                    photo.append(",");
                }
            }
        }
        return photo.toString();
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final AddPhotoBean item) {
        RingColorView progressBar = holder.getView(com.chat.rooka.R.id.progress_bar);
        // Progress bar, image and row visibility are reset on every bind because holders are
        // recycled between slots.
        progressBar.setVisibility(View.GONE);
        ImageView ivPhoto = holder.getView(com.chat.rooka.R.id.iv_photo);
        ivPhoto.setImageResource(0);
        ImageView ivPhotoDelete = holder.getView(com.chat.rooka.R.id.iv_photo_delete);
        holder.itemView.setVisibility(View.VISIBLE);
        // Only the first two items are shown
        int position = getData().indexOf(item);
        if (position > 1) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        if (TextUtils.isEmpty(item.path)) {
            ivPhotoDelete.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCallBack(ADD_PHOTO);
                }
            });
            ivPhotoDelete.setImageResource(R.drawable.icon_photo_add);
            // While an add slot is uploading, the progress ring replaces the add icon and the
            // photo view is disabled so a second pick cannot start.
            if (item.isLoading) {
                ivPhotoDelete.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.playLoading();
                ivPhoto.setEnabled(false);
            } else {
                ivPhotoDelete.setVisibility(View.VISIBLE);
                ivPhoto.setEnabled(true);
                ivPhoto.setImageResource(R.drawable.icon_add_photo);
                ivPhoto.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onCallBack(ADD_PHOTO);
                    }
                });
            }
        } else {
            ivPhoto.setOnClickListener(null);
            ivPhotoDelete.setImageResource(R.drawable.icon_photo_delete);
            ivPhotoDelete.setOnClickListener(v -> TwoButtonDialog.create((Activity) mContext)
                    .setHint(R.string.ROOKA_APP_KEY_71)
                    .setButtons(R.string.ROOKA_APP_KEY_66, R.string.ROOKA_APP_KEY_29)
                    .setSureListener(view -> {
                        // The index is looked up again at confirmation time because the list may
                        // have changed while the dialog was open; the range check skips an item
                        // that is already gone.
                        int p = getData().indexOf(item);
                        if (p >= 0 && p < getData().size()) {
                            remove(p);
                            if (listener != null) {
                                listener.onCallBack(REMOVE_PHOTO);
                            }
                        }
                    })
                    .show());
            ILFactory.getLoader().loadCorner(item.path, ivPhoto, AppUtils.dipToPx(10));
        }
    }
}
