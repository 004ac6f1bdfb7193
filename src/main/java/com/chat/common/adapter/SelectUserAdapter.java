/*
 * Lists room seats as selectable avatar tiles, with helpers to check and set select-all. Selection
 * lives in each RoomSeatBean's isSelect flag, so the data is the only state. A tap flips the flag,
 * calls the base adapter's simpleListener with null so the caller can re-read state such as
 * isSelectAll, and rebinds that row.
 */
package com.chat.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.R;
import com.chat.common.bean.RoomSeatBean;
import com.chat.common.databinding.ItemSelectUserBinding;

import app.util.AppUtils;
import app.util.DrawableUtils;

import java.util.List;

public class SelectUserAdapter extends BaseVbAdapter<ItemSelectUserBinding, RoomSeatBean> {

    public SelectUserAdapter(Context context, @Nullable List<RoomSeatBean> data) {
        super(context, R.layout.item_select_user, data, false);
    }

    public boolean isSelectAll() {
        // An empty list counts as all selected, because no bean breaks the loop.
        boolean isAll = true;
        for (RoomSeatBean bean : getData()) {
            if (!bean.isSelect) {
                isAll = false;
                break;
            }
        }
        return isAll;
    }

    public void setAllSelect(boolean isSelect) {
        for (RoomSeatBean bean : getData()) {
            bean.isSelect = isSelect;
        }
        // Rebinds every row so the overlays match the new flags.
        this.notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    protected void convert(ItemSelectUserBinding bind, RoomSeatBean item, int position) {
        bind.tvUserSeat.setText(String.valueOf(item.seat));
        bind.tvUserSeat.setBackground(DrawableUtils.cornerDrawable(Color.parseColor("#FFD905"), AppUtils.dipToPx(6)));
        if (item.userInfo != null) {
            ILFactory.getLoader().loadCircle(item.userInfo.avatar, bind.ivSeatHead);
        }

        // Selected seats get a half-transparent black overlay over the avatar; others hide it.
        if (item.isSelect) {
            bind.ivSelect.setVisibility(View.VISIBLE);
            bind.ivSelect.setBackground(DrawableUtils.solidDrawable(Color.parseColor("#80000000")));
        } else {
            bind.ivSelect.setVisibility(View.GONE);
        }
        bind.ivSeatHead.setOnClickListener(v -> {
            item.isSelect = !item.isSelect;
            if (simpleListener != null) simpleListener.onCallBack(null);
            // Rebinds only the row at the position captured when this row was bound.
            notifyItemChanged(position);
        });

    }

}
