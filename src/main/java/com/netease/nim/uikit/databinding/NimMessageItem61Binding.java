/*
 * Binds nim_message_item_61, a LinearLayout root with an ImageView and a TextView beneath it.
 * inflate builds the tree and calls bind, which looks up the two children in order and throws
 * naming the first absent id. The root is exposed twice, through getRoot() and through
 * llRedPackageBg.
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

public final class NimMessageItem61Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatRedPackage;

  /**
   * This is the same object as the root returned by getRoot(). bind takes it from the root rather
   * than searching by id, so it can never be reported missing.
   */
  @NonNull
  public final LinearLayout llRedPackageBg;

  @NonNull
  public final TextView tvRedPackageMsg;

  private NimMessageItem61Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChatRedPackage, @NonNull LinearLayout llRedPackageBg,
      @NonNull TextView tvRedPackageMsg) {
    this.rootView = rootView;
    this.ivChatRedPackage = ivChatRedPackage;
    this.llRedPackageBg = llRedPackageBg;
    this.tvRedPackageMsg = tvRedPackageMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItem61Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItem61Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent here only shapes the root's layout params; attaching is left to the
    // addView call below.
    View root = inflater.inflate(R.layout.nim_message_item_61, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItem61Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view, keeping its id for the error below.
    int id;
    missingId: {
      id = R.id.ivChatRedPackage;
      ImageView ivChatRedPackage = ViewBindings.findChildViewById(rootView, id);
      if (ivChatRedPackage == null) {
        break missingId;
      }

      // Needs no null check because the root always exists. The cast throws ClassCastException if
      // the root is not a LinearLayout, and in that case no missing-id message is built.
      LinearLayout llRedPackageBg = (LinearLayout) rootView;

      id = R.id.tvRedPackageMsg;
      TextView tvRedPackageMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvRedPackageMsg == null) {
        break missingId;
      }

      // rootView is passed twice here, as the root and as llRedPackageBg, so both fields point to
      // one view.
      return new NimMessageItem61Binding((LinearLayout) rootView, ivChatRedPackage, llRedPackageBg,
          tvRedPackageMsg);
    }
    // For example, with ivChatRedPackage found but tvRedPackageMsg absent, id holds
    // R.id.tvRedPackageMsg and the message names that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
