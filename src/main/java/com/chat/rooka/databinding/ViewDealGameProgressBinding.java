/*
 * Wraps the view_deal_game_progress layout, whose only bound view is its FrameLayout root. There
 * are no child fields, so bind just checks and casts the root.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.chat.rooka.R;

public final class ViewDealGameProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewDealGameProgressBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDealGameProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDealGameProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params. A true attachToParent then needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.view_deal_game_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDealGameProgressBinding bind(@NonNull View rootView) {
    // This check is the only validation bind does here, since there are no children to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new ViewDealGameProgressBinding((FrameLayout) rootView);
  }
}
