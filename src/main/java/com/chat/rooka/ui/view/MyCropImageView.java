/*
 * A crop view that saves the cropped bitmap on a background thread and reports the result on the
 * main thread. saveBitmapToFile takes the crop and picks JPEG, or PNG for a circle crop that is
 * not saved as a rectangle. It builds a timestamped path in the folder and hands the write to a
 * new thread. saveOutput compresses the bitmap and posts a success or error message to a shared
 * main-looper Handler, which passes it to the listener. mSaving blocks repeated saves and touch
 * input while a write runs. The Handler and listener are static, so all instances share them.
 */
package com.chat.rooka.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.droidlover.xdroidmvp.R;

import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyCropImageView extends CropImageView {

    /**
     * Set to true when saveBitmapToFile starts. It is cleared on the worker thread after
     * saveOutput closes the stream.
     */
    private boolean mSaving;

    private static final int SAVE_SUCCESS = 1001;
    private static final int SAVE_ERROR = 1002;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread sent
     * the message.
     */
    private static final Handler mHandler = new SaveResultHandler();
    private static OnBitmapSaveCompleteListener mListener;

    public MyCropImageView(Context context) {
        super(context);
    }

    public MyCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private File createFile(File folder, String ext) {
        // The result of mkdirs is not checked. If the folder is still missing, opening the stream
        // fails and the error message is sent.
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        //如果没有则新建
        try {
            // A .nomedia file tells the media scanner to skip the folder. Failing to create it is
            // only printed.
            File file = new File(folder, ".nomedia");
            if (!file.exists()) {
                file.createNewFile();  //创建文件
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        // The name is IMG_ plus the yyyyMMdd_HHmmss timestamp and the extension. Only the path is
        // built here; no image file is written yet.
        String filename = "IMG_" + dateFormat.format(new Date(System.currentTimeMillis())) + ext;
        return new File(folder, filename);
    }

    private void saveOutput(Bitmap croppedBitmap, Bitmap.CompressFormat compressFormat, File saveFile) {
        OutputStream outputStream = null;
        try {
            // A null stream skips compression, but the success message is still posted.
            outputStream = getContext().getContentResolver().openOutputStream(Uri.fromFile(saveFile));
            if (outputStream != null) {
                // Quality 90 affects JPEG. PNG is lossless and ignores the quality value.
                croppedBitmap.compress(compressFormat, 90, outputStream);
            }
            // The message carries the file, so the listener receives the path it was written to.
            Message.obtain(mHandler, SAVE_SUCCESS, saveFile).sendToTarget();
        } catch (IOException e) {
            e.printStackTrace();
            Message.obtain(mHandler, SAVE_ERROR, saveFile).sendToTarget();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        mSaving = false;
    }


    @Override
    public Bitmap getCropBitmap(int outputX, int outputY, boolean isSaveRectangle) {
        // When the drawable is not a bitmap, or the crop is null or recycled, the default head
        // icon is returned. Callers always get a bitmap to save.
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable){
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bitmap = bd.getBitmap();
            if (bitmap != null){
                Bitmap bmp = super.getCropBitmap(outputX, outputY, isSaveRectangle);
                if (bmp != null && !bmp.isRecycled()){
                    return bmp;
                }
            }
        }
        return BitmapFactory.decodeResource(getResources(), R.drawable.icon_head_default);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true takes every touch event, so the crop frame cannot move while a save runs.
        if (mSaving) {
            return true;
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void saveBitmapToFile(File folder, int outputX, int outputY, boolean isSaveRectangle) {
        // Calls made while a save is in progress are ignored.
        if (mSaving) return;
        mSaving = true;

        Bitmap bitmap = getCropBitmap(outputX, outputY, isSaveRectangle);
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        File saveFile = createFile(folder, ".jpg");

        // PNG keeps an alpha channel, which JPEG drops. The JPEG path built above is thrown away,
        // and no file was written for it.
        if (getFocusStyle() == Style.CIRCLE && !isSaveRectangle) {
            compressFormat = Bitmap.CompressFormat.PNG;
            saveFile = createFile(folder, ".png");
        }

        // The anonymous thread needs effectively final copies.
        Bitmap.CompressFormat finalCompressFormat = compressFormat;
        File finalSaveFile = saveFile;
        new Thread() {
            @Override
            public void run() {
                saveOutput(bitmap, finalCompressFormat, finalSaveFile);
            }
        }.start();
    }

    @Override
    public void setOnBitmapSaveCompleteListener(OnBitmapSaveCompleteListener listener) {
        // The field is static, so setting it on any instance replaces the listener for all of
        // them.
        mListener = listener;
    }

    private static class SaveResultHandler extends Handler {
        SaveResultHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes other than the two handled are ignored.
            final File msgObj = (File) msg.obj;
            switch (msg.what) {
                case SAVE_SUCCESS:
                    if (getListener() != null) {
                        getListener().onBitmapSaveSuccess(msgObj);
                    }
                    break;
                case SAVE_ERROR:
                    if (getListener() != null) {
                        getListener().onBitmapSaveError(msgObj);
                    }
                    break;
            }
        }
    }

    private static OnBitmapSaveCompleteListener getListener() {
        return mListener;
    }

}
