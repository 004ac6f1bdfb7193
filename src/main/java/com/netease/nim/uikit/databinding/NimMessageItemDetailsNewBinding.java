/*
 * Binds the nim_message_item_details_new layout, whose FrameLayout root is exposed both as
 * flParent and through getRoot(). inflate builds the tree and passes the root to bind. bind looks
 * up seven required descendants in this order: ivPic, llContent, tvDetail, tvText, tvTime, tvTitle
 * and vLine. Only after all of them are found does it call the private constructor. A missing
 * descendant, or a root of another type, makes bind throw, so no binding is built with a null
 * field.
 */
package com.netease.nim.uikit.databinding;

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

import com.netease.nim.uikit.R;

public final class NimMessageItemDetailsNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * This field is typed as a plain View, so any kind of view carrying the v_line ID satisfies
   * bind.
   */
  @NonNull
  public final View vLine;

  private NimMessageItemDetailsNewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flParent, @NonNull ImageView ivPic,
      @NonNull LinearLayout llContent, @NonNull TextView tvDetail, @NonNull TextView tvText,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.flParent = flParent;
    this.ivPic = ivPic;
    this.llContent = llContent;
    this.tvDetail = tvDetail;
    this.tvText = tvText;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemDetailsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemDetailsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation happens with attach set to false, so parent gives only layout params. Attaching is
    // done by the addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.nim_message_item_details_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemDetailsNewBinding bind(@NonNull View rootView) {
    // flParent is the root cast to FrameLayout, because findChildViewById never matches the root
    // itself. A non-FrameLayout root throws ClassCastException before any lookup.
    FrameLayout flParent = (FrameLayout) rootView;

    int id;
    // id always holds the ID currently being searched. For example, if tv_time is missing, ivPic
    // through tvText are found, the break leaves id equal to R.id.tv_time, and tv_title and v_line
    // are never searched.
    missingId: {
      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new NimMessageItemDetailsNewBinding((FrameLayout) rootView, flParent, ivPic, llContent,
          tvDetail, tvText, tvTime, tvTitle, vLine);
    }
    // The message names only that first missing ID, resolved through the root's resources into its
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
