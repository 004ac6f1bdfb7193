package com.chat.rooka.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import app.bridge.BigGiftAnimManager;
import app.util.AppUtils;

/**
 * After the swipe-out ends, this hides the banner, clears the swipe flag, and animates the banner
 * back to its resting position. The manager then takes the banner down, so the next gift can
 * show.
 */
class DismissListener extends AnimatorListenerAdapter {
    final VoiceRoomBigGiftAnimView view;

    DismissListener(VoiceRoomBigGiftAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        view.setSwiped(false);
        //回复到原位置
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -AppUtils.dipToPx(200), 0f).start();
        BigGiftAnimManager.getInstance().hideAnimView();
    }
}
