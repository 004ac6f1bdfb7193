/*
 * An avatar image view that draws a ring around its picture. Styled attributes give the ring's
 * width, color and corner radius, and say whether it is oval. init turns these into a stroked
 * background drawable and sets equal padding on all sides, so the image sits inside the ring. The
 * picture comes from the shared image loader: setImageUrl loads it as a circle, and setCornerImage
 * switches the ring to a rounded rectangle before loading it with rounded corners.
 */
package com.chat.rooka.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.R;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class HeadImageView extends AppCompatImageView {

    /**
     * Stroke width in pixels. It defaults to 1dp and is also used for the padding.
     */
    private float ringWidth;
    private int ringColor;
    private boolean ringOval;
    private float radius;
    private int padding;

    public HeadImageView(@NonNull Context context) {
        this(context, null);
    }

    public HeadImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeadImageView);
        try {
            ringWidth = typedArray.getDimension(R.styleable.HeadImageView_ring_width, AppUtils.dipToPx(1));
            radius = typedArray.getDimension(R.styleable.HeadImageView_ring_radius, AppUtils.dipToPx(8));
            // The float width is cut to whole pixels. For example, a 1.5dp ring at density 3 gives
            // 4.5px, so padding is 4, and that is also the stroke width passed to the drawable.
            padding = (int) ringWidth;
            ringColor = typedArray.getColor(R.styleable.HeadImageView_ring_color, Color.TRANSPARENT);
            ringOval = typedArray.getBoolean(R.styleable.HeadImageView_ring_oval,true);
            // init runs inside the try, so a failure while building the background is only
            // printed, and the view keeps no ring.
            init();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycling happens in finally and comes after every read. The values were copied into
            // fields first, so they outlive the TypedArray.
            typedArray.recycle();
        }


    }

    private void init() {
        if (ringOval){
            // The fill is transparent, so only the colored stroke shows. The stroke width equals
            // the padding, so the image inset matches the ring.
            setBackground(DrawableUtils.ovalWithStroke(Color.TRANSPARENT,ringColor,padding));
        } else {
            setBackground(DrawableUtils.cornerWithStroke((int) radius, ringColor, padding));
        }
        int dp13 = padding;
        setPadding(dp13, dp13, dp13, dp13);
    }

    public void setCornerImage(String url, int radius) {
        // The ring uses the styled radius field. The radius argument goes only to the loader.
        ringOval = false;
        init();
        ILFactory.getLoader().loadCorner(url, this, radius);
    }

    public void setImageUrl(String url) {
        // The ring shape is not changed here, so a view that setCornerImage already switched keeps
        // its rectangular ring.
        ILFactory.getLoader().loadCircle(url, this);

    }


}
