/*
 * Builds a confirm/cancel dialog through chained setters: content, hint, button texts, listeners,
 * a country change display, link buttons from server data, and a remind-again toggle stored in
 * SharedPref under LOGIN_REMIND. Instances come from create or createWithCancelable, and
 * cancelable decides whether back, outside touches and the sure button close it. init wires the
 * default click handlers, which setButtonList can replace with link-opening ones.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.R;
import com.chat.common.bean.BtnBean;
import com.chat.common.bean.SelectCountryBean;
import com.chat.common.databinding.DialogCommonTwoBtnBinding;
import com.chat.common.helper.ChatServiceProxy;

import java.util.List;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class TwoButtonDialog extends BaseBindingDialog<DialogCommonTwoBtnBinding,String> {

    private View.OnClickListener sureListener;

    private View.OnClickListener cancelListener;

    private Runnable hintRunnable;

    private boolean remindChecked;

    private int remindValue;

    /**
     * Assigned only after the super constructor returns, so init, which runs inside it, must not
     * read this field.
     */
    private final boolean cancelable;

    public static TwoButtonDialog create(Activity activity) {
        return createWithCancelable(activity,true);
    }

    public static TwoButtonDialog createWithCancelable(Activity activity,boolean cancelable) {
        return new TwoButtonDialog(activity,cancelable);
    }

    public TwoButtonDialog setCountries(SelectCountryBean oldCountry, SelectCountryBean newCountry) {
        // Reveals the country row that init hides; a null country leaves its text and image as
        // laid out.
        binding.llCountry.setVisibility(View.VISIBLE);
        if (oldCountry != null) {
            binding.tvOldCountry.setText(oldCountry.country);
            ILFactory.getLoader().loadNet(binding.ivOldCountry, oldCountry.img, ILoader.Options.defaultCenterOptions());
        }
        if (newCountry != null) {
            binding.tvNewCountry.setText(newCountry.country);
            ILFactory.getLoader().loadNet(binding.ivNewCountry, newCountry.img, ILoader.Options.defaultCenterOptions());
        }
        return this;
    }

    /**
     * A cancelText of 0 hides the cancel button instead of loading a resource.
     */
    public TwoButtonDialog setButtons(int sureText, int cancelText) {
        binding.tvSure.setText(sureText);
        if (cancelText == 0) {
            binding.tvCancel.setVisibility(View.GONE);
        } else {
            binding.tvCancel.setText(cancelText);
        }
        return this;
    }

    public TwoButtonDialog setButtonTexts(String sureText, String cancelText) {
        binding.tvSure.setText(sureText);
        if (TextUtils.isEmpty(cancelText)) {
            binding.tvCancel.setVisibility(View.GONE);
        } else {
            binding.tvCancel.setText(cancelText);
        }
        return this;
    }

    public TwoButtonDialog setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            binding.tvContent.setVisibility(View.VISIBLE);
            binding.tvContent.setText(content);
        }
        return this;
    }

    public TwoButtonDialog setContentWithColor(String content, @ColorInt int color) {
        if (!TextUtils.isEmpty(content)) {
            binding.tvContent.setVisibility(View.VISIBLE);
            binding.tvContent.setText(content);
            binding.tvContent.setTextColor(color);
        }
        return this;
    }

    /**
     * Unlike setHintText, this leaves the hint's visibility unchanged.
     */
    public TwoButtonDialog setHint(@StringRes int hint) {
        binding.tvHint.setText(hint);
        return this;
    }

    public TwoButtonDialog setHintText(String hint) {
        if (TextUtils.isEmpty(hint)) {
            binding.tvHint.setVisibility(View.GONE);
        } else {
            binding.tvHint.setVisibility(View.VISIBLE);
            binding.tvHint.setText(hint);
        }
        return this;
    }

    public TwoButtonDialog setSureListener(View.OnClickListener listener) {
        sureListener = listener;
        return this;
    }

    public TwoButtonDialog setListeners(View.OnClickListener sureListener, View.OnClickListener cancelListener) {
        this.sureListener = sureListener;
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Replaces the default click handlers. One item with a link shows only the sure button, which
     * opens that link; one item without a link shows only cancel, which still closes via
     * onCancelClick. Two items open the first or second link. Any other size changes nothing.
     */
    public TwoButtonDialog setButtonList(List<BtnBean> list) {
        if (list == null) {
            return this;
        }
        if (list.size() == 1) {
            if (list.get(0).link.hasLink()) {
                binding.tvSure.setText(list.get(0).txt);
                binding.tvSure.setVisibility(View.VISIBLE);
                binding.tvCancel.setVisibility(View.GONE);
                binding.tvSure.setOnClickListener(v -> onSingleButtonClick(list, v));
            } else {
                binding.tvSure.setVisibility(View.GONE);
                binding.tvCancel.setVisibility(View.VISIBLE);
            }
        } else if (list.size() == 2) {
            binding.tvSure.setText(list.get(0).txt);
            binding.tvSure.setOnClickListener(v -> onFirstButtonClick(list, v));

            binding.tvCancel.setText(list.get(1).txt);
            binding.tvCancel.setOnClickListener(v -> onSecondButtonClick(list, v));
        }
        return this;
    }

    public TwoButtonDialog applyCenterStyle() {
        binding.tvHint.setTextColor(Color.parseColor("#ffd997"));
        binding.llCenterContent.setBackground(DrawableUtils.createStrokeRoundRect(AppUtils.dipToPx(15), Color.parseColor("#231F2D"), Color.parseColor("#FFD997"), AppUtils.dipToPx(1)));
        return this;
    }

    /**
     * Shows the dialog with no buttons, so it closes only by back or outside touch when
     * cancelable, or by dismissDialog.
     */
    public void hideButtons() {
        binding.tvSure.setVisibility(View.GONE);
        binding.tvCancel.setVisibility(View.GONE);
        show();
    }

    public void showWithRemind(String remindText) {
        binding.llRemindAgain.setVisibility(View.VISIBLE);
        // Stored values: -1 means never saved, 1 means skip the dialog and run the sure listener
        // directly, anything else shows it with the box checked.
        int value = SharedPref.getInstance(activity).getInt("LOGIN_REMIND", -1);
        if (value == 1) {
            if (sureListener != null) {
                sureListener.onClick(binding.tvSure);
            }
        } else {
            // First time the box is unchecked and sure would save 1, so the dialog is skipped next
            // time; a checked box saves 0 and keeps showing it.
            if (value == -1) {
                remindChecked = false;
                binding.ivRemindAgain.setImageResource(R.drawable.icon_agree_select_login);
                remindValue = 1;
            } else {
                remindChecked = true;
                binding.ivRemindAgain.setImageResource(R.drawable.icon_agree_select_cancel);
                remindValue = 0;
            }
            binding.ivRemindAgain.setOnClickListener(this::onRemindToggle);
            setHintText(remindText);
            show();
        }
    }

    private TwoButtonDialog(Activity activity,boolean cancelable) {
        super(activity,R.style.intro_dialog);
        this.cancelable = cancelable;
        setFullWidth();
        getDialog().setCanceledOnTouchOutside(cancelable);
        // Returning true from the key listener consumes back, so non-cancelable dialogs ignore it
        // and, with outside touches off, close only through the buttons or dismissDialog.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> handleBackKey(cancelable,dialog, keyCode, event));
    }

    @Override
    protected void init(){
        binding.llCountry.setVisibility(View.GONE);
        binding.llCenterContent.setBackground(DrawableUtils.createRoundRect(Color.WHITE, AppUtils.dipToPx(15)));
        binding.tvSure.setOnClickListener(this::onSureClick);
        binding.tvCancel.setOnClickListener(this::onCancelClick);
        // Dismissal from any path cancels a pending hint callback.
        setDismissListener(this::removeHintCallback);
    }

    private void onSureClick(View view) {
        if (sureListener != null) {
            sureListener.onClick(view);
        }
        // The remind choice is saved only when showWithRemind revealed its row, and only on sure,
        // after the caller's listener has run.
        if (binding.llRemindAgain.getVisibility() == View.VISIBLE) {
            SharedPref.getInstance(activity).putInt("LOGIN_REMIND", remindValue);
        }
        // Non-cancelable dialogs stay open after sure; the listener must dismiss them if needed.
        if (cancelable) {
            dismissDialog();
        }
    }

    private void onCancelClick(View view) {
        if (cancelListener != null) {
            cancelListener.onClick(view);
        }
        // Cancel dismisses even when the dialog is not cancelable.
        dismissDialog();
    }

    private void removeHintCallback() {
        if (hintRunnable != null) {
            // Clearing the reference means a later dismissal does not try to remove it again.
            binding.tvHint.removeCallbacks(hintRunnable);
            hintRunnable = null;
        }
    }

    private static boolean handleBackKey(boolean cancelable, DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only back is consumed, and only when not cancelable; other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return !cancelable;
        }
        return false;
    }

    private void onSingleButtonClick(List<BtnBean> list, View v) {
        // Dismisses first, then opens the item's link with the host activity.
        dismissDialog();
        ChatServiceProxy.openLink(activity, list.get(0).link);
    }

    private void onFirstButtonClick(List<BtnBean> list, View v) {
        dismissDialog();
        ChatServiceProxy.openLink(activity, list.get(0).link);
    }

    private void onSecondButtonClick(List<BtnBean> list, View v) {
        dismissDialog();
        ChatServiceProxy.openLink(activity, list.get(1).link);
    }

    private void onRemindToggle(View v) {
        // Checked stores 0 (keep showing), unchecked stores 1 (skip next time), matching the
        // states set in showWithRemind.
        remindChecked = !remindChecked;
        if (remindChecked) {
            remindValue = 0;
            binding.ivRemindAgain.setImageResource(R.drawable.icon_agree_select_cancel);
        } else {
            binding.ivRemindAgain.setImageResource(R.drawable.icon_agree_select_login);
            remindValue = 1;
        }
    }

    /**
     * Lets callers pass a lambda for onSure where a View.OnClickListener is expected; onClick
     * forwards to it.
     */
    public interface TwoButtonDialogSureListener extends View.OnClickListener {
        void onSure(View v);

        @Override
        default void onClick(View v) {
            onSure(v);
        }
    }
}
