/*
 * Base for list adapters on BaseQuickAdapter: constructors set the item layout and starting data,
 * and all but the two given showEmpty=false install an empty-state view from EmptyViewHelper. The
 * library's two-argument convert is routed to an abstract three-argument convert that also
 * receives the item's position in the data list.
 */
package com.chat.common.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.helper.EmptyViewHelper;

import java.util.List;

import callback.Callback;

public abstract class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * Listener slot for subclasses to report item events; setListener only stores it, and nothing
     * here calls it.
     */
    protected Callback<T> simpleListener;

    public void setListener(Callback<T> simpleListener) {
        this.simpleListener = simpleListener;
    }

    public BaseAdapter(Context context, int layoutResId, @Nullable List<T> data, boolean showEmpty) {
        super(layoutResId, data);
        if (showEmpty) {
            setEmptyView(EmptyViewHelper.createEmptyView(context));
        }
    }

    public BaseAdapter(Context context, int layoutResId, boolean showEmpty) {
        super(layoutResId, null);
        if (showEmpty) {
            setEmptyView(EmptyViewHelper.createEmptyView(context));
        }
    }

    public BaseAdapter(Context context) {
        super(0, null);
        setEmptyView(EmptyViewHelper.createEmptyView(context));
    }

    public BaseAdapter(Context context, int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        setEmptyView(EmptyViewHelper.createEmptyView(context));
    }

    public BaseAdapter(Context context, int layoutResId) {
        super(layoutResId, null);
        setEmptyView(EmptyViewHelper.createEmptyView(context));
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // indexOf uses equals and returns the first match, so equal duplicates all get the lower
        // index, and an item missing from the list gives -1.
        int index = getData().indexOf(item);
        this.convert(helper, item, index);
    }

    /**
     * 将BaseQuickAdapter的convert方法变为抽象方法
     */
    protected abstract void convert(BaseViewHolder helper, T item, int index);
}
