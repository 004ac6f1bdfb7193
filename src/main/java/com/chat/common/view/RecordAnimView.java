/*
 * A recording indicator: a rounded dark panel that plays a looping recording animation. It is
 * built hidden, and other code decides when to show it.
 */
package com.chat.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chat.common.R;
import com.chat.common.bean.SvgBean;
import com.chat.common.databinding.ViewRecordAnimBinding;
import com.chat.common.helper.SvgLoader;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class RecordAnimView extends LinearLayout {

    private final ViewRecordAnimBinding binding;

    public RecordAnimView(Context context) {
        this(context, null, 0);
    }

    public RecordAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewRecordAnimBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_record_anim, this));
        // The panel gets a translucent rounded background with an 8 dp corner radius.
        binding.llAnimBg.setBackground(DrawableUtils.createRound(Color.parseColor("#E6000000"), AppUtils.dipToPx(8)));
        // Playback starts at construction, so the animation is already running whenever the view
        // is made visible.
        SvgLoader.getInstance().play(SvgBean.build("icon_recording.svga"), binding.recordSvgAnim);
        setVisibility(GONE);
    }
}
