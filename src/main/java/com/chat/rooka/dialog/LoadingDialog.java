/*
 * Full-screen loading overlay that plays an SVGA animation and is found through the LOADING_DIALOG
 * tag. show reuses a tagged instance or creates one, and close dismisses and removes it. canCancel
 * can block tap and back dismissal for up to three seconds.
 */
package com.chat.rooka.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.chat.common.bean.SvgBean;
import com.chat.common.helper.SvgLoader;
import com.chat.rooka.R;
import com.opensource.svgaplayer.SVGAImageView;

import app.util.AppUtils;

public class LoadingDialog extends DialogFragment {

    public static final String LOADING_DIALOG = "LoadingDialog";

    private boolean canCancel = true;

    /**
     * Swallows any exception, so it is harmless when nothing is showing. The explicit remove runs
     * only if dismiss left the fragment still added.
     */
    public static void close(FragmentManager fm) {
        try {
            LoadingDialog fragment = (LoadingDialog) fm.findFragmentByTag(LOADING_DIALOG);
            if (fragment != null){
                fragment.dismiss();
                if (fragment.isAdded())
                    fm.beginTransaction().remove(fragment).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static LoadingDialog getInstance() {
        LoadingDialog fragment = new LoadingDialog();
        fragment.setStyle(DialogFragment.STYLE_NORMAL, com.chat.common.R.style.intro_dialog);
        return fragment;
    }

    /**
     * An existing tagged instance is dismissed and removed if still added, then shown again. Only
     * the show of a new instance is wrapped in try/catch.
     */
    public static LoadingDialog show(FragmentManager fm) {
        LoadingDialog fragment = (LoadingDialog) fm.findFragmentByTag(LOADING_DIALOG);
        if (fragment == null) {
            fragment = getInstance();
            try {
                fragment.show(fm, LOADING_DIALOG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (fragment.isAdded()) {
                fragment.dismiss();
                fm.beginTransaction().remove(fragment).commit();
            }
            fragment.show(fm, LOADING_DIALOG);
        }
        return fragment;
    }

    /**
     * Passing false blocks dismissal, and a Handler posts a reset to true after 3000 ms. The
     * no-argument Handler binds to the calling thread's Looper and throws if that thread has none,
     * hence the catch. Passing true takes effect at once.
     */
    public void canCancel(boolean cancel) {
        canCancel = cancel;
        if (!cancel) {
            try {
                new Handler().postDelayed(() -> {
                    canCancel = true;
                }, 3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading, container, false);
        view.setOnClickListener(v -> {
            if (canCancel) {
                dismiss();
            }
        });
        SVGAImageView loadingView = view.findViewById(R.id.iv_loading_v);
        SvgLoader.getInstance().play(SvgBean.build("loading_data.svga"), loadingView);
        if (getDialog() != null) {
            // Returning true consumes the back key only while canCancel is false; otherwise back
            // dismisses as usual.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && !canCancel);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizes the window to the real screen width and height on each resume so the overlay
        // covers the whole screen.
        if (getActivity() == null || getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        getDialog().getWindow().setLayout(
                AppUtils.getRealScreenWidth(getActivity()),
                AppUtils.getRealScreenHeight(getActivity())
        );
    }
}
