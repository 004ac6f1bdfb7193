package com.chat.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.AppUtils;
import app.util.ThreadUtils;
import callback.Callback;
import cn.droidlover.xdroidmvp.MvpApp;

/**
 * The app's shared picker for pictures and videos. A screen registers itself first (init,
 * pickImage, pickImages, pickAndUpload, setImageCallback, setVideoCallback); openGallery,
 * openCamera, takePhoto and pickVideo then pick for it. A screen that gave a callback gets the
 * picked files there; the others get the picker screen's result (code 1004 with
 * "extra_result_items", request 1235, camera 1234 or 1002) in onActivityResult, which
 * handleActivityResult turns into a file path. release() or clear() drops the registration.
 */
public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final int REQUEST_PICK = 1235;
    public static final int REQUEST_CAMERA = 1234;
    public static final int REQUEST_TAKE = 1002;
    private static final ImagePicker instance = new ImagePicker();

    private Activity host;
    private Callback<List<File>> imageCallback;
    private Callback<String> pathCallback;
    private Callback<String> videoCallback;
    private int maxCount = 1;
    private int cropWidth;
    private int cropHeight;
    private int selectLimit = 1;
    private boolean multiMode = true;
    private final List<ActivityResultLauncher<?>> launchers = new ArrayList<>();
    private ActivityResultLauncher<String> imageLauncher;
    private ActivityResultLauncher<String> videoLauncher;
    private ActivityResultLauncher<Void> cameraLauncher;

    public static ImagePicker getInstance() {
        return instance;
    }

    // ---- registration ----

    public void init(Activity activity) {
        register(activity);
    }

    /** Picked or taken pictures are cut to width x height and their path goes to the callback. */
    public void init(Activity activity, int width, int height, Callback<String> callback) {
        register(activity);
        cropWidth = width;
        cropHeight = height;
        pathCallback = callback;
        registerLaunchers(false);
    }

    public void pickImage(Activity activity) {
        register(activity);
    }

    public void pickAndUpload(Activity activity, Callback<String> callback) {
        register(activity);
        pathCallback = callback;
        registerLaunchers(false);
    }

    public void pickImages(Activity activity, int max, Callback<List<File>> callback) {
        setImageCallback(activity, max, callback);
    }

    public void setImageCallback(Activity activity, int max, Callback<List<File>> callback) {
        if (host != activity) {
            register(activity);
        }
        maxCount = max;
        imageCallback = callback;
        registerLaunchers(max > 1);
    }

    public void setVideoCallback(Activity activity, Callback<String> callback) {
        if (host != activity) {
            register(activity);
        }
        videoCallback = callback;
        if (videoLauncher == null && host instanceof ComponentActivity) {
            videoLauncher = ((ComponentActivity) host).getActivityResultRegistry()
                    .register("picker_video", new ActivityResultContracts.GetContent(), uri -> {
                        if (uri != null && videoCallback != null) {
                            Callback<String> cb = videoCallback;
                            AppUtils.getRealPathFromUriAsync(host, uri, cb::onCallBack);
                        }
                    });
            launchers.add(videoLauncher);
        }
    }

    private void register(Activity activity) {
        release();
        host = activity;
    }

    private void registerLaunchers(boolean multiple) {
        if (!(host instanceof ComponentActivity) || imageLauncher != null) {
            return;
        }
        ComponentActivity activity = (ComponentActivity) host;
        if (multiple) {
            ActivityResultLauncher<String> launcher = activity.getActivityResultRegistry()
                    .register("picker_images", new ActivityResultContracts.GetMultipleContents(), this::onPicked);
            imageLauncher = launcher;
        } else {
            imageLauncher = activity.getActivityResultRegistry()
                    .register("picker_image", new ActivityResultContracts.GetContent(),
                            uri -> onPicked(uri == null ? Collections.<Uri>emptyList() : Collections.singletonList(uri)));
        }
        cameraLauncher = activity.getActivityResultRegistry()
                .register("picker_camera", new ActivityResultContracts.TakePicturePreview(), this::onPhoto);
        launchers.add(imageLauncher);
        launchers.add(cameraLauncher);
    }

    // ---- picker screen settings, then start ----

    /** The system picker behind the picker screen offers its own camera choice. */
    public ImagePicker setShowCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
        return this;
    }

    public ImagePicker setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
        return this;
    }

    /** Pictures picked through the picker screen are used whole. */
    public ImagePicker setCrop(boolean crop) {
        return this;
    }

    /** Opens the picker screen; its result reaches the activity's onActivityResult (request 1235). */
    public void start(Activity activity) {
        startPicker(activity, REQUEST_PICK);
    }

    /** The picker screen (the system picker behind it) answers 1004 with the picked items. */
    private void startPicker(Activity activity, int requestCode) {
        if (activity != null) {
            com.lzy.imagepicker.ImagePicker.getInstance()
                    .setMultiMode(multiMode)
                    .setSelectLimit(multiMode ? selectLimit : 1)
                    .start(activity, requestCode);
        }
    }

    // ---- picking for the registered screen ----

    public void openGallery() {
        if (imageLauncher != null) {
            imageLauncher.launch("image/*");
        } else {
            startPicker(host, REQUEST_PICK);
        }
    }

    public void openCamera() {
        if (cameraLauncher != null) {
            cameraLauncher.launch(null);
        } else {
            startPicker(host, REQUEST_CAMERA);
        }
    }

    public void takePhoto() {
        if (cameraLauncher != null) {
            cameraLauncher.launch(null);
        } else {
            startPicker(host, REQUEST_TAKE);
        }
    }

    public void pickVideo() {
        if (videoLauncher != null) {
            videoLauncher.launch("video/*");
        }
    }

    private void onPicked(List<Uri> uris) {
        if (uris == null || uris.isEmpty() || host == null) {
            return;
        }
        List<Uri> picked = uris.size() > maxCount && imageCallback != null ? uris.subList(0, maxCount) : uris;
        List<File> files = new ArrayList<>();
        int[] left = {picked.size()};
        for (Uri uri : picked) {
            AppUtils.getRealPathFromUriAsync(host, uri, path -> {
                if (!path.isEmpty()) {
                    files.add(new File(path));
                }
                if (--left[0] == 0) {
                    deliver(files);
                }
            });
        }
    }

    private void onPhoto(Bitmap bitmap) {
        if (bitmap == null || host == null) {
            return;
        }
        Activity activity = host;
        ThreadUtils.execute(() -> {
            File file = save(activity, bitmap);
            ThreadUtils.postMain(() -> deliver(file == null ? Collections.<File>emptyList() : Collections.singletonList(file)));
        });
    }

    private void deliver(List<File> files) {
        if (files.isEmpty()) {
            return;
        }
        if (imageCallback != null) {
            imageCallback.onCallBack(files);
        } else if (pathCallback != null) {
            String path = files.get(0).getAbsolutePath();
            if (cropWidth > 0 && cropHeight > 0) {
                crop(host, Uri.fromFile(files.get(0)), cropWidth, cropHeight);
            } else {
                pathCallback.onCallBack(path);
            }
        }
    }

    // ---- results that come back through onActivityResult ----

    /** The path of the first picked file of a picker (1004) or system (RESULT_OK) result. */
    public void handleActivityResult(int resultCode, Intent data, Callback<String> callback) {
        Context context = host != null ? host : MvpApp.getContext();
        if (data == null || context == null || callback == null) {
            return;
        }
        Uri uri = null;
        if (resultCode == RESULT_CODE_ITEMS) {
            ArrayList<Parcelable> items = data.getParcelableArrayListExtra(EXTRA_RESULT_ITEMS);
            if (items != null && !items.isEmpty() && items.get(0) instanceof com.lzy.imagepicker.bean.ImageItem) {
                uri = ((com.lzy.imagepicker.bean.ImageItem) items.get(0)).uri;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            uri = data.getData();
        }
        if (uri != null) {
            AppUtils.getRealPathFromUriAsync(context, uri, path -> {
                if (!path.isEmpty()) {
                    callback.onCallBack(path);
                }
            });
        }
    }

    public void handleResult(int resultCode, Intent data, Callback<String> callback) {
        handleActivityResult(resultCode, data, callback);
    }

    /** Cuts the middle of the picture to width x height on a worker thread; the path goes to the init callback. */
    public void crop(Activity activity, Uri uri, int width, int height) {
        Callback<String> callback = pathCallback;
        if (activity == null || uri == null || callback == null) {
            return;
        }
        ThreadUtils.execute(() -> {
            File out = null;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                Bitmap source = BitmapFactory.decodeStream(in);
                if (source != null) {
                    float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
                    int w = Math.round(width / scale);
                    int h = Math.round(height / scale);
                    Bitmap middle = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
                    out = save(activity, Bitmap.createScaledBitmap(middle, width, height, true));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String path = out == null ? "" : out.getAbsolutePath();
            ThreadUtils.postMain(() -> callback.onCallBack(path));
        });
    }

    private static File save(Activity activity, Bitmap bitmap) {
        File file = new File(activity.getCacheDir(), "picked" + File.separator + System.currentTimeMillis() + ".png");
        try {
            util.FileUtil.createFile(file);
            try (OutputStream os = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    // ---- end ----

    public void release() {
        for (ActivityResultLauncher<?> launcher : launchers) {
            launcher.unregister();
        }
        launchers.clear();
        imageLauncher = null;
        videoLauncher = null;
        cameraLauncher = null;
        host = null;
        imageCallback = null;
        pathCallback = null;
        videoCallback = null;
        cropWidth = 0;
        cropHeight = 0;
        maxCount = 1;
        selectLimit = 1;
        multiMode = true;
    }

    public void clear() {
        release();
    }
}
