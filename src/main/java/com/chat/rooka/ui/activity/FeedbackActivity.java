/*
 * Collects a feedback submission: a type chosen from a row of chips, a text body, uploaded images
 * and one uploaded video, then hands them to the presenter. Type options are read first from a
 * SharedPref cache and also requested from the presenter; info rebuilds the chips and selectItem
 * records the chosen type. Images and the video are uploaded as soon as they are picked, and only
 * the returned server names are kept: image names in the adapter, the video name in videoPath. The
 * submit button is enabled only while a type above zero is selected and the text is non-empty.
 */
package com.chat.rooka.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.R;
import com.chat.common.bean.FeedbackResult;
import com.chat.common.bean.UploadFileBean;
import com.chat.common.helper.FileUploadHelper;
import com.chat.common.helper.ImagePicker;
import com.chat.rooka.App;
import com.chat.rooka.databinding.ActivityFeedbackBinding;
import com.chat.rooka.dialog.LoadingDialog;
import com.chat.rooka.ui.adapter.FeedbackAdapter;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.bean.ImageItem;
import com.netease.nim.uikit.helper.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import callback.SimpleTextWatcher;

import app.util.AppUtils;
import app.util.DrawableUtils;

import app.presenter.FeedbackPresenter;

public class FeedbackActivity extends XActivity<FeedbackPresenter> {
    /**
     * Request code for the VideoSelectActivity launch on devices below Android 13;
     * onActivityResult matches it to read the chosen file path.
     */
    public static final int REQUEST_CODE = 10010;
    /**
     * Type options in display order; a chip's index in this list gives its type value.
     */
    private List<FeedbackResult.FeedBackBean> typeConfig;
    /**
     * Type value of the selected chip; it stays 0 until a chip with a positive type is selected,
     * which keeps submit disabled.
     */
    private int selectType;
    private FeedbackAdapter adapter;
    private ActivityFeedbackBinding binding;
    /**
     * Server name returned by the video upload, passed as-is to submitFeedback; null until a video
     * upload completes.
     */
    private String videoPath;

