/*
 * Binds the activity_room_change_seat layout, rooted at a LinearLayout, to typed references for an
 * ImageView, a RecyclerView and a TextView. Both inflate overloads finish in bind, which looks up
 * the three children in order and throws at the first one missing, so a returned binding has no
 * null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;

public final class ActivityRoomChangeSeatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRoomPreview;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final TextView tvUse;

  /**
   * Private, so a binding is built only by bind once all three views are found.
   */
  private ActivityRoomChangeSeatBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRoomPreview, @NonNull RecyclerView rvType, @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.ivRoomPreview = ivRoomPreview;
    this.rvType = rvType;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomChangeSeatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomChangeSeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_room_change_seat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomChangeSeatBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    missingId: {
      // Assigning id before the lookup lets a failed lookup report this view.
      id = R.id.ivRoomPreview;
      ImageView ivRoomPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomPreview == null) {
        break missingId;
      }

      id = R.id.rvType;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.tvUse;
      TextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityRoomChangeSeatBinding((LinearLayout) rootView, ivRoomPreview, rvType,
          tvUse);
    }
    // Example: if tvUse is missing, ivRoomPreview and rvType were found, id holds R.id.tvUse, and
    // the message ends in id/tvUse.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
