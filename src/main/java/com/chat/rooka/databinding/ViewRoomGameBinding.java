/*
 * Wraps the game view from R.layout.view_room_game: inflate creates the tree under a FrameLayout
 * root, and bind collects three ImageViews and a plain View by id. The root is exposed twice,
 * through getRoot() and as flGameRoot, so both refer to the same FrameLayout. bind either returns
 * a binding with every field set or throws, naming the first id it could not find.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;

public final class ViewRoomGameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flGameRoot;

  @NonNull
  public final ImageView ivGameClose;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final ImageView ivGameKeep;

  @NonNull
  public final View viewGameLine;

  private ViewRoomGameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flGameRoot,
      @NonNull ImageView ivGameClose, @NonNull ImageView ivGameIcon, @NonNull ImageView ivGameKeep,
      @NonNull View viewGameLine) {
    this.rootView = rootView;
    this.flGameRoot = flGameRoot;
    this.ivGameClose = ivGameClose;
    this.ivGameIcon = ivGameIcon;
    this.ivGameKeep = ivGameKeep;
    this.viewGameLine = viewGameLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps only the layout params it builds itself, and it stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the addView below, so it
    // happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_room_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomGameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // flGameRoot comes from casting the root rather than from a lookup, because
      // findChildViewById searches only below the given view. A root that is not a FrameLayout
      // throws ClassCastException before any lookup runs.
      FrameLayout flGameRoot = (FrameLayout) rootView;

      id = R.id.ivGameClose;
      ImageView ivGameClose = ViewBindings.findChildViewById(rootView, id);
      if (ivGameClose == null) {
        break missingId;
      }

      id = R.id.ivGameIcon;
      ImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.ivGameKeep;
      ImageView ivGameKeep = ViewBindings.findChildViewById(rootView, id);
      if (ivGameKeep == null) {
        break missingId;
      }

      id = R.id.viewGameLine;
      View viewGameLine = ViewBindings.findChildViewById(rootView, id);
      if (viewGameLine == null) {
        break missingId;
      }

      return new ViewRoomGameBinding((FrameLayout) rootView, flGameRoot, ivGameClose, ivGameIcon,
          ivGameKeep, viewGameLine);
    }
    // Example: with ivGameClose and ivGameIcon present but ivGameKeep absent, id still holds
    // R.id.ivGameKeep and viewGameLine is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
