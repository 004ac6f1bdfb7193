/*
 * Binds the nim_message_item_gift_new layout to typed fields. inflate builds the tree and calls
 * bind. bind looks up flGiftContent, ivDirection, ivGift, tvGiftCount and tvUserName below the
 * LinearLayout root, then passes them to the private constructor. If any one is missing, bind
 * throws naming that ID, so every field of a returned binding is non-null.
 */
package com.netease.nim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.nim.uikit.R;

public final class NimMessageItemGiftNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is declared as LinearLayout, so the view with ID fl_gift_content must be a
   * LinearLayout, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout flGiftContent;

  @NonNull
  public final ImageView ivDirection;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvUserName;

  private NimMessageItemGiftNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flGiftContent, @NonNull ImageView ivDirection,
      @NonNull ImageView ivGift, @NonNull TextView tvGiftCount, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.flGiftContent = flGiftContent;
    this.ivDirection = ivDirection;
    this.ivGift = ivGift;
    this.tvGiftCount = tvGiftCount;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemGiftNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemGiftNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so parent contributes only layout params. The addView below attaches
    // the view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.nim_message_item_gift_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemGiftNewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the first view not found. Lookups
    // run in the order fl_gift_content, ivDirection, iv_gift, tv_gift_count, tv_user_name.
    missingId: {
      id = R.id.fl_gift_content;
      LinearLayout flGiftContent = ViewBindings.findChildViewById(rootView, id);
      if (flGiftContent == null) {
        break missingId;
      }

      // The ID is used exactly as written, ivDirection, unlike the underscored IDs around it, so
      // the layout must declare that same spelling.
      id = R.id.ivDirection;
      ImageView ivDirection = ViewBindings.findChildViewById(rootView, id);
      if (ivDirection == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.tv_gift_count;
      TextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException here, not the missing-view error.
      return new NimMessageItemGiftNewBinding((LinearLayout) rootView, flGiftContent, ivDirection,
          ivGift, tvGiftCount, tvUserName);
    }
    // For example, if iv_gift is absent, the message ends in "id/iv_gift", and tv_gift_count and
    // tv_user_name are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
