/*
 * Gives typed, non-null access to a layout whose root is a FrameLayout holding an ImageView and a
 * TextView. The inflate methods delegate to bind, which is the only caller of the private
 * constructor. A binding is therefore returned only when both children exist under the root.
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

public final class NimMessageItemTopicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView: bind stores the cast root under both fields.
   */
  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvContent;

  private NimMessageItemTopicBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flParent,
      @NonNull ImageView ivPic, @NonNull TextView tvContent) {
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
  public static NimMessageItemTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.nim_message_item_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemTopicBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    FrameLayout flParent = (FrameLayout) rootView;

    int id;
    // iv_pic is checked before tv_content, so if both are absent the exception names iv_pic.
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

      // This casts the same object already cast to flParent, so rootView and flParent always refer
      // to one view.
      return new NimMessageItemTopicBinding((FrameLayout) rootView, flParent, ivPic, tvContent);
    }
    // id holds whichever ID failed last, so the message ends in id/iv_pic or id/tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
