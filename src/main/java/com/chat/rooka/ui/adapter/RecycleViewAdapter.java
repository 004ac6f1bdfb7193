/*
 * Base adapter for ListItemBean lists that passes subclasses the item's position along with the
 * holder and item.
 */
package com.chat.rooka.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.bean.ListItemBean;

import java.util.List;

public abstract class RecycleViewAdapter<T extends ListItemBean>  extends BaseQuickAdapter<T, BaseViewHolder> {

    public RecycleViewAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // indexOf scans the data list, so equal items get the first match's index, and an item not
        // found gets -1.
        convert(helper, item,  getData().indexOf(item));
    }
    protected abstract void convert(BaseViewHolder helper, T item, int pos);
}
