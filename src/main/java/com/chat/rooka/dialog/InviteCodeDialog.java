/*
 * Full-width input dialog that collects one line of text and hands it to a callback. The
 * constructor keeps the soft keyboard visible and init focuses the field. A text watcher keeps the
 * confirm button disabled and grey whenever the field is empty. Callers open it through
 * showWithdrawCount or showNumberInput, which set the title, hint and button text before showing.
 * Confirm hides the keyboard, dismisses the dialog, then passes the current text to the callback
 * if one was set; the close icon only hides the keyboard and dismisses.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import com.chat.common.R;
import com.chat.rooka.databinding.DialogEnterInviteCodeBinding;

import app.permission.BaseDialog;

import callback.Callback;
import callback.SimpleTextWatcher;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class InviteCodeDialog extends BaseDialog<String> {

    /**
     * Assigned inside createBinding, which has to run before init or either show method touches
     * it.
     */
    private DialogEnterInviteCodeBinding binding;

    private Callback<String> callback;

    public InviteCodeDialog(Activity activity) {
        super(activity, R.style.intro_dialog);
        setFullWidth();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    protected ViewBinding createBinding() {
        return binding = DialogEnterInviteCodeBinding.inflate(activity. getLayoutInflater());
    }

    @Override
    protected void init() {
        binding.llContent.setBackground(DrawableUtils.createRoundRect(Color.WHITE, AppUtils.dipToPx(15)));
        binding.etInput.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F7F7F7"), AppUtils.dipToPx(25)));
        binding.etInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });
        binding.tvConfirm.setOnClickListener(this::onConfirmClick);
        binding.ivClose.setOnClickListener(this::onCancelClick);
        // INVISIBLE rather than GONE keeps its space in the layout; only showWithdrawCount makes
        // it visible.
        binding.tvWithdrawCount.setVisibility(View.INVISIBLE);
        // Run once here so the button already matches the empty field before any typing.
        updateConfirmButton();
        binding.etInput.requestFocus();
    }

    /**
     * count is shown as given; the texts set here stay on this instance for any later show.
     */
    public void showWithdrawCount(String count) {
        binding.tvTitle.setText(activity.getString(R.string.ROOKA_APP_KEY_108));
        binding.etInput.setHint(activity.getString(R.string.ROOKA_APP_KEY_488));
        binding.tvConfirm.setText(activity.getString(R.string.ROOKA_APP_KEY_107));
        binding.tvWithdrawCount.setText(count);
        binding.tvWithdrawCount.setVisibility(View.VISIBLE);
        show();
    }

    public void showNumberInput() {
        binding.tvTitle.setText(activity.getString(R.string.ROOKA_APP_KEY_490));
        binding.etInput.setHint(activity.getString(R.string.ROOKA_APP_KEY_491));
        binding.tvConfirm.setText(activity.getString(R.string.ROOKA_APP_KEY_461));
        // The numeric input type is never reset, so it remains for later shows of the same
        // instance.
        binding.etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        show();
    }


    /**
     * 根据输入内容切换确认按钮可点击状态与样式
     */
    private void updateConfirmButton() {
        String input = binding.etInput.getText().toString();
        // isEmpty does not trim, so a field holding only spaces enables confirm.
        if (TextUtils.isEmpty(input)) {
            binding.tvConfirm.setEnabled(false);
            binding.tvConfirm.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#E0E0E0"), AppUtils.dipToPx(22)));
        } else {
            binding.tvConfirm.setEnabled(true);
            binding.tvConfirm.setBackground(DrawableUtils.createGradientRect(Color.parseColor("#4971F8"), Color.parseColor("#6727F6"), AppUtils.dipToPx(22)));
        }
    }

    private void onConfirmClick(View v) {
        AppUtils.hideInputMethod(activity, binding.etInput);
        dismissDialog();
        if (callback != null) {
            // The text is read after dismissDialog; the binding still holds it at that point.
            callback.onCallBack(binding.etInput.getText().toString());
        }
    }

    private void onCancelClick(View v) {
        AppUtils.hideInputMethod(activity, binding.etInput);
        dismissDialog();
    }

    /**
     * Returns this so the setter can be chained with a show call.
     */
    public InviteCodeDialog setCallback4(Callback<String> callback) {
        this.callback = callback;
        return this;
    }
}