    @Override
    public ViewBinding getViewBinding() {
        binding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent().getBooleanExtra("BOOLEAN",false)){
            binding.titleView.setTitle(getString(R.string.ROOKA_APP_KEY_26));
        }
        binding.etInput.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F6F6F6"), AppUtils.dipToPx(10)));
        // Android 13 and later go straight to the picker, whose result arrives in uploadVideo
        // through the video callback set at the end of initData; older versions first need storage
        // permission and return through onActivityResult.
        binding.ivAddVideo.setOnClickListener(v -> {
            if (AppUtils.isAndroid13OrLater()){
                ImagePicker.getInstance().pickVideo();
            }else PermissionHelper.checkStoragePermission(context, isGrantedAll -> {
                if (isGrantedAll) {
                    Router.newIntent(context).requestCode(REQUEST_CODE).to(VideoSelectActivity.class).launch();
                }
            });
        });
        binding.etInput.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                String count = s.toString();
                if (!TextUtils.isEmpty(count)) {
                    // Shows the length against the 500 limit, e.g. typing five characters sets the
                    // hint to 5/500.
                    binding.tvCount.setHint(count.length() + "/500");
                }
                // Re-checked on every edit so the button state follows the text.
                changeBtnStatus();
            }
        });

        binding.tvSubmit.setOnClickListener(v -> {
            LoadingDialog.show(getSupportFragmentManager());
            // Joins the uploaded image names into one comma-separated string, starting at index 1
            // so the adapter entry at position 0 is left out; e.g. entries at 1 and 2 named x and
            // y give x,y.
            StringBuilder builder = new StringBuilder();
            int length = adapter.getData().size();
            for (int i = 1; i < length; i++) {
                UploadFileBean uploadFileBean = adapter.getData().get(i);
                if (!TextUtils.isEmpty(uploadFileBean.name)) {
                    builder.append(uploadFileBean.name);
                    if (i < length - 1) {
                        builder.append(",");
                    }
                }
            }
            // The loading dialog shown above is closed by closeLoading or submitSuccess.
            getP().submitFeedback(selectType, binding.etInput.getText().toString().trim(), builder.toString(), videoPath);
        });
        // Starts empty; entries are appended by uploadImages.
        adapter = new FeedbackAdapter(null);
        binding.rvPic.setAdapter(adapter);
        // Cached options let the chips appear before the presenter's own load returns.
        String options = SharedPref.getInstance(context).getString("FEED_BACK_OPTIONS", "");
        if (!TextUtils.isEmpty(options)) {
            typeConfig = App.getGson().fromJson(options, new TypeToken<List<FeedbackResult.FeedBackBean>>() {
            }.getType());
            if (typeConfig != null && !typeConfig.isEmpty()) {
                // typeConfig is the same object as the argument here, so info does not rewrite the
                // cache.
                info(typeConfig);
            }
        }
        getP().loadFeedbackTypes();
        // Picked images go to uploadImages and picked videos to uploadVideo.
        ImagePicker.getInstance().setImageCallback(context, 4,this::uploadImages);
        ImagePicker.getInstance().setVideoCallback(context, this::uploadVideo);
    }

    private void uploadVideo(String path){
        // Single-file upload; on success it stores the returned name and shows the local file as a
        // rounded thumbnail on the add button.
        List<File> files = new ArrayList<>();
        files.add(new File(path));
        LoadingDialog.show(getSupportFragmentManager());
        FileUploadHelper.uploadFile(this, "23", files, result -> {
            videoPath = result.name;
            LoadingDialog.close(getSupportFragmentManager());
            ILFactory.getLoader().loadCorner(path, binding.ivAddVideo, AppUtils.dipToPx(6));
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image picker results: both request codes carry ImageItem lists under extra_result_items.
        if (resultCode == 1004) {
            //添加图片返回
            if (data != null && (requestCode == 1234 || requestCode == 1235)) {
                ArrayList<ImageItem> images = data.getParcelableArrayListExtra("extra_result_items");
                if (images != null && !images.isEmpty()) {
                    List<File> files = new ArrayList<>();
                    // Paths resolve in the background; the upload starts once the last one is in.
                    int[] left = {images.size()};
                    for (ImageItem img : images) {
                        AppUtils.getRealPathFromUriAsync(context, img.uri, path -> {
                            if (!TextUtils.isEmpty(path)) {
                                files.add(new File(path));
                            }
                            // The counter drops for every item, including ones with no path, so
                            // the upload still starts once all lookups return; files then holds
                            // only the resolved ones.
                            if (--left[0] == 0) {
                                uploadImages(files);
                            }
                        });
                    }
                }
            }
        }else if (requestCode == REQUEST_CODE && data != null){
            String path = data.getStringExtra("FILE");
            if (path == null || TextUtils.isEmpty(path)){
                return;
            }
            uploadVideo(path);
        }
    }

    private void uploadImages(List<File> list) {
        // Null or empty lists are ignored and no dialog is shown; on success the returned beans
        // are appended to the adapter.
        if (list != null && !list.isEmpty()) {
            LoadingDialog.show(getSupportFragmentManager());
            FileUploadHelper.uploadFiles(this, "24", list, files -> {
                LoadingDialog.close(getSupportFragmentManager());
                if (files != null && !files.isEmpty()) {
                    adapter.addData(files);
                }
            });
        }
    }

    @Override
    public FeedbackPresenter newP() {
        return new FeedbackPresenter();
    }

    /**
     * Rebuilds the type chips from list and selects the first one. A list object different from
     * typeConfig replaces it and is written to the cache as JSON; null is ignored.
     */
    public void info(List<FeedbackResult.FeedBackBean> list) {
        if (list != null) {
            if (this.typeConfig != list) {
                this.typeConfig = list;
                SharedPref.getInstance(context).putString("FEED_BACK_OPTIONS", App.getGson().toJson(list));
            }
            binding.typeFl.removeAllViews();
            binding.typeFl.setSpacing(AppUtils.dipToPx(10), AppUtils.dipToPx(10));
            int padding = AppUtils.dipToPx(18);
            int len = list.size();
            for (int i = 0; i < len; i++) {
                FeedbackResult.FeedBackBean item = list.get(i);
                TextView child = new TextView(context);
                child.setGravity(Gravity.CENTER);
                child.setText(item.name);
                child.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dipToPx(34)));
                child.setPadding(padding, 0, padding, 0);
                binding.typeFl.addView(child);
                // Copy of i captured by the click lambda.
                int finalI = i;
                child.setOnClickListener(v -> selectItem(finalI));
            }
            // Selection resets to the first chip after every rebuild.
            selectItem(0);
        }
    }


    /**
     * Styles the chip at position as selected and every other chip as unselected, then updates the
     * submit button. The index check leaves selectType unchanged when there are more chips than
     * options.
     */
    private void selectItem(int position) {
        try {
            int mCount = binding.typeFl.getChildCount();
            for (int i = 0; i < mCount; i++) {
                TextView child = (TextView) binding.typeFl.getChildAt(i);
                if (position == i) {
                    if (i < typeConfig.size()) {
                        selectType = typeConfig.get(i).type;
                    }
                    child.setTextColor(Color.WHITE);
                    child.setBackground(DrawableUtils.createThemeRoundRect(AppUtils.dipToPx(17)));
                } else {
                    child.setTextColor(Color.parseColor("#a6a6a6"));
                    child.setBackground(DrawableUtils.createStrokeRoundRect(AppUtils.dipToPx(17), Color.parseColor("#A6A6A6"), AppUtils.dipToPx(1)));
                }
            }
            changeBtnStatus();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }


    /**
     * The raw text is tested, so whitespace-only input enables the button even though submit trims
     * it.
     */
    private void changeBtnStatus() {
        if (selectType > 0 && !TextUtils.isEmpty(binding.etInput.getText().toString())) {
            binding.tvSubmit.setBackgroundResource(R.drawable.shape_btn_theme);
            binding.tvSubmit.setEnabled(true);
        } else {
            binding.tvSubmit.setEnabled(false);
            binding.tvSubmit.setBackgroundResource(R.drawable.shape_btn_gray);
        }

    }


    /**
     * Closes the loading dialog before leaving the screen.
     */
    public void submitSuccess() {
        closeLoading();
        finish();
    }

    public void closeLoading(){
        LoadingDialog.close(getSupportFragmentManager());
    }

    @Override
    public void finish() {
        // Releases the shared ImagePicker once this screen finishes.
        super.finish();
        ImagePicker.getInstance().release();
    }
}
