/*
 * Shows a single medal image in the intro-themed dialog, popping it in with a scale animation
 * while the image loads from a URL.
 */
package app.permission;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.databinding.DialogSingleMedalBinding;

public class MedalDialog extends BaseBindingDialog<DialogSingleMedalBinding,String> {
    public MedalDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void init(){

    }

    public void showMedal(String url) {
        // Both axes grow from half to full size together, started just before show so the pop
        // plays as the dialog appears.
        ObjectAnimator.ofFloat(binding.ivMedal, View.SCALE_X, 0.5f, 1.0f).start();
        ObjectAnimator.ofFloat(binding.ivMedal, View.SCALE_Y, 0.5f, 1.0f).start();
        ILFactory.getLoader().loadNet(binding.ivMedal, url, ILoader.Options.defaultCenterOptions());
        show();
    }
}
