package com.chat.rooka.dialog;

import android.app.Activity;

import com.chat.rooka.databinding.DialogGiftCountBinding;

import app.bridge.RoomManager;
import app.permission.BaseBindingDialog;

/**
 * Asks before the room starts counting the gifts each seat receives (the seat star).
 */
public class GiftCountDialog extends BaseBindingDialog<DialogGiftCountBinding, Object> {

    public GiftCountDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        binding.tvCancel.setOnClickListener(v -> dismissDialog());
        binding.tvStart.setOnClickListener(v -> {
            RoomManager.getInstance().sendRoomTally();
            dismissDialog();
        });
    }

    public void showDialog() {
        show();
    }
}
