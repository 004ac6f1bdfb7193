/*
 * Wraps the medal progress layout from R.layout.view_room_medal_progress: inflate builds a
 * LinearLayout-rooted tree, and bind fetches a FrameLayout, a ProgressBar and two TextViews by id
 * into final public fields. The lookups run in a fixed order and stop at the first missing view,
 * which the thrown exception then names. Callers never receive a binding with a null field.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;

public final class ViewRoomMedalProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flLevel;

  @NonNull
  public final ProgressBar progressMedalBar;

  @NonNull
  public final TextView tvCurrentLevel;

  @NonNull
  public final TextView tvNextLevel;

  private ViewRoomMedalProgressBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flLevel, @NonNull ProgressBar progressMedalBar,
      @NonNull TextView tvCurrentLevel, @NonNull TextView tvNextLevel) {
    this.rootView = rootView;
    this.flLevel = flLevel;
    this.progressMedalBar = progressMedalBar;
    this.tvCurrentLevel = tvCurrentLevel;
    this.tvNextLevel = tvNextLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomMedalProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither given container layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomMedalProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching happens in the addView below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_room_medal_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomMedalProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_level;
      FrameLayout flLevel = ViewBindings.findChildViewById(rootView, id);
      if (flLevel == null) {
        break missingId;
      }

      id = R.id.progress_medal_bar;
      // findChildViewById returns whatever type the assignment asks for. A view with this id that
      // is not a ProgressBar therefore throws ClassCastException at this assignment instead of
      // taking the missing-view break.
      ProgressBar progressMedalBar = ViewBindings.findChildViewById(rootView, id);
      if (progressMedalBar == null) {
        break missingId;
      }

      id = R.id.tv_current_level;
      TextView tvCurrentLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLevel == null) {
        break missingId;
      }

      id = R.id.tv_next_level;
      TextView tvNextLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvNextLevel == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ViewRoomMedalProgressBinding((LinearLayout) rootView, flLevel, progressMedalBar,
          tvCurrentLevel, tvNextLevel);
    }
    // Example: if fl_level and progress_medal_bar are found but tv_current_level is not, id holds
    // R.id.tv_current_level and tv_next_level is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
