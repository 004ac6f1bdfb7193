/*
 * Binds the image viewer layout, a FrameLayout holding two TouchImageView children, iv_big and
 * iv_small. Both inflate overloads inflate the layout detached and hand the result to bind. bind
 * looks up the two ids in order and builds the binding only when both are present; otherwise it
 * throws with the name of the first missing id.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;
import com.ortiz.touchview.TouchImageView;

public final class ViewShowImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TouchImageView ivBig;

  @NonNull
  public final TouchImageView ivSmall;

  private ViewShowImageBinding(@NonNull FrameLayout rootView, @NonNull TouchImageView ivBig,
      @NonNull TouchImageView ivSmall) {
    this.rootView = rootView;
    this.ivBig = ivBig;
    this.ivSmall = ivSmall;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShowImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShowImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind expects, while
    // the parent only supplies LayoutParams. Passing true for attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.view_show_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShowImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If iv_big is missing, the block exits with id still R.id.iv_big, so iv_small is never looked
    // up and the message names iv_big.
    missingId: {
      id = R.id.iv_big;
      TouchImageView ivBig = ViewBindings.findChildViewById(rootView, id);
      if (ivBig == null) {
        break missingId;
      }

      id = R.id.iv_small;
      TouchImageView ivSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivSmall == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails this cast with
      // ClassCastException.
      return new ViewShowImageBinding((FrameLayout) rootView, ivBig, ivSmall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
