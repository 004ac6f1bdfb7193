/*
 * Binds the crop image screen layout, whose root is a RelativeLayout, to typed references for its
 * app bar, toolbar, CropImageView, and the cancel and ok controls, which are RelativeLayouts
 * rather than buttons. Both inflate overloads end in bind. bind finds the five children by id in a
 * fixed order and hands them to the private constructor. If one is absent, bind throws naming its
 * id instead of returning a partly filled binding.
 */
package com.netease.nim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.imageview.CropImageView;

public final class NimCropImageActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RelativeLayout cancelBtn;

  @NonNull
  public final CropImageView cropableImageView;

  @NonNull
  public final RelativeLayout okBtn;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind with all five views found.
   */
  private NimCropImageActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RelativeLayout cancelBtn,
      @NonNull CropImageView cropableImageView, @NonNull RelativeLayout okBtn,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cancelBtn = cancelBtn;
    this.cropableImageView = cropableImageView;
    this.okBtn = okBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimCropImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout_ attributes go unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimCropImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached because LayoutInflater would return the parent when attaching, while
    // bind needs this layout's root. Passing parent still supplies its layout params.
    View root = inflater.inflate(R.layout.nim_crop_image_activity, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimCropImageActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Checks run as app_bar_layout, cancel_btn, cropable_image_view, ok_btn, then toolbar. If
    // cancel_btn and ok_btn are both absent, the error names cancel_btn.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      RelativeLayout cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.cropable_image_view;
      CropImageView cropableImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropableImageView == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      RelativeLayout okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was handed a root that is not a RelativeLayout.
      return new NimCropImageActivityBinding((RelativeLayout) rootView, appBarLayout, cancelBtn,
          cropableImageView, okBtn, toolbar);
    }
    // id holds the id assigned just before the failed lookup, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
