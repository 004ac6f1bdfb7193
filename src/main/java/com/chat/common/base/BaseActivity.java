/*
 * Builds each activity's view binding and presenter by reflection from its generic type arguments,
 * and adds helpers for fragment transactions, a loading dialog and a gift-sending overlay. The
 * overlay is created lazily by showGiftView, held in giftView, and torn down by dismissGiftView,
 * which the back key also uses. Lifecycle hooks forward to ChatServiceProxy: game views are
 * released on finish and destroy, big-gift animation is hidden on finish and resumed on resume,
 * and activity results are passed on.
 */
package com.chat.common.base;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import callback.Callback;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.chat.common.R;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.common.view.SendGiftView;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseActivity<VB extends ViewBinding, P> extends XActivity<P> {
    protected VB vb;

    private SendGiftView giftView;

    public void addFragment(int containerId, Fragment fragment) {
        // Zero animation ids turn off custom transitions for this add.
        beginTransaction(0, 0).add(containerId, fragment).commitAllowingStateLoss();
    }

    protected FragmentTransaction beginTransaction() {
        return getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_end, R.anim.exit_start);
    }

    /**
     * 关闭送礼视图
     */
    public void dismissGiftView() {
        if (giftView != null) {
            giftView.hideGiftPanel();
            giftView.reset();
            ViewParent parent = giftView.getParent();
            // giftView is cleared only once it has been detached, so the next showGiftView builds
            // a fresh overlay.
            try {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(giftView);
                    giftView = null;
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
    }

    /**
     * 关闭加载动画
     */
    public void dismissLoading() {
        ChatServiceProxy.dismissLoading(getSupportFragmentManager());
    }

    @Override
    public void finish() {
        ChatServiceProxy.releaseGameView(this);
        super.finish();
        ChatServiceProxy.hideBigGiftAnim();
    }

    @Override
    public VB getViewBinding() {
        if (vb == null) {
            // Reads the concrete subclass's type arguments, as in BaseActivity<XBinding,
            // XPresenter>. The first must be a binding class with a static
            // inflate(LayoutInflater), and the second a presenter with a no-argument constructor.
            // The ParameterizedType cast sits outside the try, so a subclass whose direct
            // superclass has no type arguments throws. Reflection failures inside the try are only
            // printed and leave vb or p null.
            Type type = this.getClass().getGenericSuperclass();
            if (type != null) {
                Type[] types = ((ParameterizedType) type).getActualTypeArguments();
                try {
                    if (types.length > 0) {
                        Class<VB> clazz = (Class<VB>) types[0];
                        Method method = clazz.getDeclaredMethod("inflate", LayoutInflater.class);
                        // inflate is static, so the receiver passed to invoke is ignored.
                        vb = (VB) method.invoke(clazz, getLayoutInflater());
                    }
                    if (types.length > 1) {
                        Class<P> clazzP = (Class<P>) types[1];
                        this.p = clazzP.newInstance();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return vb;
    }

    /** A store's purchase screen answers the activity under it; the pay helpers take it from here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ChatServiceProxy.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatServiceProxy.releaseGameView(this);
        vb = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first back press the overlay is always dismissed. The press is consumed only if
        // the gift panel was open; otherwise it still reaches super and back is handled normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (giftView != null) {
                if (giftView.isGiftPanelShown()) {
                    dismissGiftView();
                    return true;
                } else {
                    dismissGiftView();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChatServiceProxy.showNextBigGift();
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public void showFragment(int containerId, Fragment target, Fragment from) {
        showFragment(containerId, target, from, true);
    }

    /**
     * 显示送礼视图
     */
    public void showGiftView(int type, String roomId, String giftId, String giftNumberInt, View anchorView, Callback<String> callback) {
        if (giftView == null) {
            giftView = new SendGiftView(context);
            // Added full size to the window's root view so it covers all content, lifted by the
            // proxy's bottom inset.
            ViewGroup rootView = (ViewGroup) context.getWindow().getDecorView().getRootView();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.bottomMargin = ChatServiceProxy.getBottomInset();
            rootView.addView(giftView, layoutParams);
        }

        // An existing overlay skips creation and is simply refilled with the new gift arguments
        // and anchor.
        giftView.showGifts(false, type, roomId, giftId, giftNumberInt);
        giftView.setAnchor(anchorView, callback);
    }

    /**
     * 显示加载动画
     */
    public void showLoading() {
        ChatServiceProxy.showLoading(getSupportFragmentManager(), true);
    }

    protected FragmentTransaction beginTransaction(int enterAnim, int exitAnim) {
        return getSupportFragmentManager().beginTransaction().setCustomAnimations(enterAnim, exitAnim);
    }

    @Override
    public P newP() {
        // Returns the presenter created in getViewBinding; it stays null until that method has run
        // and found a second type argument.
        return p;
    }

    public void showFragment(int containerId, Fragment target, Fragment from, boolean isAnim) {
        if (target != null) {
            // Passing false for isAnim still animates, but with the enter_start/exit_end pair
            // instead of enter_end/exit_start.
            FragmentTransaction transaction = isAnim ? beginTransaction() : beginTransaction(R.anim.enter_start, R.anim.exit_end);
            if (target.isAdded()) {
                if (from != null) transaction.hide(from);
                transaction.show(target).commitAllowingStateLoss();
            } else {
                transaction.add(containerId, target).commitAllowingStateLoss();
            }
        }
    }

}
