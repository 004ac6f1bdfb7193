package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chat.common.bean.AdResult;
import com.chat.common.helper.ChatServiceProxy;

import app.resource.AppConfigStore;
import app.util.AppUtils;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

/**
 * The stored ad (AppConfigStore's AdResult) as a pop-up picture over the main screen: shown once
 * per start of the app, again after a payment or on the day after registering; a tap opens its
 * link. Entering a room hides it.
 */
public class AdDialogManager {
    private static final AdDialogManager instance = new AdDialogManager();
    private boolean shownThisStart;
    private Dialog dialog;

    public static AdDialogManager getInstance() {
        return instance;
    }

    /** A new start of the app: the ad may show once more. */
    public void init(Context context) {
        shownThisStart = false;
    }

    public void show(Activity activity) {
        if (!shownThisStart) {
            showAd(activity);
        }
    }

    public void showAd(Activity activity) {
        AdResult ad = AppConfigStore.getInstance().getAdConfig();
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || ad == null || TextUtils.isEmpty(ad.banner)) {
            return;
        }
        hideAll(activity);
        shownThisStart = true;
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        ILFactory.getLoader().loadNet(image, ad.banner, ILoader.Options.defaultOptions());
        Dialog d = new Dialog(activity);
        // a size of its own: a wrapped window with an empty image stays 0x0 and the image never loads
        d.setContentView(image, new ViewGroup.LayoutParams(AppUtils.dipToPx(300), AppUtils.dipToPx(400)));
        if (d.getWindow() != null) {
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        image.setOnClickListener(v -> {
            d.dismiss();
            if (ad.link != null) {
                ChatServiceProxy.openLink(activity, ad.link);
            }
        });
        d.setOnDismissListener(di -> {
            if (dialog == d) {
                dialog = null;
            }
        });
        dialog = d;
        d.show();
    }

    public void onRegisterNextDay(Activity activity) {
        showAd(activity);
    }

    public void onEnterRoom(Activity activity) {
        hideAll(activity);
    }

    /** The ad may show again. */
    public void refresh(Activity activity) {
        shownThisStart = false;
    }

    public void hideAll(Activity activity) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
