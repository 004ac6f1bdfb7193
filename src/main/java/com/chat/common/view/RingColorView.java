/*
 * An SVGA image view that starts a loading animation as soon as it is created.
 */
package com.chat.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.chat.common.bean.SvgBean;
import com.chat.common.helper.SvgLoader;
import com.opensource.svgaplayer.SVGAImageView;

public class RingColorView extends SVGAImageView {

    public RingColorView(Context context) {
        this(context, null, 0);
    }

    public RingColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Setting this clears the drawn animation when the view is detached from the window.
        setClearsAfterDetached(true);
        playLoading();
    }

    /**
     * Can be called again to replay the same loading animation.
     */
    public void playLoading() {
        SvgLoader.getInstance().play(SvgBean.build("loading_data.svga"), this);
    }
}
