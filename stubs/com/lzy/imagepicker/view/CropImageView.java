// Stand-in for the lzy ImagePicker fork's CropImageView: pan and zoom an image under a centred focus frame, crop it and save it.
package com.lzy.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CropImageView extends AppCompatImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    public interface OnBitmapSaveCompleteListener {
        void onBitmapSaveSuccess(File file);

        void onBitmapSaveError(File file);
    }

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF focusRect = new RectF();
    private final Path focusPath = new Path();
    private final Path maskPath = new Path();
    private Style style = Style.RECTANGLE;
    private int focusWidth;
    private int focusHeight;
    private float minScale = 1f;
    private float lastX;
    private float lastY;
    private ScaleGestureDetector scaleDetector;
    private OnBitmapSaveCompleteListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs are only passed to super, so focus size, mask colour, border colour and style
     * always start at these fixed defaults; the library's view reads them from its XML attributes.
     */
    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        focusWidth = (int) (250 * density);
        focusHeight = (int) (250 * density);
        maskPaint.setColor(0xAF000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float target = Math.max(minScale, Math.min(minScale * MAX_SCALE, current * detector.getScaleFactor()));
                float factor = target / current;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepFocusCovered();
                return true;
            }
        });
    }

    public Style getFocusStyle() {
        return style;
    }

    public void setFocusStyle(Style style) {
        this.style = style;
        updateFocus();
        invalidate();
    }

    public void setFocusWidth(int width) {
        focusWidth = width;
        fitImage();
    }

    public void setFocusHeight(int height) {
        focusHeight = height;
        fitImage();
    }

    public void setOnBitmapSaveCompleteListener(OnBitmapSaveCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mainHandler != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Centres the focus frame and scales the image so it just covers the frame. */
    private void fitImage() {
        updateFocus();
        int w = getWidth();
        int h = getHeight();
        Drawable d = getDrawable();
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        minScale = Math.max(focusWidth / (float) dw, focusHeight / (float) dh);
        float fit = Math.max(minScale, Math.min(w / (float) dw, h / (float) dh));
        matrix.reset();
        matrix.postScale(fit, fit);
        matrix.postTranslate((w - dw * fit) / 2f, (h - dh * fit) / 2f);
        keepFocusCovered();
    }

    private void updateFocus() {
        int w = getWidth();
        int h = getHeight();
        focusRect.set((w - focusWidth) / 2f, (h - focusHeight) / 2f, (w + focusWidth) / 2f, (h + focusHeight) / 2f);
        focusPath.reset();
        if (style == Style.CIRCLE) {
            focusPath.addCircle(focusRect.centerX(), focusRect.centerY(), Math.min(focusWidth, focusHeight) / 2f, Path.Direction.CCW);
        } else {
            focusPath.addRect(focusRect, Path.Direction.CCW);
        }
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF imageRect() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    private void keepFocusCovered() {
        if (getDrawable() == null) {
            return;
        }
        RectF rect = imageRect();
        float dx = 0;
        float dy = 0;
        if (rect.left > focusRect.left) {
            dx = focusRect.left - rect.left;
        } else if (rect.right < focusRect.right) {
            dx = focusRect.right - rect.right;
        }
        if (rect.top > focusRect.top) {
            dy = focusRect.top - rect.top;
        } else if (rect.bottom < focusRect.bottom) {
            dy = focusRect.bottom - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        maskPath.set(focusPath);
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawPath(focusPath, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFocusCovered();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    /** The part of the image under the focus frame, scaled to outputX x outputY; a circle unless isSaveRectangle. */
    public Bitmap getCropBitmap(int outputX, int outputY, boolean isSaveRectangle) {
        Drawable d = getDrawable();
        if (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap() == null) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) d).getBitmap();
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF src = new RectF(focusRect);
        inverse.mapRect(src);
        float sx = source.getWidth() / (float) d.getIntrinsicWidth();
        float sy = source.getHeight() / (float) d.getIntrinsicHeight();
        int left = Math.max(0, Math.round(src.left * sx));
        int top = Math.max(0, Math.round(src.top * sy));
        int right = Math.min(source.getWidth(), Math.round(src.right * sx));
        int bottom = Math.min(source.getHeight(), Math.round(src.bottom * sy));
        if (right <= left || bottom <= top) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(source, left, top, right - left, bottom - top);
        if (outputX > 0 && outputY > 0 && (cropped.getWidth() != outputX || cropped.getHeight() != outputY)) {
            cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        }
        if (style == Style.CIRCLE && !isSaveRectangle) {
            int size = Math.min(cropped.getWidth(), cropped.getHeight());
            Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            cropped = circle;
        }
        return cropped;
    }

    /** Crops, then writes the image on a worker thread into folder and tells the listener on the main thread. */
    public void saveBitmapToFile(File folder, int outputX, int outputY, boolean isSaveRectangle) {
        final Bitmap bitmap = getCropBitmap(outputX, outputY, isSaveRectangle);
        final boolean png = style == Style.CIRCLE && !isSaveRectangle;
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        final File file = new File(folder, "IMG_" + stamp + (png ? ".png" : ".jpg"));
        new Thread(() -> {
            boolean ok = false;
            if (bitmap != null && (folder.isDirectory() || folder.mkdirs())) {
                try (OutputStream out = new FileOutputStream(file)) {
                    ok = bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    ok = false;
                }
            }
            final boolean saved = ok;
            mainHandler.post(() -> {
                if (listener != null) {
                    if (saved) {
                        listener.onBitmapSaveSuccess(file);
                    } else {
                        listener.onBitmapSaveError(file);
                    }
                }
            });
        }).start();
    }
}
