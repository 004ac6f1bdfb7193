/*
 * Binds the nim_message_item_guard layout, whose FrameLayout root also serves as flParent. inflate
 * builds the tree and passes the root to bind. bind looks up ivPic and then tvContent below it,
 * and builds the binding only when both exist; otherwise it throws naming the first missing ID.
 */
package com.netease.nim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.nim.uikit.R;

public final class NimMessageItemGuardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, since bind passes the cast root for both arguments.
   */
  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvContent;

  private NimMessageItemGuardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flParent, @NonNull ImageView ivPic, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.flParent = flParent;
    this.ivPic = ivPic;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemGuardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemGuardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The addView below does the attaching, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.nim_message_item_guard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemGuardBinding bind(@NonNull View rootView) {
    // The root is cast instead of searched for, because findChildViewById checks only descendants.
    // A root that is not a FrameLayout throws ClassCastException before either lookup.
    FrameLayout flParent = (FrameLayout) rootView;

    int id;
    // Each step stores its ID in id before searching, so a break leaves id on the missing view.
    // With both views absent, only iv_pic is reported.
    missingId: {
      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new NimMessageItemGuardBinding((FrameLayout) rootView, flParent, ivPic, tvContent);
    }
    // This is reached only through a break, so the message names iv_pic or tv_content, in the
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
