/*
 * Lets the user write a post of up to 500 characters and attach up to nine pictures, and sends the
 * text and the uploaded picture names through the presenter. Each picture is uploaded as soon as
 * it is picked. The grid adapter keeps an empty UploadFileBean at index 0 as an add button until
 * the picture limit is reached, so most counts here subtract one for it. Pictures come in through
 * the ImagePicker callback registered in initData or through onActivityResult, and both paths end
 * in uploadImages. checkSendStatus runs again after every text change, upload and deletion, so
 * sending needs both text and at least one picture.
 */
package com.chat.rooka.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import callback.SimpleTextWatcher;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.UploadFileBean;
import com.chat.common.helper.FileUploadHelper;
import com.chat.common.helper.ImagePicker;
import com.chat.rooka.App;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityDynamicPublishBinding;
import com.chat.rooka.databinding.ItemPublishDynamicPicBinding;
import com.chat.rooka.dialog.LoadingDialog;
import com.lzy.imagepicker.bean.ImageItem;
import com.netease.nim.uikit.helper.PermissionHelper;

import app.permission.TwoButtonDialog;
import app.presenter.DynamicPublishPresenter;

import app.util.AppUtils;
import app.util.DrawableUtils;
import app.util.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态 - 发表动态
 */
public class DynamicPublishActivity extends BaseActivity<ActivityDynamicPublishBinding, DynamicPublishPresenter> {

    private static final int MAX_CONTENT = 500;
    private static final int MAX_PIC = 9;

    private PublishPicAdapter picAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_publish;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        vb.clView.setPadding(0, AppUtils.getStatusBarHeight(context), 0, 0);
        // Three columns share the width left after 48dp of margins and gaps; on a 1080px screen at
        // density 3 that is (1080 - 144) / 3 = 312px per cell.
        int itemSize = (int) ((screenWidth - AppUtils.dipToPx(48)) / 3f);
        picAdapter = new PublishPicAdapter(context, itemSize);
        // Tapping the add cell hides the keyboard first.
        picAdapter.setListener(data -> AppUtils.hideInputMethod(context, vb.etInput));
        vb.rvPics.setAdapter(picAdapter);

        // Files chosen through the picker go straight to uploadImages, which caps them at the free
        // slots.
        ImagePicker.getInstance().pickImages(context, MAX_PIC, paths -> uploadImages(paths));

