/*
 * Dialog showing a game's title, its rule lines and a grid of cars with their multipliers.
 * showRule fills the text, reverses a copy of the car list and hands it to GameCarAdapter. The
 * adapter lays the cars out two per row and loads each car's image from a path built from its bet
 * value and the given base URL.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.GameListBean;
import com.chat.common.bean.RuleBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.DialogGameCarRuleBinding;
import com.chat.rooka.databinding.ItemGameCarShowBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.permission.BaseBindingDialog;
import app.resource.ResourceConfig;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class GameCarRuleDialog extends BaseBindingDialog<DialogGameCarRuleBinding, String> {
    public GameCarRuleDialog(Activity context) {
        super(context);
    }

    private void onCloseClicked(View v) {
        dismissDialog();
    }

    @Override
    protected void init() {
        binding.llBg.setBackground(DrawableUtils.createRoundRect(Color.WHITE, AppUtils.dipToPx(15)));
        binding.rvList.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F9F9F9"), AppUtils.dipToPx(8)));
        binding.ivClose.setOnClickListener(this::onCloseClicked);
    }

    public void showRule(RuleBean r, List<GameListBean.GameRetBean> foodGiftList, String imageBaseUrl) {
        // Nothing is shown unless both the rule and the car list are non-null. An empty car list
        // still shows the dialog, but with no adapter set.
        if (r != null && foodGiftList != null) {
            binding.tvTitle.setText(r.tle);
            // Cleared first so a second call on the same dialog does not append to the previous
            // rules.
            binding.tvRule.setText("");
            if (r.txt != null) {
                for (String temp : r.txt) {
                    binding.tvRule.append(temp);
                    binding.tvRule.append("\n");
                }
            }
            if (foodGiftList.size() > 0) {
                // The reversal works on a copy so the caller's list keeps its order.
                List<GameListBean.GameRetBean> foodGiftListReverse = new ArrayList<>(foodGiftList);
                Collections.reverse(foodGiftListReverse);
                // one row per two cars; an odd last car gets its own row
                binding.rvList.setAdapter(new GameCarAdapter(activity, imageBaseUrl, foodGiftListReverse, foodGiftListReverse.subList(0, (foodGiftListReverse.size() + 1) / 2)));
            }
            show();
        }
    }

    private static class GameCarAdapter extends BaseVbAdapter<ItemGameCarShowBinding, GameListBean.GameRetBean> {

        private final List<GameListBean.GameRetBean> carList;
        private final String imageBaseUrl;
        /**
         * The data list only sets the row count, and convert reads cars from carList by index.
         * With 5 cars there are (5+1)/2 = 3 rows: row 0 shows cars 0 and 1, row 1 shows cars 2 and
         * 3, and row 2 shows car 4 alone.
         */
        public GameCarAdapter(Context context, String imageBaseUrl, @Nullable List<GameListBean.GameRetBean> carList, @Nullable List<GameListBean.GameRetBean> data) {
            super(context, R.layout.item_game_car_show, data);
            this.carList = carList;
            this.imageBaseUrl = imageBaseUrl;
        }

        @Override
        protected void convert(ItemGameCarShowBinding binding, GameListBean.GameRetBean item, int position) {
            GameListBean.GameRetBean first = carList.get(2 * position);
            // The image path is the bet value plus .png, resolved against imageBaseUrl. The
            // multiplier shows as x followed by times.
            ILFactory.getLoader().loadNet(binding.ivCar1, ResourceConfig.getRemotePath(first.bet + ".png", imageBaseUrl), ILoader.Options.defaultCenterOptions());
            binding.tvCar1.setText("x" + first.times);

            // The second slot is filled only when a partner car exists, which is not the case for
            // the last row of an odd-sized list.
            if (2 * position + 1 < carList.size()) {
                GameListBean.GameRetBean next = carList.get(2 * position + 1);
                binding.tvCar2.setText("x" + next.times);
                ILFactory.getLoader().loadNet(binding.ivCar2, ResourceConfig.getRemotePath(next.bet + ".png", imageBaseUrl), ILoader.Options.defaultCenterOptions());
            }
        }
    }

}
