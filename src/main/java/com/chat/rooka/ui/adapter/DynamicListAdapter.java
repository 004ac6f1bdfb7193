/*
 * Each row holds a dynamicItemView that does all the drawing. The adapter only passes it the item
 * together with the screen width given at construction, and always passes true as the third
 * argument.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.DynamicResult;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemDynamicListBinding;

public class DynamicListAdapter extends BaseVbAdapter<ItemDynamicListBinding, DynamicResult>
{

    private final int screenWidth;

    public DynamicListAdapter(int screenWidth, Context context)
    {
        super(context, R.layout.item_dynamic_list);
        this.screenWidth = screenWidth;
    }

    @Override
    protected void convert(ItemDynamicListBinding util, DynamicResult item, int position)
    {
        util.dynamicItemView.setData(screenWidth, item, true);
    }
}
