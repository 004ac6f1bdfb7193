/*
 * RecyclerView adapter over a list it owns. Subclasses choose each item's view type and bind it in
 * convert. setNewData replaces the list, fetchMoreComplete prepends older items, and add appends
 * one item, each with the matching notify call so positions stay in step.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of items of several view types; older items are fetched in at the top, newer
 * ones appended at the bottom.
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected final List<T> data = new ArrayList<>();

    protected abstract int getViewType(T item);

    protected abstract void convert(K holder, T item, int position);

    public List<T> getData() {
        // Returns the live list. Changes made through it need a notify call from the caller.
        return data;
    }

    public T getItem(int position) {
        // Null for any position outside the list.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void fetchMoreComplete(List<T> older) {
        if (older != null && !older.isEmpty()) {
            // For example, 3 older items land at positions 0 to 2, and existing items move down by
            // 3.
            data.addAll(0, older);
            notifyItemRangeInserted(0, older.size());
        }
    }

    public void add(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(data.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, data.get(position), position);
    }
}
