/*
 * Lets the user switch the room's seat layout type; the current type and the available configs
 * arrive as a RoomTypeResult in the "PARCELABLE" extra. Tapping a type in the list marks it
 * selected, shows its preview and updates the use button. That button is enabled only when the
 * picked type differs from the current one. Confirming in the dialog saves the pick through
 * RoomManager and closes the screen.
 */
package com.chat.rooka.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.R;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.RoomTypeBean;
import com.chat.common.bean.RoomTypeResult;
import com.chat.rooka.databinding.ActivityRoomChangeSeatBinding;
import com.chat.rooka.databinding.ItemRoomTypeBinding;

import java.util.List;

import app.permission.TwoButtonDialog;

import app.util.AppUtils;
import app.util.DrawableUtils;

import app.bridge.RoomManager;

public class RoomChangeSeatActivity extends BaseActivity<ActivityRoomChangeSeatBinding, Object> {
    private RoomTypeResult result;
    /**
     * Set only by taps. The use button starts disabled and is enabled only after a tap on a
     * different type, so the saved value always comes from a tap.
     */
    private int selectType;

    @Override
    public int getLayoutId() {
        return com.chat.rooka.R.layout.activity_room_change_seat;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        result = getIntent().getParcelableExtra("PARCELABLE");
        if (result != null) {
            if (result.config != null) {
                for (RoomTypeBean roomTypeBean : result.config) {
                    // Pre-selects the config that matches the current type and shows its preview;
                    // the loop stops at the first match.
                    if (roomTypeBean.type == result.type) {
                        roomTypeBean.isSelect = true;
                        ILFactory.getLoader().loadNet(vb.ivRoomPreview, roomTypeBean.icon, ILoader.Options.defaultCenterOptions());
                        break;
                    }
                }
            }
            // config may be null here, in which case the adapter receives a null list.
            RoomTypeAdapter adapter = new RoomTypeAdapter(context, result.config);
            adapter.setListener(data -> {
                selectType = data.type;
                setUseStatus(data.type);
                ILFactory.getLoader().loadNet(vb.ivRoomPreview, data.icon, ILoader.Options.defaultCenterOptions());
            });
            vb.rvType.setAdapter(adapter);
            vb.tvUse.setOnClickListener(view -> {
                TwoButtonDialog.create(context)
                        .setHintText(getString(R.string.ROOKA_APP_KEY_910))
                        .setSureListener(view1 -> {
                            RoomManager.getInstance().saveType(selectType);
                            finish();
                        }).show();

            });
            setUseStatus(result.type);
        }
    }

    private void setUseStatus(int type) {
        if (result != null) {
            // Example: with current type 2, picking 3 enables the button with the theme
            // background; picking 2 again disables it and greys it out.
            vb.tvUse.setEnabled(result.type != type);
            if (result.type == type) {
                vb.tvUse.setBackgroundResource(R.drawable.shape_btn_gray);
            } else {
                vb.tvUse.setBackgroundResource(R.drawable.shape_btn_theme);
            }
        }
    }

    /**
     * Each grid item shows a name and icon, and the selected one gets a green-bordered overlay.
     */
    private static class RoomTypeAdapter extends BaseVbAdapter<ItemRoomTypeBinding, RoomTypeBean> {

        public RoomTypeAdapter(Context context, @Nullable List<RoomTypeBean> data) {
            super(context, com.chat.rooka.R.layout.item_room_type, data);
        }

        @Override
        protected void convert(ItemRoomTypeBinding vb, RoomTypeBean item, int position) {
            if (item.isSelect) {
                vb.viewSelect.setVisibility(View.VISIBLE);
                vb.viewSelect.setBackground(DrawableUtils.createStroke(Color.TRANSPARENT, Color.parseColor("#2CFC03"), AppUtils.dipToPx(2)));
            } else {
                vb.viewSelect.setVisibility(View.GONE);
            }
            vb.tvRoomType.setText(item.name);
            ILFactory.getLoader().loadNet(vb.ivRoomSeatPreview, item.icon, ILoader.Options.defaultCenterOptions());
            vb.ivRoomSeatPreview.setOnClickListener(view -> selectItem(item, view));
        }

        /**
         * Clears every selection before marking the tapped item, so at most one stays selected; it
         * then notifies the listener and redraws all rows.
         */
        private void selectItem(RoomTypeBean item, View view) {
            for (RoomTypeBean datum : getData()) {
                datum.isSelect = false;
            }
            item.isSelect = true;
            if (simpleListener != null) {
                simpleListener.onCallBack(item);
            }
            notifyDataSetChanged();
        }
    }
}
