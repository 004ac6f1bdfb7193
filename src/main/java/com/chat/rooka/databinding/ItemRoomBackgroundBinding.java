/*
 * Binds the item_room_background layout to typed references to its root FrameLayout and eight
 * child views, so callers reach them without repeated lookups. Both inflate overloads end in bind,
 * which finds each child by id and either builds the binding or throws, naming the first id it
 * could not find. The constructor is private, so every instance comes from bind and every public
 * field holds a view that was actually found.
 */
package com.chat.rooka.databinding;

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

import com.chat.rooka.R;

public final class ItemRoomBackgroundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flPropItem;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivPropIcon;

  @NonNull
  public final ImageView ivPropStart;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvInUse;

  @NonNull
  public final TextView tvPropPrice;

  @NonNull
  public final TextView tvRestTime;

  private ItemRoomBackgroundBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flPropItem, @NonNull ImageView ivBackground,
      @NonNull ImageView ivPropIcon, @NonNull ImageView ivPropStart, @NonNull ImageView ivSelect,
      @NonNull TextView tvInUse, @NonNull TextView tvPropPrice, @NonNull TextView tvRestTime) {
    this.rootView = rootView;
    this.flPropItem = flPropItem;
    this.ivBackground = ivBackground;
    this.ivPropIcon = ivPropIcon;
    this.ivPropStart = ivPropStart;
    this.ivSelect = ivSelect;
    this.tvInUse = tvInUse;
    this.tvPropPrice = tvPropPrice;
    this.tvRestTime = tvRestTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the view bind was given, cast to FrameLayout, which is the top of the item layout
    // rather than one of its children.
    return rootView;
  }

  @NonNull
  public static ItemRoomBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params, with attaching turned off;
    // attaching is done below by hand and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_room_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomBackgroundBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so if ivSelect and tvInUse were both missing, the exception
      // would name ivSelect, because its failure ends the block first.
      id = R.id.flPropItem;
      FrameLayout flPropItem = ViewBindings.findChildViewById(rootView, id);
      if (flPropItem == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivPropIcon;
      ImageView ivPropIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPropIcon == null) {
        break missingId;
      }

      id = R.id.ivPropStart;
      ImageView ivPropStart = ViewBindings.findChildViewById(rootView, id);
      if (ivPropStart == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvInUse;
      TextView tvInUse = ViewBindings.findChildViewById(rootView, id);
      if (tvInUse == null) {
        break missingId;
      }

      id = R.id.tvPropPrice;
      TextView tvPropPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPropPrice == null) {
        break missingId;
      }

      id = R.id.tvRestTime;
      TextView tvRestTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRestTime == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a FrameLayout throws
      // ClassCastException even after all eight children are found.
      return new ItemRoomBackgroundBinding((FrameLayout) rootView, flPropItem, ivBackground,
          ivPropIcon, ivPropStart, ivSelect, tvInUse, tvPropPrice, tvRestTime);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
