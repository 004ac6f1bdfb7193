/*
 * Shows a list of room tags passed in through the launching intent as rounded text chips, and
 * returns the key of the tapped tag to the caller. The list is read once in initData, each entry
 * becomes a TextView added to the tag container, and each chip's click listener ends the activity
 * with a result.
 */
package com.chat.rooka.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.chat.common.bean.RoomTagBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityRoomTagBinding;

import java.util.List;

import app.util.AppUtils;
import app.util.DrawableUtils;

    public class RoomTagActivity extends XActivity {

        private ActivityRoomTagBinding binding;

        @Override
        public int getLayoutId() {
            return R.layout.activity_room_tag;
        }

        @Override
        public ViewBinding getViewBinding() {
            binding = ActivityRoomTagBinding.inflate(getLayoutInflater());
            return binding;
        }

        @Override
        public Object newP() {
            return null;
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            // The list arrives as a parcelable array extra, so when the extra is missing it is
            // null and the screen stays empty.
            List<RoomTagBean> tagList = getIntent().getParcelableArrayListExtra("PARCELABLE");

            int dp10=AppUtils.dipToPx(10);
            int dp8=AppUtils.dipToPx(8);
            binding.tagView.setSpacing(dp10,dp10);

            if (tagList != null) {
                // dp26 holds 18dp in pixels and is used as the left and right padding, while dp8
                // is the top and bottom padding.
                int dp26=AppUtils.dipToPx(18);
                for (RoomTagBean o : tagList) {
                    TextView v = new TextView(context);
                    v.setText(o.value);
                    v.setTextSize(15);
                    // 设置内边距: 左, 上, 右, 下
                    v.setPadding(dp26, dp8, dp26, dp8);
                    // A selected tag gets white text on a gradient pill, and any other tag gets
                    // grey text inside a 1px grey outline of the same 17dp corner radius.
                    if (o.isSelect) {
                        v.setTextColor(Color.WHITE);
                        v.setBackground(DrawableUtils.gradientRound(Color.parseColor("#4971F8"), Color.parseColor("#6727F6"), AppUtils.dipToPx(17)));
                    } else {
                        v.setBackground(DrawableUtils.strokeRound(AppUtils.dipToPx(17), Color.parseColor("#a6a6a6"), 1));
                        v.setTextColor(Color.parseColor("#a6a6a6"));
                    }
                    binding.tagView.addView(v);

                    // The listener captures the loop's tag so each chip returns its own key, and
                    // -1 is the framework's RESULT_OK code.
                    v.setOnClickListener(view -> {
                        Intent intent = new Intent();
                        intent.putExtra("ID", o.key);
                        setResult(-1, intent);
                        finish();
                    });
                }
            }
        }
    }
