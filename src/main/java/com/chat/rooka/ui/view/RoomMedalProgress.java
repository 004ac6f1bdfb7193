/*
 * Shows a level-progress bar whose value, track and fill colours and level label colours come from
 * a RoomStarBean. The constructor inflates the layout and hides the level row, which stays hidden
 * until showLevels is called. setProgress sets the bar value, then recolours a mutated copy of the
 * layered progress drawable. The drawable's first layer must be a GradientDrawable and its second
 * a ClipDrawable that wraps a GradientDrawable.
 */
package com.chat.rooka.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chat.common.bean.RoomStarBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ViewRoomMedalProgressBinding;

public class RoomMedalProgress extends LinearLayout {
    /**
     * Bound once in the three-argument constructor, which both shorter constructors delegate to,
     * so it is never null in the public methods.
     */
    private final ViewRoomMedalProgressBinding binding;

    public RoomMedalProgress(Context context) {
        this(context, null, 0);
    }

    /**
     * Reveals the level row hidden by the constructor; for example current 3 and next 4 show "LV3"
     * and "LV4".
     */
    public void showLevels(int current, int next) {
        binding.flLevel.setVisibility(VISIBLE);
        binding.tvCurrentLevel.setText("LV" + current);
        binding.tvNextLevel.setText("LV" + next);
    }

    public void setProgress(RoomStarBean starBean) {
        if (starBean != null) {
            // Set before the drawable work, so the value still applies if any later colour parsing
            // or cast throws.
            binding.progressMedalBar.setProgress(starBean.getProgress());
            try {
                // Catches ClassCastException from unexpected layer types and
                // IllegalArgumentException from Color.parseColor on a malformed string; a failure
                // before setProgressDrawable leaves the bar's previous drawable in place.
                LayerDrawable ld = (LayerDrawable) ContextCompat.getDrawable(getContext(), R.drawable.progress_room_medal_1);
                if (ld != null) {
                    // Mutating gives this copy its own state, so the colour changes below do not
                    // reach other drawables loaded from the same resource.
                    ld = (LayerDrawable) ld.mutate();
                    GradientDrawable bg = (GradientDrawable) ld.getDrawable(0);
                    if (!TextUtils.isEmpty(starBean.bgColor))
                        bg.setColor(Color.parseColor(starBean.bgColor));
                    // The fill gradient is replaced only when exactly two colour strings are
                    // given; any other count keeps the resource's own gradient colours.
                    if (starBean.progress != null && starBean.progress.length == 2) {
                        ClipDrawable cp = (ClipDrawable) ld.getDrawable(1);
                        GradientDrawable gradientDrawable = (GradientDrawable) cp.getDrawable();
                        if (gradientDrawable != null) {
                            int[] colors = new int[] { Color.parseColor(starBean.progress[0]), Color.parseColor(starBean.progress[1]) };
                            gradientDrawable.setColors(colors);
                        }
                    }
                    binding.progressMedalBar.setProgressDrawable(ld);
                    // Runs after the drawable is installed, so a bad lvColor still leaves the new
                    // bar colours applied.
                    if (!TextUtils.isEmpty(starBean.lvColor)) {
                        binding.tvCurrentLevel.setTextColor(Color.parseColor(starBean.lvColor));
                        binding.tvNextLevel.setTextColor(Color.parseColor(starBean.lvColor));
                    }
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
    }

    public RoomMedalProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomMedalProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.view_room_medal_progress,
                this);
        binding = ViewRoomMedalProgressBinding.bind(root);

        binding.flLevel.setVisibility(GONE);
    }
}
