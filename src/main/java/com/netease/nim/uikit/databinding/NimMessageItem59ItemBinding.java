/*
 * Binds the nim_message_item_59_item layout, a FrameLayout root holding one ImageView and two
 * TextViews, to final typed fields. Either inflate overload builds the view tree and hands it to
 * bind, which looks up each child by id, builds the instance, or throws naming the first child it
 * could not find. bind can also wrap a tree that was inflated elsewhere.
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

public final class NimMessageItem59ItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvRewardDesc;

  @NonNull
  public final TextView tvRewardTle;

  /**
   * The constructor is private, so every instance comes from bind after all three children have
   * been found.
   */
  private NimMessageItem59ItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvRewardDesc, @NonNull TextView tvRewardTle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvRewardDesc = tvRewardDesc;
    this.tvRewardTle = tvRewardTle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItem59ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItem59ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout params for the root from
    // the parent's type, and the attach happens below only on request. With a null parent, the
    // root gets no such params.
    View root = inflater.inflate(R.layout.nim_message_item_59_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItem59ItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view, keeping its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_reward_desc;
      TextView tvRewardDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardDesc == null) {
        break missingId;
      }

      id = R.id.tv_reward_tle;
      TextView tvRewardTle = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTle == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a FrameLayout, even when all three
      // children were found.
      return new NimMessageItem59ItemBinding((FrameLayout) rootView, ivIcon, tvRewardDesc,
          tvRewardTle);
    }
    // For example, if iv_icon is found but tv_reward_desc is not, id still holds
    // R.id.tv_reward_desc here, so the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
