/*
 * Binds the nim_message_item_details layout to typed fields. inflate builds the view tree and
 * calls bind. bind takes the FrameLayout root as flParent, then looks up ivPic, parentContent,
 * tvContent and tvTips beneath it and builds the binding through the private constructor. If any
 * of the four is missing, bind throws and names that ID, so a returned binding has every field
 * set.
 */
package com.netease.nim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.nim.uikit.R;

public final class NimMessageItemDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final RelativeLayout parentContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTips;

  private NimMessageItemDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flParent, @NonNull ImageView ivPic,
      @NonNull RelativeLayout parentContent, @NonNull TextView tvContent,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.flParent = flParent;
    this.ivPic = ivPic;
    this.parentContent = parentContent;
    this.tvContent = tvContent;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params. The addView below attaches the view, and needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.nim_message_item_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemDetailsBinding bind(@NonNull View rootView) {
    // The root is cast rather than searched for, since findChildViewById looks only at
    // descendants. A root that is not a FrameLayout fails here with ClassCastException.
    FrameLayout flParent = (FrameLayout) rootView;

    int id;
    // Each step records its ID in id before searching, so a break leaves id on the first missing
    // view. Lookups run in the order iv_pic, parent_content, tv_content, tv_tips.
    missingId: {
      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.parent_content;
      RelativeLayout parentContent = ViewBindings.findChildViewById(rootView, id);
      if (parentContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new NimMessageItemDetailsBinding((FrameLayout) rootView, flParent, ivPic,
          parentContent, tvContent, tvTips);
    }
    // Only the first failure is reported. If both tv_content and tv_tips are absent, the message
    // names tv_content, because the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
