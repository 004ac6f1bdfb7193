/*
 * Manages a grid of feedback images whose last slot is an add button, represented by an
 * UploadFileBean with an empty displayName. The constructor appends that placeholder, and tapping
 * the placeholder opens the image picker. Deleting an image removes its row and restores a
 * placeholder if the list becomes empty.
 */
package com.chat.rooka.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.bean.UploadFileBean;
import com.chat.common.helper.ImagePicker;
import com.chat.rooka.R;
import com.netease.nim.uikit.helper.PermissionHelper;

import java.util.List;

import app.util.DrawableUtils;
import app.util.ToastHelper;
import app.util.AppUtils;

public class FeedbackAdapter extends BaseQuickAdapter<UploadFileBean, BaseViewHolder>
{

    public FeedbackAdapter(@Nullable List<UploadFileBean> data)
    {
        super(R.layout.item_feedback, data);
        // The placeholder is appended after the given images, so the data is never empty from the
        // start.
        getData().add(new UploadFileBean());
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadFileBean item)
    {
        helper.getView(R.id.fl_image).setBackground(DrawableUtils.solidRoundRect(Color.parseColor("#f7f7f7"), AppUtils.dipToPx(6)));
        ImageView ivImage = helper.getView(R.id.iv_image);
        ImageView ivDeleteImage = helper.getView(R.id.iv_delete_image);
        ImageView ivAddImage = helper.getView(R.id.iv_add_image);
        // An empty displayName marks the add slot.
        if (TextUtils.isEmpty(item.displayName))
        {
            ivAddImage.setVisibility(View.VISIBLE);
            ivAddImage.setOnClickListener(v ->
            {
                // On Android 13 and later the camera opens directly, with no storage check or
                // limit; earlier versions first ask for storage permission.
                if (AppUtils.isAndroid13OrLater())
                {
                    ImagePicker.getInstance().openCamera();
                } else
                {
                    PermissionHelper.checkStoragePermission((Activity) mContext, granted ->
                    {
                        // The remaining quota counts the placeholder. Example: with one image the
                        // size is 2, so up to two more can be picked; with three images the size
                        // is 4, so the toast shows instead.
                        if (4 - getData().size() > 0)
                        {
                            ImagePicker.getInstance()
                                    .setShowCamera(false)
                                    .setSelectLimit(4 - getData().size())
                                    .start((Activity) mContext);
                        } else
                        {
                            ToastHelper.show(mContext, AppUtils.replacePlaceholder(mContext.getString(com.chat.common.R.string.ip_select_limit), "3"));
                        }
                    });
                }
            });
            ivDeleteImage.setVisibility(View.GONE);
            // Clears any image left over from a recycled row.
            ivImage.setImageResource(0);
        } else
        {
            ILFactory.getLoader().loadCorner(item.displayName, ivImage, AppUtils.dipToPx(6));
            ivAddImage.setVisibility(View.GONE);
            ivDeleteImage.setVisibility(View.VISIBLE);
            ivDeleteImage.setOnClickListener(v ->
            {
                // Uses the layout position at tap time so that earlier deletions do not make it
                // target the wrong row.
                remove(helper.getLayoutPosition());
                // Runs only when no rows remain; otherwise the existing placeholder stays.
                if (getData().size() == 0)
                {
                    getData().add(new UploadFileBean());
                    notifyItemRangeChanged(0, getData().size());
                }
            });
        }
    }
}
