/*
 * Wraps the face-image row: inflate builds the view tree from R.layout.view_room_chat_face, then
 * bind looks up four ImageViews under the LinearLayout root and keeps them in final public fields.
 * Both inflate paths end in bind, so a returned binding holds every view, and a missing view ends
 * in an exception rather than a null field.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;

public final class ViewRoomChatFaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFaceImg;

  @NonNull
  public final ImageView ivFaceImg1;

  @NonNull
  public final ImageView ivFaceImg2;

  @NonNull
  public final ImageView ivFaceImg3;

  private ViewRoomChatFaceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFaceImg,
      @NonNull ImageView ivFaceImg1, @NonNull ImageView ivFaceImg2,
      @NonNull ImageView ivFaceImg3) {
    this.rootView = rootView;
    this.ivFaceImg = ivFaceImg;
    this.ivFaceImg1 = ivFaceImg1;
    this.ivFaceImg2 = ivFaceImg2;
    this.ivFaceImg3 = ivFaceImg3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomChatFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomChatFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without adding it. The addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.view_room_chat_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomChatFaceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivFaceImg;
      ImageView ivFaceImg = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceImg == null) {
        break missingId;
      }

      id = R.id.ivFaceImg1;
      ImageView ivFaceImg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceImg1 == null) {
        break missingId;
      }

      id = R.id.ivFaceImg2;
      ImageView ivFaceImg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceImg2 == null) {
        break missingId;
      }

      id = R.id.ivFaceImg3;
      ImageView ivFaceImg3 = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceImg3 == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ViewRoomChatFaceBinding((LinearLayout) rootView, ivFaceImg, ivFaceImg1, ivFaceImg2,
          ivFaceImg3);
    }
    // Reached only by a break. For example, if ivFaceImg2 is absent, id still holds
    // R.id.ivFaceImg2 and ivFaceImg3 is never looked up. The message then carries that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
