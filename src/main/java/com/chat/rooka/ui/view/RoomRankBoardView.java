/*
 * Shows a rank board that slides up from the bottom of the screen and contains a RankFragment. It
 * works only inside a BaseActivity: otherwise nothing is inflated, activity stays null, and every
 * public method does nothing. showRank picks the first rank item of the config once and paints the
 * board background from it. It then swaps in a new fragment and toggles the board. toggleBoard
 * flips the shown flag and animates translationY, hiding the view through a delayed runnable that
 * a later show cancels. Both the close icon and the board content toggle the board.
 */
package com.chat.rooka.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.RankConfigBean;
import com.chat.common.bean.RankItemBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ViewRoomRankBoardBinding;
import com.chat.rooka.ui.fragment.RankFragment;

import java.util.HashMap;

import json.JsonUtil;

import app.resource.AppConfigStore;

import app.util.DrawableUtils;
import app.util.AppUtils;

public class RoomRankBoardView extends FrameLayout {
    private BaseActivity<?, ?> activity;
    private ViewRoomRankBoardBinding binding;
    /**
     * Filled on the first showRank that finds a non-empty config and reused on every later call,
     * whatever type is passed then.
     */
    private RankItemBean rankItem;

    public RoomRankBoardView(Context context) {
        this(context, null, 0);
    }

    /**
     * Holds the state being moved to and is flipped before the animation starts, so quick repeated
     * toggles simply alternate.
     */
    private boolean shown;
    /**
     * A single instance, so that removeCallbacks in toggleBoard can cancel a hide that is still
     * pending.
     */
    private final Runnable hideRunnable = this::hide;

    public void showRank(int type, int index, String id) {
        if (activity != null) {
            if (rankItem == null) {
                RankConfigBean config = AppConfigStore.getInstance().getRankConfig(type);
                if (config != null && config.items != null && config.items.size() > 0) {
                    rankItem = config.items.get(0);
                    try {
                        // Uses a 12dp radius in the first four entries and zero in the last four.
                        int radius = AppUtils.dipToPx(12);
                        // A malformed colour string only skips the background; rankItem stays set.
                        binding.flRoomBoardView.setBackground(DrawableUtils.createGradient(Color.parseColor(rankItem.bgStartClr), Color.parseColor(rankItem.bgEndClr), new float[]{radius, radius, radius, radius, 0, 0, 0, 0}));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (rankItem != null) {
                // Empty when no id is given; an id of "42" yields the JSON text {"roomid":"42"}.
                String roomId = "";
                if (!TextUtils.isEmpty(id)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("roomid", id);
                    roomId = JsonUtil.getGson().toJson(map);
                }
                binding.flRoomBoardList.removeAllViews();
                activity.replaceFragment(R.id.flRoomBoardList, RankFragment.getInstance(type, rankItem, index, roomId));
            }

            // Runs even when no rank item was found. Because it toggles, calling showRank while
            // the board is shown slides it out.
            toggleBoard();
        }
    }

    // Slides the board in from the bottom, or out and hides it once the animation has ended.
    public void toggleBoard() {
        if (activity != null) {
            shown = !shown;
            if (shown) {
                // Stops a hide queued by a recent close from setting GONE in the middle of the
                // slide-in.
                removeCallbacks(hideRunnable);
                setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, activity.screenHeight, 0)
                        .setDuration(400).start();
            } else {
                ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0, activity.screenHeight)
                        .setDuration(400).start();
                // The 500 ms delay outlasts the 400 ms slide, so the view turns GONE only after it
                // is fully off screen.
                postDelayed(hideRunnable, 500);
            }
        }
    }

    private void hide() {
        setVisibility(View.GONE);
    }

    public RoomRankBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomRankBoardView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Any other context leaves binding and activity null, which the activity checks in the
        // public methods rely on.
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity<?, ?>) context;
            View root = LayoutInflater.from(context).inflate(R.layout.view_room_rank_board, this);
            binding = ViewRoomRankBoardBinding.bind(root);
            binding.ivBoardClose.setOnClickListener(this::onCloseClick);
            binding.llRoomBoardView.setOnClickListener(this::onBoardClick);

            setVisibility(View.GONE);
        }
    }

    private void onCloseClick(View view) {
        toggleBoard();
    }

    /**
     * A tap on the board content also toggles the board, closing it the same way the close icon
     * does.
     */
    private void onBoardClick(View view) {
        toggleBoard();
    }
}
