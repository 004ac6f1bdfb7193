/*
 * Shows a single-choice list of languages. Tapping a row clears every selection flag, sets the
 * tapped one and redraws the whole list so the status icons update. getLanguage reads back the
 * chosen code.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;

import com.chat.common.R;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.LanguageBean;
import com.chat.rooka.databinding.ItemChangeLanguageBinding;

public class ChangeLanguageAdapter extends BaseVbAdapter<ItemChangeLanguageBinding, LanguageBean> {

    public ChangeLanguageAdapter(Context context) {
        super(context,com.chat.rooka.R.layout.item_change_language);
    }

    /**
     * Returns the code of the first selected entry. If no entry is selected, or the list is empty,
     * it falls back to "en".
     */
    public String getLanguage() {
        for (LanguageBean item : getData()) {
            if (item.isSelect) {
                return item.language;
            }
        }
        return "en";
    }

    @Override
    protected void convert(ItemChangeLanguageBinding binding, final LanguageBean item, int position) {
        binding.tvLanguageName.setText(item.name);
        if (item.isSelect) {
            binding.ivSelectStatus.setImageResource(R.drawable.icon_status_select);
        } else {
            binding.ivSelectStatus.setImageResource(R.drawable.icon_status_cancel);
        }
        binding.llItem.setOnClickListener(v -> {
            // Every flag is cleared before the tapped item is set, which keeps at most one entry
            // selected after any tap.
            for (LanguageBean c : getData()) {
                c.isSelect = false;
            }
            item.isSelect = true;
            notifyDataSetChanged();
        });
    }
}
