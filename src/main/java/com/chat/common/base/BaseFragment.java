/*
 * Builds the fragment's binding and presenter from the subclass's generic type arguments by
 * reflection, as the activity base does. Every transaction and the loading dialog go through the
 * child fragment manager, so container ids must belong to this fragment's own views.
 */
package com.chat.common.base;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.chat.common.R;
import com.chat.common.helper.ChatServiceProxy;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseFragment<VB extends ViewBinding, P> extends XFragment<P> {
    protected VB vb;

    protected void addFragment(int containerId, Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .add(containerId, fragment)
                .setCustomAnimations(R.anim.enter_end, R.anim.exit_start)
                .commitAllowingStateLoss();
    }

    protected FragmentTransaction beginTransaction() {
        return getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_end, R.anim.exit_start);
    }

    protected void dismissLoading() {
        ChatServiceProxy.dismissLoading(getChildFragmentManager());
    }

    @Override
    public VB getViewBinding() {
        if (vb == null) {
            // The first type argument must be a binding with a static inflate(LayoutInflater), and
            // the second a presenter with a no-argument constructor. This cast is outside the try,
            // while reflection errors are printed and leave vb or p null.
            Type[] types = ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments();
            try {
                if (types.length > 0) {
                    Class<VB> clazz = (Class<VB>) types[0];
                    Method method = clazz.getDeclaredMethod("inflate", LayoutInflater.class);
                    // Inflates through the fragment's own getLayoutInflater without a container,
                    // so the binding root is not yet attached.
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
        return vb;
    }

    protected void replaceFragment(int containerId, Fragment fragment) {
        getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_end, R.anim.exit_start)
                .replace(containerId, fragment).commitAllowingStateLoss();
    }

    protected void showFragment(Fragment show, Fragment hide) {
        // Show and hide run in one transaction, so the swap commits as a single step.
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_end, R.anim.exit_start)
                .show(show)
                .hide(hide)
                .commitAllowingStateLoss();
    }

    protected void showLoading() {
        ChatServiceProxy.showLoading(getChildFragmentManager(), true);
    }

    @Override
    public P newP() {
        // Null until getViewBinding has created the presenter.
        return p;
    }

}
