/*
 * Collects a four-character room password typed into an EditText and mirrored into four
 * single-character boxes, with the soft keyboard forced visible. Each text change redraws the
 * boxes and enables confirm only once four or more characters exist. Confirm hides the keyboard,
 * dismisses and passes the typed text to the callback. Cancel passes an empty string only when
 * setInitialText was given non-empty text, and the callback is dropped whenever the dialog is
 * dismissed.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import com.chat.common.R;
import com.chat.rooka.databinding.DialogRoomPasswordBinding;

import app.permission.BaseDialog;
import callback.Callback;
import callback.SimpleTextWatcher;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class RoomPasswordDialog extends BaseDialog<String> {
    /**
     * Inflated in createBinding; every other method assumes it is already set.
     */
    private DialogRoomPasswordBinding binding;
    /**
     * Set by setInitialText for non-empty text and never reset; decides whether cancel reports
     * back.
     */
    private boolean hasInitialText;

    public RoomPasswordDialog(Activity activity) {
        super(activity, R.style.intro_dialog);
        setFullWidth();
        setFullHeight();
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    private void clearCallback() {
        // Registered as the dismiss listener in init, so the callback reference is released when
        // the dialog closes.
        this.callback = null;
    }

    private void updatePinDigits(String text) {
        binding.tvNum1.setText("");
        binding.tvNum2.setText("");
        binding.tvNum3.setText("");
        binding.tvNum4.setText("");
        // Null or empty input leaves all four boxes blank and confirm disabled.
        if (TextUtils.isEmpty(text)) {
            setConfirmEnabled(false);
            return;
        }
        // Each box shows the character at its index, e.g. "472" fills boxes 1 to 3 and keeps
        // confirm off, while "4721" fills all four and enables it; characters past the fourth are
        // not shown.
        int length = text.length();
        if (length > 0) {
            binding.tvNum1.setText(text.substring(0, 1));
        }
        if (length > 1) {
            binding.tvNum2.setText(text.substring(1, 2));
        }
        if (length > 2) {
            binding.tvNum3.setText(text.substring(2, 3));
        }
        if (length > 3) {
            binding.tvNum4.setText(text.substring(3, 4));
            setConfirmEnabled(true);
        } else {
            setConfirmEnabled(false);
        }
    }

    private void dismissDialog2() {
        dismissDialog();
    }

    /**
     * The enabled flag and the background change together: enabled gets a gradient pill and
     * disabled a flat one, both with 22dp corners.
     */
    private void setConfirmEnabled(boolean enabled) {
        binding.tvConfirm.setEnabled(enabled);
        if (enabled) {
            binding.tvConfirm.setBackground(DrawableUtils.createGradient(Color.parseColor("#4971F8"), Color.parseColor("#6727F6"), AppUtils.dipToPx(22)));
        } else {
            binding.tvConfirm.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#DDDDDD"), AppUtils.dipToPx(22)));
        }
    }

    private void onConfirmClick(View v) {
        AppUtils.hideInputMethod(activity, binding.etInput);
        dismissDialog2();
        if (this.callback != null) {
            this.callback.onCallBack(binding.etInput.getText().toString());
        }
    }

    private void onCancelClick(View v) {
        AppUtils.hideInputMethod(activity, binding.etInput);
        dismissDialog2();
        // Without prefilled text, cancel reports nothing; with it, an empty string is sent.
        if (hasInitialText && this.callback != null) {
            this.callback.onCallBack("");
        }
    }

    /**
     * Returns this so it can be chained with setInitialText.
     */
    public RoomPasswordDialog setCallback2(Callback<String> callback) {
        this.callback = callback;
        return this;
    }


    public RoomPasswordDialog setInitialText(String text) {
        // The boxes are drawn from the given text straight away, before the EditText itself is
        // filled.
        updatePinDigits(text);
        if (!TextUtils.isEmpty(text)) {
            hasInitialText = true;
            binding.tvCancel.setText(activity.getResources().getString(R.string.ROOKA_APP_KEY_303));
            binding.etInput.setText(text);
            // The caret goes to the end so further typing appends to the prefilled text.
            binding.etInput.setSelection(text.length());
        }
        return this;
    }


    @Override
    protected ViewBinding createBinding() {
        binding = DialogRoomPasswordBinding.inflate(activity.getLayoutInflater());
        return binding;
    }

    @Override
    protected void init() {
        binding.llBg.setBackground(DrawableUtils.createRoundRect(Color.WHITE, AppUtils.dipToPx(15)));
        binding.tvNum1.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F6F6F6"), AppUtils.dipToPx(10)));
        binding.tvNum2.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F6F6F6"), AppUtils.dipToPx(10)));
        binding.tvNum3.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F6F6F6"), AppUtils.dipToPx(10)));
        binding.tvNum4.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F6F6F6"), AppUtils.dipToPx(10)));
        binding.tvCancel.setBackground(DrawableUtils.createStrokeRoundRect(AppUtils.dipToPx(22), Color.parseColor("#A6A6A6"), 1));
        // Focus, together with the always-visible soft input mode set in the constructor, brings
        // the keyboard up for the input.
        binding.etInput.requestFocus();
        setConfirmEnabled(false);
        // This watcher is what keeps the boxes and the confirm state in step with whatever is
        // typed or deleted.
        binding.etInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updatePinDigits(s.toString());
            }
        });

        binding.tvConfirm.setOnClickListener(this::onConfirmClick);
        binding.tvCancel.setOnClickListener(this::onCancelClick);
        setDismissListener(this::clearCallback);
    }
}
