/*
 * Wraps a TranslucentNavDialog for an Activity and gives subclasses helpers for its window size,
 * gravity and animation. The constructor reads the real screen size, asks the subclass for a
 * binding, builds the dialog with that binding's root as content, centers it and then calls init,
 * so subclasses can use their views inside init. Dismissal is forwarded to an optional listener,
 * and a typed Callback is held for subclasses to report results.
 */
package app.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import callback.Callback;
import app.util.AppUtils;

public abstract class BaseDialog<T> {

    public Activity activity;

    private TranslucentNavDialog dialog;

    protected int screenHeight;

    protected int screenWidth;

    public OnDismissListener dismissListener;

    protected Callback<T> callback;

    public BaseDialog(Activity activity, int themeId) {
        // With a null activity the constructor stops here, leaving dialog and the screen sizes
        // unset; show and dismissDialog then do nothing.
        if (activity == null) {
            return;
        }
        this.activity = activity;
        screenWidth = AppUtils.getRealScreenWidth(activity);
        screenHeight = AppUtils.getRealScreenHeight(activity);
        // The binding must exist before the dialog is built so its root can become the content
        // view; this call happens before any subclass constructor body has run.
        ViewBinding binding = createBinding();
        dialog = new TranslucentNavDialog(this.activity, themeId);
        dialog.setOnDismissListener(this::onDialogDismiss);
        if (binding != null) {
            dialog.setContentView(binding.getRoot());
        }
        setGravity(Gravity.CENTER);
        // init runs last, after content and default centering are set, so subclass constructors
        // that run afterwards can still change gravity or size.
        init();
    }

    private void onDialogDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }

    public void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception exec) {
            exec.fillInStackTrace();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setWindowAnimations(int res) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(res);
        }
    }

    public void setFullHeight() {
        // Real metrics include the system bar areas, so the height is the full physical display
        // height.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.height = dm.heightPixels;
            dialog.getWindow().setAttributes(params);
        }
    }

    public void setFullWidth() {
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
        }
    }

    public void setGravity(int gravity) {
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(gravity);
        }
    }

    public void setHeightRatio(float ratio) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Example: ratio 0.8 on a 2400-pixel-tall display gives 1920; the cast truncates any
            // fraction.
            params.height = (int) (dm.heightPixels * ratio);
            dialog.getWindow().setAttributes(params);
        }
    }

    public void setMatchParentHeight() {
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
        }
    }

    public void setDefaultHeight() {
        setHeightRatio(0.8F);
    }

    protected abstract void init();

    protected abstract ViewBinding createBinding();

    public void setDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    public void show() {
        try {
            // Skips showing once the activity is destroyed, since adding a window for it would
            // throw; any exception from show is swallowed.
            if (dialog != null&&activity!=null&&!activity.isDestroyed()) {
                dialog.show();
            }
        } catch (Exception exec) {
            exec.fillInStackTrace();
        }
    }

    public interface OnDismissListener {
        void dismiss();
    }

}
