/*
 * A full-screen overlay plays an entrance animation for a ranked user. It fills in the user's
 * name, rank and avatar, and styles them by level. showFameEnter then decodes an SVGA file, adds
 * this view to the given container and makes it visible. The view hides itself once the animation
 * has played all of its loops.
 */
package com.chat.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.R;
import com.chat.common.bean.AnimationBean;
import com.chat.common.bean.SvgBean;
import com.chat.common.databinding.ViewFameEnterRoomAnimBinding;
import com.chat.common.helper.SvgLoader;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class FameEnterRoomView extends FrameLayout {

    /**
     * Kept because the constructor calls initBinding, which needs a context to inflate the layout,
     * before any other method runs.
     */
    private final Context context;
    private ViewFameEnterRoomAnimBinding binding;

    public FameEnterRoomView(Context context) {
        this(context, null, 0);
    }

    public FameEnterRoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FameEnterRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initBinding();
        // The view starts hidden and only becomes visible at the end of showFameEnter.
        setVisibility(GONE);
    }

    private void initBinding() {
        binding = ViewFameEnterRoomAnimBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_fame_enter_room_anim, this));
    }

    /**
     * Each call adds this same instance to the container. The view must have no parent at that
     * moment, because ViewGroup.addView throws if the child is already attached.
     */
    public void showFameEnter(ViewGroup container, AnimationBean data) {
        // On low memory the method returns before anything is bound or added, so no overlay
        // appears at all.
        if (AppUtils.isLowMemory(getContext())) {
            return;
        }
        // MATCH_PARENT for both sides, so the overlay covers the whole container.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binding.tvFameName.setText(data.nickname);
        binding.tvFameRank.setText(data.famousRank);
        // Levels 1, 2 and 3 each get their own background and name colour. Any other value,
        // including 0 or a negative number, falls to the level 4 style. The avatar ring is always
        // a 2 dp stroke in the same colour as the name.
        switch (data.famousLevel) {
            case 1:
                binding.flFameBg.setBackgroundResource(R.drawable.icon_fame_level_1);
                binding.tvFameName.setTextColor(Color.parseColor("#FCBDFC"));
                binding.ivFameHead.setBackground(DrawableUtils.createStroke(0, Color.parseColor("#FCBDFC"), AppUtils.dipToPx(2)));
                break;
            case 2:
                binding.flFameBg.setBackgroundResource(R.drawable.icon_fame_level_2);
                binding.tvFameName.setTextColor(Color.parseColor("#CCCCCC"));
                binding.ivFameHead.setBackground(DrawableUtils.createStroke(0, Color.parseColor("#CCCCCC"), AppUtils.dipToPx(2)));
                break;
            case 3:
                binding.flFameBg.setBackgroundResource(R.drawable.icon_fame_level_3);
                binding.tvFameName.setTextColor(Color.parseColor("#FFDABF"));
                binding.ivFameHead.setBackground(DrawableUtils.createStroke(0, Color.parseColor("#FFDABF"), AppUtils.dipToPx(2)));
                break;
            default:
                binding.flFameBg.setBackgroundResource(R.drawable.icon_fame_level_4);
                binding.tvFameName.setTextColor(Color.parseColor("#FFEFBF"));
                binding.ivFameHead.setBackground(DrawableUtils.createStroke(0, Color.parseColor("#FFEFBF"), AppUtils.dipToPx(2)));
                break;
        }
        ILFactory.getLoader().loadCircle(data.avatar, binding.ivFameHead);
        // When decoding succeeds, the result is wrapped in a drawable and started. Only then is
        // the background frame made visible, so the name and rank panel appears together with the
        // animation.
        SvgLoader.getInstance().decode(SvgBean.build(data.animate), new SvgLoader.SvgCallback() {
            @Override
            public void onSuccess(SVGAVideoEntity videoItem) {
                SVGADrawable svgaDrawable = new SVGADrawable(videoItem);
                binding.ivFameAnim.setImageDrawable(svgaDrawable);
                binding.ivFameAnim.startAnimation();
                binding.flFameBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext() {

            }
        });
        // Clear removes the last frame when playback ends. With 5 loops, onFinished fires after
        // the fifth pass.
        binding.ivFameAnim.setFillMode(SVGAImageView.FillMode.Clear);
        binding.ivFameAnim.setLoops(5);
        binding.ivFameAnim.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                // This only hides the overlay; the view stays a child of the container.
                setVisibility(View.GONE);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
        // The view is added before it is made visible, so it appears in its full MATCH_PARENT
        // layout.
        container.addView(this);
        setVisibility(View.VISIBLE);
    }
}
