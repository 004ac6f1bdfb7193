package com.chat.rooka.ui.adapter;

import android.content.Context;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.AgainItemBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemPayBinding;

import callback.Callback;

import app.util.AppUtils;
import app.util.DrawableUtils;

/**
 * Lists purchase options and lets the user pick only those whose star cost fits the current
 * balance. Affordable rows get a highlighted price, a dashed border and a click listener that
 * passes the item to the listener. Other rows get flat grey backgrounds and no click action.
 */
public class AgainAdapter extends BaseVbAdapter<ItemPayBinding, AgainItemBean> {
    private final int radius;
    private Callback<AgainItemBean> listener;
    /**
     * The balance that items are compared against. Changing it does not rebind rows by itself, so
     * the adapter must be notified before already-bound rows reflect the new value.
     */
    private int money;
    public AgainAdapter(Context context) {
        super(context,R.layout.item_pay);
        radius = AppUtils.dipToPx(12);
    }

    @Override
    public void setListener(Callback<AgainItemBean> listener) {
        this.listener = listener;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    @Override
    protected void convert(ItemPayBinding binding, AgainItemBean item, int position) {
        binding.ivCoin.setImageResource(com.chat.common.R.drawable.icon_income_star);
        binding.tvPrice.setText(item.price);
        // Only items the user can afford are clickable
        if (item.stars <= money) {
            binding.tvPrice.setBackground(DrawableUtils.gradientRoundRect(0xFF7E63F0, 0xFF6727F6, radius));
            binding.llPayTop.setBackground(DrawableUtils.dashedRoundRect(AppUtils.dipToPx(10),AppUtils.dipToPx(1),0xFF4971F8,AppUtils.dipToPx(5), AppUtils.dipToPx(5)));
            binding.flItem.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCallBack(item);
                }
            });
        } else {
            binding.tvPrice.setBackground(DrawableUtils.roundRect(0xFFE0E0E0, radius));
            // The listener is cleared so that a recycled row that was affordable before cannot
            // still be clicked.
            binding.flItem.setOnClickListener(null);
            binding.llPayTop.setBackground(DrawableUtils.roundRect(0xFFF7F7F7, AppUtils.dipToPx(10)));
        }
        binding.tvCoins.setText(String.valueOf(item.stars));
    }
}
