/*
 * Binds the activity_prop layout, whose root is a FrameLayout, to typed references for nine named
 * child views. Both inflate overloads end in bind, and a root that is already inflated can also go
 * straight to bind. bind looks up each child in a fixed order and throws at the first one that is
 * absent, so a binding it returns never holds a null field. The fields are final and are set once
 * in the private constructor, which only bind calls.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.chat.rooka.R;
import com.chat.rooka.ui.view.TitleView;
import com.chat.rooka.ui.view.indicator.MagicIndicator;
import com.opensource.svgaplayer.SVGAImageView;

public final class ActivityPropBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAnim;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final SVGAImageView ivProp;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final TextView llMyBag;

  @NonNull
  public final ViewPager propVp;

  @NonNull
  public final MagicIndicator tabProp;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvPoints;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * returned a non-null view.
   */
  private ActivityPropBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flAnim,
      @NonNull ImageView ivHead, @NonNull SVGAImageView ivProp, @NonNull LinearLayout llBg,
      @NonNull TextView llMyBag, @NonNull ViewPager propVp, @NonNull MagicIndicator tabProp,
      @NonNull TitleView titleView, @NonNull TextView tvPoints) {
    this.rootView = rootView;
    this.flAnim = flAnim;
    this.ivHead = ivHead;
    this.ivProp = ivProp;
    this.llBg = llBg;
    this.llMyBag = llMyBag;
    this.propVp = propVp;
    this.tabProp = tabProp;
    this.titleView = titleView;
    this.tvPoints = tvPoints;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that was passed to bind, already cast to FrameLayout.
    return rootView;
  }

  @NonNull
  public static ActivityPropBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent. A given parent still supplies layout params. Attaching is done separately below,
    // so parent must be non-null whenever attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.activity_prop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPropBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    missingId: {
      // id is stored before each lookup so that, if this lookup fails, the code after the block
      // reports exactly this view. Each lookup searches the views below rootView.
      id = R.id.fl_anim;
      FrameLayout flAnim = ViewBindings.findChildViewById(rootView, id);
      if (flAnim == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_prop;
      SVGAImageView ivProp = ViewBindings.findChildViewById(rootView, id);
      if (ivProp == null) {
        break missingId;
      }

      id = R.id.llBg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.ll_my_bag;
      TextView llMyBag = ViewBindings.findChildViewById(rootView, id);
      if (llMyBag == null) {
        break missingId;
      }

      id = R.id.prop_vp;
      ViewPager propVp = ViewBindings.findChildViewById(rootView, id);
      if (propVp == null) {
        break missingId;
      }

      id = R.id.tab_prop;
      MagicIndicator tabProp = ViewBindings.findChildViewById(rootView, id);
      if (tabProp == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws ClassCastException after all
      // nine lookups have passed.
      return new ActivityPropBinding((FrameLayout) rootView, flAnim, ivHead, ivProp, llBg,
          llMyBag, propVp, tabProp, titleView, tvPoints);
    }
    // This line is reached only through a break, with id still holding the failed view's ID. For
    // example, if iv_prop is absent, the first two lookups pass and the message ends in
    // id/iv_prop. getResourceName throws instead if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
