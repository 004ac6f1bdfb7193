/*
 * Scales ViewPager pages by their offset from the center: MAX_SCALE at the center, falling
 * linearly to MIN_SCALE one page away. When isFill is false only the height is scaled.
 */
package com.chat.common.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    public float MAX_SCALE;
    public float MIN_SCALE;
    private final boolean isFill;

    public ScalePageTransformer(boolean isFill) {
        this(isFill, 1f, 0.9f);
    }

    public ScalePageTransformer(boolean isFill, float maxScale, float minScale) {
        this.isFill = isFill;
        MAX_SCALE = maxScale;
        MIN_SCALE = minScale;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }

        // tempScale is 1 - |position|; with the defaults, a position of 0.5 gives 0.9 + 0.5 * 0.1
        // = 0.95.
        float tempScale = position < 0 ? 1 + position : 1 - position;
        float slope = (MAX_SCALE - MIN_SCALE) / 1;
        float scaleValue = MIN_SCALE + tempScale * slope;
        if (isFill) page.setScaleX(scaleValue);
        page.setScaleY(scaleValue);
    }

}
