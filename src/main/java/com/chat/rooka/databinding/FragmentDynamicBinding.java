/*
 * Binds the fragment_dynamic layout, which has a ConstraintLayout root and nine required child
 * views, to final typed fields. The two inflate overloads only create the view tree and then rely
 * on bind to locate and check each child. Some fields use project or library widget types
 * (MagicIndicator, SVGAImageView), so the ids in the layout must point to views of exactly those
 * classes.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.chat.rooka.R;
import com.chat.rooka.ui.view.indicator.MagicIndicator;
import com.opensource.svgaplayer.SVGAImageView;

public final class FragmentDynamicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator DynamicTab;

  @NonNull
  public final ViewPager dynamicVp;

  @NonNull
  public final FrameLayout flDynamicTopView;

  @NonNull
  public final HorizontalScrollView hsCountry;

  @NonNull
  public final ImageView ivDynamicFilter;

  @NonNull
  public final ImageView ivDynamicNotice;

  @NonNull
  public final LinearLayout llDynamicCountry;

  @NonNull
  public final TextView tvDynamicMsgHint;

  @NonNull
  public final SVGAImageView viewTop;

  private FragmentDynamicBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator DynamicTab, @NonNull ViewPager dynamicVp,
      @NonNull FrameLayout flDynamicTopView, @NonNull HorizontalScrollView hsCountry,
      @NonNull ImageView ivDynamicFilter, @NonNull ImageView ivDynamicNotice,
      @NonNull LinearLayout llDynamicCountry, @NonNull TextView tvDynamicMsgHint,
      @NonNull SVGAImageView viewTop) {
    this.rootView = rootView;
    this.DynamicTab = DynamicTab;
    this.dynamicVp = dynamicVp;
    this.flDynamicTopView = flDynamicTopView;
    this.hsCountry = hsCountry;
    this.ivDynamicFilter = ivDynamicFilter;
    this.ivDynamicNotice = ivDynamicNotice;
    this.llDynamicCountry = llDynamicCountry;
    this.tvDynamicMsgHint = tvDynamicMsgHint;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller places getRoot into a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only so it can create suitable layout params, with attachment
    // turned off. If attachToParent is true, the root is then added here, and parent must not be
    // null in that case.
    View root = inflater.inflate(R.layout.fragment_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order of the fields. Because the current id is assigned before each
    // search, any failing check exits this block with id identifying the first missing view. For
    // example, if DynamicTab and dynamicVp exist but flDynamicTopView does not, id ends as
    // R.id.flDynamicTopView, and the six remaining lookups are skipped.
    missingId: {
      id = R.id.DynamicTab;
      MagicIndicator DynamicTab = ViewBindings.findChildViewById(rootView, id);
      if (DynamicTab == null) {
        break missingId;
      }

      id = R.id.dynamicVp;
      ViewPager dynamicVp = ViewBindings.findChildViewById(rootView, id);
      if (dynamicVp == null) {
        break missingId;
      }

      id = R.id.flDynamicTopView;
      FrameLayout flDynamicTopView = ViewBindings.findChildViewById(rootView, id);
      if (flDynamicTopView == null) {
        break missingId;
      }

      id = R.id.hsCountry;
      HorizontalScrollView hsCountry = ViewBindings.findChildViewById(rootView, id);
      if (hsCountry == null) {
        break missingId;
      }

      id = R.id.ivDynamicFilter;
      ImageView ivDynamicFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivDynamicFilter == null) {
        break missingId;
      }

      id = R.id.ivDynamicNotice;
      ImageView ivDynamicNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivDynamicNotice == null) {
        break missingId;
      }

      id = R.id.llDynamicCountry;
      LinearLayout llDynamicCountry = ViewBindings.findChildViewById(rootView, id);
      if (llDynamicCountry == null) {
        break missingId;
      }

      id = R.id.tvDynamicMsgHint;
      TextView tvDynamicMsgHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicMsgHint == null) {
        break missingId;
      }

      id = R.id.viewTop;
      SVGAImageView viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Runs only after all nine views are found. The cast assumes the root is a ConstraintLayout
      // and throws ClassCastException for any other view type.
      return new FragmentDynamicBinding((ConstraintLayout) rootView, DynamicTab, dynamicVp,
          flDynamicTopView, hsCountry, ivDynamicFilter, ivDynamicNotice, llDynamicCountry,
          tvDynamicMsgHint, viewTop);
    }
    // Looks up the readable resource name for the failing id so the exception states which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