        vb.etInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                vb.tvInputCount.setText(getInputCount(editable.toString().length()));
                checkSendStatus();
            }
        });

        vb.tvSend.setOnClickListener(v -> {
            AppUtils.hideInputMethod(context, vb.etInput);
            showLoading();
            StringBuilder builder = new StringBuilder();
            List<UploadFileBean> datas = picAdapter.getData();
            // Drops the leading add-button entry so only uploaded pictures become names and sizes.
            if (TextUtils.isEmpty(datas.get(0).name)) datas = datas.subList(1, datas.size());
            int count = datas.size();
            int[][] sizes = new int[count][];
            // Builds the comma-separated upload names and a parallel array of [width, height]
            // pairs; pictures "a" and "b" give "a,b" and [[w1,h1],[w2,h2]], and the array is sent
            // as JSON.
            for (int i = 0; i < count; i++) {
                UploadFileBean bean = datas.get(i);
                if (!TextUtils.isEmpty(bean.name)) {
                    sizes[i] = new int[]{bean.width, bean.height};
                    builder.append(bean.name);
                    if (i < count - 1) builder.append(",");
                }
            }
            getP().publishDynamic(vb.etInput.getText().toString(), builder.toString(), App.getGson().toJson(sizes));
        });
        vb.etInput.requestFocus();
        checkSendStatus();
        // Shows the keyboard after a one-second delay.
        timer(1000, () -> AppUtils.showKeyboard(context, vb.etInput));
    }

    /**
     * Number of picker results still expected in onActivityResult; it drops by one for each URI
     * that resolves to no path.
     */
    private int imageSize;

    private void uploadImages(List<File> files) {
        if (files == null || files.isEmpty()) return;
        LoadingDialog.show(getSupportFragmentManager());
        // Counts the pictures already in the grid, leaving out the add button.
        int size = picAdapter.getData().size();
        if (TextUtils.isEmpty(picAdapter.getData().get(0).displayName)) size--;
        int fileSize = files.size();
        // Only the free slots are uploaded: with six pictures shown, limitSize is 3, so a pick of
        // five uploads just the first three.
        int limitSize = MAX_PIC - size;
        List<File> datas = fileSize > limitSize ? files.subList(0, limitSize) : files;
        FileUploadHelper.uploadFiles(this, "4", datas, object -> {
            LoadingDialog.close(getSupportFragmentManager());
            if (object == null || object.isEmpty()) return;
            // the add button is dropped once the picture limit is reached
            int total = picAdapter.getData().size() - 1 + object.size();
            // With the add button still present, six pictures plus the add button (7 entries) and
            // three uploads give 7 - 1 + 3 = 9, so index 0 is removed before the new pictures are
            // appended.
            if (total >= MAX_PIC) picAdapter.remove(0);
            picAdapter.addData(object);
            checkSendStatus();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004 && data != null && requestCode == 1235) {
            List<ImageItem> originList = data.getParcelableArrayListExtra("extra_result_items");
            if (originList == null || originList.isEmpty()) return;
            List<File> fileList = new ArrayList<>();
            // Each asynchronous path lookup either adds a file or lowers this target, and the
            // upload starts once the collected files match it.
            imageSize = originList.size();
            for (ImageItem item : originList) {
                AppUtils.getRealPathFromUriAsync(context, item.uri, path -> {
                    if (TextUtils.isEmpty(path)) {
                        imageSize--;
                    } else {
                        fileList.add(new File(path));
                    }
                    // If every lookup fails, imageSize reaches 0 with an empty list, and
                    // uploadImages returns at once on the empty input.
                    if (fileList.size() == imageSize) {
                        uploadImages(fileList);
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared picker singleton used by initData.
        ImagePicker.getInstance().release();
    }

    private void checkSendStatus() {
        // A size of 1 means only the add button is left, so no picture has been uploaded yet.
        if (TextUtils.isEmpty(vb.etInput.getText().toString()) || picAdapter.getData().size() <= 1) {
            vb.tvSend.setAlpha(0.6f);
            vb.tvSend.setEnabled(false);
        } else {
            vb.tvSend.setEnabled(true);
            vb.tvSend.setAlpha(1f);
        }
    }

    private String getInputCount(int inputLength) {
        return "" + inputLength + "/" + MAX_CONTENT;
    }

    private static class PublishPicAdapter extends BaseVbAdapter<ItemPublishDynamicPicBinding, UploadFileBean> {

        private final int picSize;
        private final int picPadding;

        public PublishPicAdapter(Context context, int itemSize) {
            super(context, R.layout.item_publish_dynamic_pic);
            // an empty item is shown as the add button
            getData().add(new UploadFileBean());
            picSize = itemSize;
            // The padding centres a 38dp icon in the cell; with 312px cells and a 114px icon, (312
            // - 114) / 2 = 99px on each side.
            picPadding = (int) ((picSize - AppUtils.dipToPx(38)) / 2f);
        }

        private void deletePic(int position, View v) {
            remove(position);
            // If index 0 now holds a picture, the add button had been removed at the limit, so it
            // is put back at the front.
            if (!TextUtils.isEmpty(getData().get(0).displayName)) {
                addData(0, new UploadFileBean());
            }
            // The adapter reaches the activity through its context to refresh the send button
            // after a deletion.
            if (mContext instanceof DynamicPublishActivity) {
                ((DynamicPublishActivity) mContext).checkSendStatus();
            }
        }

        @SuppressLint("StringFormatMatches")
        @Override
        protected void convert(ItemPublishDynamicPicBinding binding, UploadFileBean data, int position) {
            binding.ivPublishPic.setLayoutParams(new FrameLayout.LayoutParams(picSize, picSize));
            binding.ivPublishPic.setBackground(DrawableUtils.createBorderDrawable(AppUtils.dipToPx(10),
                    Color.parseColor("#F8F8F8"), Color.parseColor("#E7E7E7"), AppUtils.dipToPx(1)));
            // Entries without a display name are drawn as the add button.
            if (TextUtils.isEmpty(data.displayName)) {
                binding.ivPublishPic.setPadding(picPadding, picPadding, picPadding, picPadding);
                binding.ivPublishPic.setImageResource(com.chat.common.R.drawable.icon_club_add);
                binding.ivPublishPicDelete.setVisibility(View.GONE);
                binding.ivPublishPic.setOnClickListener(v -> {
                    if (simpleListener != null) simpleListener.onCallBack(data);

                    // On Android 13 and later the gallery opens without the storage permission
                    // check.
                    if (AppUtils.isAndroid13OrLater()) {
                        ImagePicker.getInstance().openGallery();
                        return ;
                    }
                    PermissionHelper.checkStoragePermission((Activity) mContext, isGrant -> {
                        // Free slots, with the add button counted in getData(); the add button
                        // plus four pictures gives 9 + 1 - 5 = 5.
                        int selectLimit = MAX_PIC + 1 - getData().size();
                        if (selectLimit > 0) {
                            ImagePicker.getInstance()
                                    .setShowCamera(false)
                                    .setSelectLimit(selectLimit)
                                    .start((Activity) mContext);
                        } else {
                            ToastHelper.show(mContext, String.format(mContext.getString(com.chat.common.R.string.ip_select_limit), MAX_PIC));
                        }
                    });
                });
            } else {
                // Cells are recycled, so the add-button click handler and padding are cleared for
                // picture cells.
                binding.ivPublishPic.setOnClickListener(null);
                binding.ivPublishPicDelete.setVisibility(View.VISIBLE);
                binding.ivPublishPicDelete.setOnClickListener(v -> deletePic(position, v));
                binding.ivPublishPic.setPadding(0, 0, 0, 0);
                ILFactory.getLoader().loadCorner(data.displayName, binding.ivPublishPic, AppUtils.dipToPx(10));
            }
        }
    }

    @Override
    public boolean onKeyDown(int code, KeyEvent event) {
        // Only the first back press is handled here; if text or a picture would be lost, a
        // confirmation dialog opens and the press is consumed.
        if (code == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!TextUtils.isEmpty(vb.etInput.getText().toString()) || picAdapter.getData().size() > 1) {
                TwoButtonDialog.create(context)
                        .setHintText(getString(com.chat.common.R.string.ROOKA_APP_KEY_862))
                        .setSureListener(v -> finish())
                        .show();
                return true;
            }
        }
        return super.onKeyDown(code, event);
    }

}
