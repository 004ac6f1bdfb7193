/*
 * Wraps R.layout.view_room_rank_board: inflate builds a FrameLayout-rooted tree, and bind finds
 * three child views by id, then reuses the root as a fourth field. getRoot() and llRoomBoardView
 * therefore return the same object. flRoomBoardView holds a LinearLayout and llRoomBoardView a
 * FrameLayout, so go by the declared types, not the name prefixes, when the layout changes.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;

public final class ViewRoomRankBoardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoomBoardList;

  @NonNull
  public final LinearLayout flRoomBoardView;

  @NonNull
  public final ImageView ivBoardClose;

  @NonNull
  public final FrameLayout llRoomBoardView;

  private ViewRoomRankBoardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flRoomBoardList, @NonNull LinearLayout flRoomBoardView,
      @NonNull ImageView ivBoardClose, @NonNull FrameLayout llRoomBoardView) {
    this.rootView = rootView;
    this.flRoomBoardList = flRoomBoardList;
    this.flRoomBoardView = flRoomBoardView;
    this.ivBoardClose = ivBoardClose;
    this.llRoomBoardView = llRoomBoardView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomRankBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomRankBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the addView below attaches the root, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_room_rank_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomRankBoardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.flRoomBoardList;
      FrameLayout flRoomBoardList = ViewBindings.findChildViewById(rootView, id);
      if (flRoomBoardList == null) {
        break missingId;
      }

      id = R.id.flRoomBoardView;
      // The assignment casts the found view to LinearLayout. A view with this id of another type
      // throws ClassCastException instead of taking the missing-view break.
      LinearLayout flRoomBoardView = ViewBindings.findChildViewById(rootView, id);
      if (flRoomBoardView == null) {
        break missingId;
      }

      id = R.id.ivBoardClose;
      ImageView ivBoardClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBoardClose == null) {
        break missingId;
      }

      // The root view itself serves as llRoomBoardView.
      FrameLayout llRoomBoardView = (FrameLayout) rootView;

      // rootView goes in twice, as rootView and as llRoomBoardView, so both fields share one
      // object.
      return new ViewRoomRankBoardBinding((FrameLayout) rootView, flRoomBoardList, flRoomBoardView,
          ivBoardClose, llRoomBoardView);
    }
    // Example: with flRoomBoardList and flRoomBoardView found but ivBoardClose absent, id holds
    // R.id.ivBoardClose, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
