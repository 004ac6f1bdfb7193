/*
 * Lists purchase options with the real price, the coin amount and an optional struck-through sale
 * price. The isSelect flag on each bean drives the highlighted styling. A tap enforces single
 * selection over the whole list, redraws every row, and then passes the chosen item to
 * simpleListener.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.PurchaseItemBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemPayBinding;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class PayAdapter extends BaseVbAdapter<ItemPayBinding, PurchaseItemBean> {
    private final int radius=AppUtils.dipToPx(10);
    public PayAdapter(Context context) {
        super(context, R.layout.item_pay);
    }

    @Override
    protected void convert(ItemPayBinding binding, PurchaseItemBean item, int position) {
        binding.tvPrice.setText(item.realPrice);
        // An empty or null salePrice hides the old-price view.
        if (TextUtils.isEmpty(item.salePrice)){
            binding.tvOldPrice.setVisibility(View.GONE);
        }else {
            binding.tvOldPrice.setText(item.salePrice);
            // setFlags replaces all paint flags with strike-through and anti-aliasing only.
            binding.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            binding.tvOldPrice.setVisibility(View.VISIBLE);
        }

        // Selection is stored on the bean, so it survives scrolling and rebinding, and styling is
        // recomputed from it each time.
        if (item.isSelect){
            binding.tvPrice.setTextColor(Color.parseColor("#333333"));
            binding.llPayTop.setBackground(DrawableUtils.getRoundStrokeDrawable(radius,Color.parseColor("#FFFDF0"),Color.parseColor("#FFD905"), AppUtils.dipToPx( 1)));
            binding.llPrice.setBackground(DrawableUtils.getRoundDrawable(Color.parseColor("#FFD905"), AppUtils.dipToPx(10)));
        }else {
            binding.tvPrice.setTextColor(Color.parseColor("#999999"));
            binding.llPayTop.setBackground(DrawableUtils.getRoundDrawable(Color.parseColor("#f9f9f9"),radius));
            binding.llPrice.setBackground(DrawableUtils.getRoundDrawable(Color.parseColor("#EDEDED"), radius));
        }
        binding.tvCoins.setText(item.coinsStr);
        // Single selection: clear all, then select the clicked item
        binding.flItem.setOnClickListener(view -> {
            for (PurchaseItemBean bean : getData()) {
                bean.isSelect = false;
            }
            item.isSelect = true;
            // Every row is rebound so that the previously selected item loses its highlight.
            notifyItemRangeChanged(0, getItemCount());
            // The callback receives the bean after its isSelect flag has already been set to true.
            if (simpleListener != null) {
                simpleListener.onCallBack(item);
            }
        });
    }
}
