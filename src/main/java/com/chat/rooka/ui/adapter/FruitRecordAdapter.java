/*
 * Renders the history of fruit game rounds. Each record shows the winning fruit icon, the round
 * number and time, and a win or lose banner. A nested FruitMyRetAdapter lists the user's own picks
 * for that round. A new nested adapter is built on every bind from the record's mine list.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.NetFruitRecordBean;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemFruitMyRetBinding;
import com.chat.rooka.databinding.ItemFruitRecordBinding;

import java.util.List;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class FruitRecordAdapter extends BaseVbAdapter<ItemFruitRecordBinding, NetFruitRecordBean> {

    /**
     * radius sets the card corners, and radius1 is the padding of the lose label.
     */
    private final int radius=AppUtils.dipToPx(10);
    private final int radius1=AppUtils.dipToPx(8);
    public FruitRecordAdapter(Context context) {
        super(context, R.layout.item_fruit_record);
    }

    @Override
    protected void convert(ItemFruitRecordBinding binding, NetFruitRecordBean item, int position) {
        int fruit= ChatUiHelper.getFruitIcon(item.fruit);
        binding.ivWonFruit.setImageResource(fruit);
        // Of the eight corner values, only the first four get radius and the rest are zero.
        binding.flTop.setBackground(DrawableUtils.getRadiiDrawable(Color.parseColor("#0D0D9A"),new float[]{radius,radius,radius,radius,0,0,0,0}));
        binding.llItem.setBackground(DrawableUtils.getRoundStrokeDrawable(radius,0, Color.parseColor("#ECECF3"),1));
        // A positive reward counts as a win. A reward of zero or less, for example 0, takes the
        // else branch, hides the win count and shows "You Lose".
        if(item.reward>0){
            binding.llResult.setBackgroundResource(com.chat.common.R.drawable.icon_room_guess_win_bg);
            binding.tvWinCount.setText(String.valueOf(item.reward));
            binding.tvWinCount.setVisibility(View.VISIBLE);
            binding.tvTopDesc.setText("Win");
            // Padding is set in both branches so that a recycled row does not keep the other
            // state's padding.
            binding.tvTopDesc.setPadding(0,0,0,0);
        }else{
            binding.llResult.setBackgroundResource(com.chat.common.R.drawable.icon_room_guess_lose_bg);
            binding.tvWinCount.setVisibility(View.GONE);
            binding.tvTopDesc.setText("You Lose");
            binding.tvTopDesc.setPadding(radius1,radius1,radius1,radius1);
        }
        binding.tvTime.setText(item.time);
        binding.tvRound.setText("Round "+item.round);

        List<NetFruitRecordBean.RetRecordBean> mineList= item.mine;
        // When mine is null or empty, both the pick list and the result banner are hidden, so the
        // win or lose banner appears only for rounds with picks.
        if (mineList!=null&&mineList.size()>0){
            binding.rvMine.setVisibility(View.VISIBLE);
            FruitMyRetAdapter adapter=new FruitMyRetAdapter(mContext,item.mine);
            binding.rvMine.setAdapter(adapter);
            binding.llResult.setVisibility(View.VISIBLE);
        }else {
            binding.rvMine.setVisibility(View.GONE);
            binding.llResult.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one pick per row: its value text and the icon of the fruit it was placed on.
     */
    public static class FruitMyRetAdapter extends BaseVbAdapter<ItemFruitMyRetBinding, NetFruitRecordBean.RetRecordBean> {

        public FruitMyRetAdapter(Context context, @Nullable List<NetFruitRecordBean.RetRecordBean> data) {
            super(context, R.layout.item_fruit_my_ret,data);
        }

        @Override
        protected void convert(ItemFruitMyRetBinding binding, NetFruitRecordBean.RetRecordBean item, int position) {
            binding.tvMyRet.setText(item.value);
            int fruit=ChatUiHelper.getFruitIcon(item.fruit);
            binding.ivMyFruit.setImageResource(fruit);
        }
    }
}
