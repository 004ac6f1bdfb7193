/*
 * Popup of actions for one room seat, built on BaseDialog with its own view binding.
 * updateMicState sets the lock button's label and action for a locked or open seat and shows or
 * hides the take-seat option. updateMicUnlockedState relabels both buttons, making one call
 * standUp and the other just dismiss. Each handler dismisses first and then calls the RoomManager
 * singleton, and each update call rebinds the listeners with the seat captured.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.permission.BaseDialog;
import com.chat.common.R;
import com.chat.rooka.databinding.DialogSeatActionBinding;

import app.util.AppUtils;
import app.util.DrawableUtils;

import app.bridge.RoomManager;

public class SeatActionDialog extends BaseDialog {

    private DialogSeatActionBinding binding;

    public SeatActionDialog(Activity context) {
        super(context, R.style.intro_dialog);
        setFullWidth();
    }

    @Override
    protected ViewBinding createBinding() {
        // Assigns the field while returning it, so init and the update methods can use the typed
        // binding.
        return binding = DialogSeatActionBinding.inflate(activity.getLayoutInflater());
    }

    @Override
    protected void init() {
        binding.llActionView.setBackground(DrawableUtils.roundDrawable(Color.WHITE, AppUtils.dipToPx(15)));
    }

    public void updateMicState(int seat, boolean isLocked) {
        // A locked seat hides the take option and its divider; an open seat shows them.
        if (isLocked) {
            binding.tvTakeMic.setVisibility(View.GONE);
            binding.viewLine.setVisibility(View.GONE);

            binding.tvLockMic.setText(activity.getResources().getString(R.string.ROOKA_APP_KEY_314));
        } else {
            binding.viewLine.setVisibility(View.VISIBLE);
            binding.tvTakeMic.setVisibility(View.VISIBLE);

            binding.tvLockMic.setText(activity.getResources().getString(R.string.ROOKA_APP_KEY_236));
        }
        // The lock button toggles the current state: for seat 3 locked, a click sends
        // sendSeatStatus(3, false).
        binding.tvLockMic.setOnClickListener(view -> onLockMicClick(seat, isLocked, view));
        binding.tvTakeMic.setOnClickListener(view -> onTakeMicClick(seat, view));
        show();
    }

    private void onLockMicClick(int seat, boolean isLocked, View view) {
        dismissDialog();
        RoomManager.getInstance().sendSeatStatus(seat, !isLocked);
    }

    private void onTakeMicClick(int seat, View view) {
        dismissDialog();
        RoomManager.getInstance().sitDown(seat);
    }

    public void updateMicUnlockedState(int seat) {
        // Relabels both buttons and replaces their listeners, so the last update call decides what
        // each click does.
        binding.tvTakeMic.setText(activity.getResources().getString(R.string.ROOKA_APP_KEY_300));
        binding.tvLockMic.setText(activity.getResources().getString(R.string.ROOKA_APP_KEY_29));

        binding.tvTakeMic.setOnClickListener(view -> onUnlockedTakeMicClick(seat, view));
        binding.tvLockMic.setOnClickListener(this::onUnlockedLockClick);
        show();
    }

    private void onUnlockedTakeMicClick(int seat, View view) {
        dismissDialog();
        RoomManager.getInstance().standUp(seat);
    }

    private void onUnlockedLockClick(View view) {
        dismissDialog();
    }
}
