/*
 * Binds the nim_message_item_female_images layout. inflate builds the tree from that layout and
 * passes its root to bind. bind finds llImages and tvName beneath the root and builds the binding,
 * or throws naming the first one that is missing.
 */
package com.netease.nim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.nim.uikit.R;

public final class NimMessageItemFemaleImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llImages;

  @NonNull
  public final TextView tvName;

  private NimMessageItemFemaleImagesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llImages, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.llImages = llImages;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemFemaleImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemFemaleImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The addView below attaches the view, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.nim_message_item_female_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemFemaleImagesBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id on the missing view.
    // ll_images is tried before tv_name, so if both are absent, ll_images is the one reported.
    missingId: {
      id = R.id.ll_images;
      LinearLayout llImages = ViewBindings.findChildViewById(rootView, id);
      if (llImages == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root that is not a LinearLayout
      // therefore throws ClassCastException here, not the missing-view error.
      return new NimMessageItemFemaleImagesBinding((LinearLayout) rootView, llImages, tvName);
    }
    // The resource name built from id gives the error its readable ID, for example one ending in
    // "id/tv_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
