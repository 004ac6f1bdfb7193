/*
 * Binds the activity_room_background layout, whose root is a ConstraintLayout, to typed references
 * for an AnimPlayView, a RecyclerView, a TitleView and two TextViews. Both inflate overloads end
 * in bind. bind checks the five children in order and either returns a binding with all of them
 * non-null or throws, naming the first one that is absent.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.common.view.AnimPlayView;
import com.chat.rooka.R;
import com.chat.rooka.ui.view.TitleView;

public final class ActivityRoomBackgroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnimPlayView animPlayView;

  @NonNull
  public final RecyclerView rvBg;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvDynamic;

  @NonNull
  public final TextView tvStatic;

  /**
   * Private; the only caller is bind, after every lookup has passed.
   */
  private ActivityRoomBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimPlayView animPlayView, @NonNull RecyclerView rvBg,
      @NonNull TitleView titleView, @NonNull TextView tvDynamic, @NonNull TextView tvStatic) {
    this.rootView = rootView;
    this.animPlayView = animPlayView;
    this.rvBg = rvBg;
    this.titleView = titleView;
    this.tvDynamic = tvDynamic;
    this.tvStatic = tvStatic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the returned root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root is returned. If attachToParent is true, parent
    // must be non-null, or addView fails.
    View root = inflater.inflate(R.layout.activity_room_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomBackgroundBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    missingId: {
      // id is set before each lookup so that a break out of the block leaves it naming the missing
      // view.
      id = R.id.animPlayView;
      AnimPlayView animPlayView = ViewBindings.findChildViewById(rootView, id);
      if (animPlayView == null) {
        break missingId;
      }

      id = R.id.rvBg;
      RecyclerView rvBg = ViewBindings.findChildViewById(rootView, id);
      if (rvBg == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvDynamic;
      TextView tvDynamic = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamic == null) {
        break missingId;
      }

      id = R.id.tvStatic;
      TextView tvStatic = ViewBindings.findChildViewById(rootView, id);
      if (tvStatic == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all five
      // lookups have succeeded.
      return new ActivityRoomBackgroundBinding((ConstraintLayout) rootView, animPlayView, rvBg,
          titleView, tvDynamic, tvStatic);
    }
    // Example: if tvDynamic is missing, the first three lookups have passed, id holds
    // R.id.tvDynamic, and the message ends in id/tvDynamic. getResourceName throws instead if the
    // ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
