/*
 * Shows each reward of a room condition as a row with its trophy and reward text.
 */
package com.chat.rooka.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.bean.RoomSupportResult;
import com.chat.rooka.R;

import java.util.List;

public class RoomBonusAdapter extends BaseQuickAdapter<RoomSupportResult.RoomCondition.Reward, BaseViewHolder> {

    public RoomBonusAdapter(@Nullable List<RoomSupportResult.RoomCondition.Reward> data) {
        super(R.layout.item_room_bonus, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomSupportResult.RoomCondition.Reward item) {
        helper.setText(R.id.tv_text1, item.trophy);
        helper.setText(R.id.tv_text2, item.reward);
    }
}
