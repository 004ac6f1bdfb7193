/*
 * Binds item_task, a LinearLayout row with an icon, a FrameLayout container, a LinearLayout reward
 * list, status and title text views and a plain divider view. Callers get every child as a typed,
 * non-null field. bind resolves the six in a fixed order and aborts at the first absent id, and
 * both inflate overloads reach it.
 */
package com.chat.rooka.databinding;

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

import com.chat.rooka.R;

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Typed as FrameLayout, so the layout's llItem view must be a FrameLayout or the assignment of
   * the generic lookup result in bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout llItem;

  @NonNull
  public final LinearLayout llRewardList;

  @NonNull
  public final TextView tvTaskStatus;

  @NonNull
  public final TextView tvTaskTitle;

  /**
   * Declared as plain View, so any view type carrying the viewLine id satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private ItemTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull FrameLayout llItem, @NonNull LinearLayout llRewardList,
      @NonNull TextView tvTaskStatus, @NonNull TextView tvTaskTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llItem = llItem;
    this.llRewardList = llRewardList;
    this.tvTaskStatus = tvTaskStatus;
    this.tvTaskTitle = tvTaskTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute the root's layout parameters here; attaching is left to
    // the flag so addView runs at most once.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llItem;
      FrameLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.llRewardList;
      // Like llItem, this assignment casts the found view, here to LinearLayout, and fails with
      // ClassCastException on another type.
      LinearLayout llRewardList = ViewBindings.findChildViewById(rootView, id);
      if (llRewardList == null) {
        break missingId;
      }

      id = R.id.tvTaskStatus;
      TextView tvTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskStatus == null) {
        break missingId;
      }

      id = R.id.tvTaskTitle;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemTaskBinding((LinearLayout) rootView, ivIcon, llItem, llRewardList,
          tvTaskStatus, tvTaskTitle, viewLine);
    }
    // Example: if tvTaskStatus is missing, ivIcon, llItem and llRewardList succeed and id becomes
    // R.id.tvTaskStatus. The break then jumps here, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
