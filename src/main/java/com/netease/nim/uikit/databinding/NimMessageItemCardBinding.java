/*
 * Binds nim_message_item_card, a LinearLayout root holding an ImageView, a LinearLayout action
 * row, a plain View and three TextViews. inflate builds the tree and passes it to bind. bind finds
 * the six children in field order, stops at the first absent one, and throws NullPointerException
 * naming its id. No field aliases the root; llCardAction is a child found by its own id.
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

public final class NimMessageItemCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final LinearLayout llCardAction;

  /**
   * Typed as a plain View, so the layout may use any view class under shadow_view. Callers get
   * only View methods unless they cast.
   */
  @NonNull
  public final View shadowView;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final TextView tvResult;

  /**
   * The parameter order must match the arguments in bind. tvAgree, tvRefuse and tvResult share a
   * type, so swapping any two would compile but would bind the wrong text.
   */
  private NimMessageItemCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCard,
      @NonNull LinearLayout llCardAction, @NonNull View shadowView, @NonNull TextView tvAgree,
      @NonNull TextView tvRefuse, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.ivCard = ivCard;
    this.llCardAction = llCardAction;
    this.shadowView = shadowView;
    this.tvAgree = tvAgree;
    this.tvRefuse = tvRefuse;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params matching that
    // parent's type.
    View root = inflater.inflate(R.layout.nim_message_item_card, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a non-null parent is required then.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view, keeping its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_card;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.ll_card_action;
      LinearLayout llCardAction = ViewBindings.findChildViewById(rootView, id);
      if (llCardAction == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      // The target type here is View, so any view with this id passes; only its absence fails.
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_refuse;
      TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new NimMessageItemCardBinding((LinearLayout) rootView, ivCard, llCardAction,
          shadowView, tvAgree, tvRefuse, tvResult);
    }
    // For example, if tv_agree is absent, tv_refuse and tv_result are never looked up, and the
    // message names tv_agree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
