/*
 * Binds the item_room_game layout, a LinearLayout root holding one ImageView. inflate builds the
 * tree, and bind finds the ImageView by id, returning a binding or throwing an exception that
 * carries the id's resource name.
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

public final class ItemRoomGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRoomGame;

  private ItemRoomGameBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRoomGame) {
    this.rootView = rootView;
    this.ivRoomGame = ivRoomGame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; with attachToParent true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_room_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomGameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.ivRoomGame;
      ImageView ivRoomGame = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomGame == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even though the
      // ImageView was found.
      return new ItemRoomGameBinding((LinearLayout) rootView, ivRoomGame);
    }
    // Reached only when ivRoomGame is absent, so this message always names that one id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
