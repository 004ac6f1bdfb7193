/*
 * Binds item_tally_view: an icon and a title text view located below a LinearLayout root, plus the
 * root itself exposed a second time as llTallyItem. bind looks up the two children in order and
 * throws on the first missing one.
 */
package com.chat.rooka.databinding;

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

import com.chat.rooka.R;

public final class ItemTallyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTallyIcon;

  /**
   * Refers to the same object as rootView, since bind assigns it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final LinearLayout llTallyItem;

  @NonNull
  public final TextView tvTallyTitle;

  private ItemTallyViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTallyIcon,
      @NonNull LinearLayout llTallyItem, @NonNull TextView tvTallyTitle) {
    this.rootView = rootView;
    this.ivTallyIcon = ivTallyIcon;
    this.llTallyItem = llTallyItem;
    this.tvTallyTitle = tvTallyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTallyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTallyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tally_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTallyViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivTallyIcon;
      ImageView ivTallyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTallyIcon == null) {
        break missingId;
      }

      // No lookup is needed because this view is the root, so id stays at ivTallyIcon. The cast
      // throws ClassCastException here if the root is not a LinearLayout, before tvTallyTitle is
      // checked.
      LinearLayout llTallyItem = (LinearLayout) rootView;

      id = R.id.tvTallyTitle;
      TextView tvTallyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTallyTitle == null) {
        break missingId;
      }

      return new ItemTallyViewBinding((LinearLayout) rootView, ivTallyIcon, llTallyItem,
          tvTallyTitle);
    }
    // The message names ivTallyIcon or tvTallyTitle, whichever lookup came back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
