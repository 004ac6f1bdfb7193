/*
 * Binds the view_head_image layout to typed fields. inflate builds the tree from the layout
 * resource and hands its root to bind. bind finds flRingBg, ivUserHead, ivUserHeadWear and
 * viewHead by ID, then stores them with the FrameLayout root. All four lookups must succeed before
 * the private constructor runs, so the public fields of a built binding are never null.
 */
package com.chat.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.common.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ViewHeadImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRingBg;

  @NonNull
  public final ImageView ivUserHead;

  @NonNull
  public final SVGAImageView ivUserHeadWear;

  @NonNull
  public final View viewHead;

  private ViewHeadImageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRingBg,
      @NonNull ImageView ivUserHead, @NonNull SVGAImageView ivUserHeadWear,
      @NonNull View viewHead) {
    this.rootView = rootView;
    this.flRingBg = flRingBg;
    this.ivUserHead = ivUserHead;
    this.ivUserHeadWear = ivUserHeadWear;
    this.viewHead = viewHead;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeadImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeadImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false so inflate returns the layout root rather than parent, while
    // parent still supplies layout parameters. Attaching is then done by hand, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_head_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeadImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order fl_ring_bg, iv_user_head, iv_user_head_wear, view_head. A missing
    // view leaves its ID in id and jumps past the return to the throw.
    missingId: {
      id = R.id.fl_ring_bg;
      FrameLayout flRingBg = ViewBindings.findChildViewById(rootView, id);
      if (flRingBg == null) {
        break missingId;
      }

      id = R.id.iv_user_head;
      ImageView ivUserHead = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.iv_user_head_wear;
      SVGAImageView ivUserHeadWear = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHeadWear == null) {
        break missingId;
      }

      id = R.id.view_head;
      View viewHead = ViewBindings.findChildViewById(rootView, id);
      if (viewHead == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
      return new ViewHeadImageBinding((FrameLayout) rootView, flRingBg, ivUserHead, ivUserHeadWear,
          viewHead);
    }
    // The message carries the resource name of the first ID not found, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
