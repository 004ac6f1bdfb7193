/*
 * Gives typed access to the three required views of the room sweet result dialog, whose root is a
 * FrameLayout. inflate builds R.layout.dialog_room_sweet_result and passes the root to bind. bind
 * finds iv_top, rv_result and tv_turn_again in that order and, if any is missing, throws naming
 * the first absent ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;

public final class DialogRoomSweetResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final TextView tvTurnAgain;

  private DialogRoomSweetResultBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivTop,
      @NonNull RecyclerView rvResult, @NonNull TextView tvTurnAgain) {
    this.rootView = rootView;
    this.ivTop = ivTop;
    this.rvResult = rvResult;
    this.tvTurnAgain = tvTurnAgain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomSweetResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomSweetResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that bind always receives the layout's own root;
    // with attachToParent true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_room_sweet_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomSweetResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.rv_result;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.tv_turn_again;
      TextView tvTurnAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnAgain == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here, after all three lookups have already succeeded.
      return new DialogRoomSweetResultBinding((FrameLayout) rootView, ivTop, rvResult, tvTurnAgain);
    }
    // getResourceName turns the int held in id into its package:type/name form for the message.
    // The thrown type is NullPointerException, so callers that handle a missing view must catch
    // that.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
