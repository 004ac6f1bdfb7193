/*
 * Wraps the layout R.layout.view_room_pk: inflate builds a FrameLayout-rooted tree, and bind looks
 * up two FrameLayout containers, two ImageViews, an SVGAImageView from the SVGA player library,
 * and two TextViews in left and right pairs. Seven lookups run in order, and each can end the
 * block early. The binding is built only when all of them succeed; otherwise the first missing id
 * is named in a NullPointerException.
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
import com.opensource.svgaplayer.SVGAImageView;

public final class ViewRoomPkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flMatching;

  @NonNull
  public final FrameLayout flPkGoing;

  @NonNull
  public final ImageView ivHeadLeft;

  @NonNull
  public final ImageView ivHeadRight;

  @NonNull
  public final SVGAImageView ivMatching;

  @NonNull
  public final TextView tvNameLeft;

  @NonNull
  public final TextView tvNameRight;

  private ViewRoomPkBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flMatching,
      @NonNull FrameLayout flPkGoing, @NonNull ImageView ivHeadLeft, @NonNull ImageView ivHeadRight,
      @NonNull SVGAImageView ivMatching, @NonNull TextView tvNameLeft,
      @NonNull TextView tvNameRight) {
    this.rootView = rootView;
    this.flMatching = flMatching;
    this.flPkGoing = flPkGoing;
    this.ivHeadLeft = ivHeadLeft;
    this.ivHeadRight = ivHeadRight;
    this.ivMatching = ivMatching;
    this.tvNameLeft = tvNameLeft;
    this.tvNameRight = tvNameRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomPkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater derive the root's layout params from
    // it. The addView below attaches the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_room_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomPkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_matching;
      FrameLayout flMatching = ViewBindings.findChildViewById(rootView, id);
      if (flMatching == null) {
        break missingId;
      }

      id = R.id.fl_pk_going;
      FrameLayout flPkGoing = ViewBindings.findChildViewById(rootView, id);
      if (flPkGoing == null) {
        break missingId;
      }

      id = R.id.iv_head_left;
      ImageView ivHeadLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadLeft == null) {
        break missingId;
      }

      id = R.id.iv_head_right;
      ImageView ivHeadRight = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadRight == null) {
        break missingId;
      }

      id = R.id.iv_matching;
      // The generic lookup casts to SVGAImageView at this assignment. A view with this id of
      // another class fails with ClassCastException here, not with the missing-view exception.
      SVGAImageView ivMatching = ViewBindings.findChildViewById(rootView, id);
      if (ivMatching == null) {
        break missingId;
      }

      id = R.id.tv_name_left;
      TextView tvNameLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLeft == null) {
        break missingId;
      }

      id = R.id.tv_name_right;
      TextView tvNameRight = ViewBindings.findChildViewById(rootView, id);
      if (tvNameRight == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ViewRoomPkBinding((FrameLayout) rootView, flMatching, flPkGoing, ivHeadLeft,
          ivHeadRight, ivMatching, tvNameLeft, tvNameRight);
    }
    // Example: if every view but tv_name_right is found, id holds R.id.tv_name_right. The six
    // views already found are dropped, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
