/*
 * ViewHolder that caches each findViewById result by id, so repeated binds skip the search.
 */
package com.netease.nim.uikit.common.ui.recyclerview.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getConvertView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            // A null result is stored too, but get returns null for it, so a missing id is
            // searched again on every call.
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // An unchecked cast. Asking for the wrong view type fails with ClassCastException at the
        // caller.
        return (T) view;
    }
}
