/*
 * Renders one ledger line per entry, prefixing the amount with "+" or "-" according to isIncrease.
 * The adapter-wide type picks the currency icon and the highlight colour used for entries whose
 * own type is 1. updateType changes that mode but does not refresh rows, so the caller has to
 * notify the adapter afterwards.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;

import com.chat.common.R;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.ListItemBean;
import com.chat.rooka.databinding.ItemBillHistoryBinding;

public class BillHistoryAdapter extends BaseVbAdapter<ItemBillHistoryBinding, ListItemBean> {

    /**
     * Currency mode: 1 uses the star icon and 3 uses the green coin icon. Every other value, 2
     * included, lands in the default branch and uses the diamond icon.
     */
    private int type;

    public BillHistoryAdapter(Context context, int type) {
        super(context,com.chat.rooka.R.layout.item_bill_history, null);
        this.type = type;
    }

    public void updateType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(ItemBillHistoryBinding binding, final ListItemBean item, int position) {
        if (item.isIncrease()) {
            binding.tvCount.setText("+".concat(item.num));
        } else {
            binding.tvCount.setText("-".concat(item.num));
        }
        // The neutral text colour is set before the switch so that a recycled row does not keep a
        // highlight colour from an earlier entry.
        binding.tvCount.setTextColor(0xFF333333);
        binding.tvTime.setText(item.created_at);
        binding.tvBillName.setText(item.ctypeName);

        switch (type) {
            case 1:

                binding.ivType.setImageResource(R.drawable.icon_income_star);
                if (item.type == 1) {
                    binding.tvCount.setTextColor(0xFFFF66FF);
                }
                break;
            default:
                binding.ivType.setImageResource(R.drawable.icon_diamond);
                if (item.type == 1) {
                    binding.tvCount.setTextColor(0xFFFFC215);
                }
                break;
            case 3:
                binding.ivType.setImageResource(R.drawable.icon_coin_green);
                if (item.type == 1) {
                    binding.tvCount.setTextColor(0xFF14C100);
                }
                break;
        }
    }
}
