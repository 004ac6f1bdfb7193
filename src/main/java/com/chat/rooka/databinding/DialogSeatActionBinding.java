/*
 * Gives typed access to the seat action dialog layout: a LinearLayout root holding a LinearLayout
 * container, two TextViews and a plain View. inflate builds R.layout.dialog_seat_action and passes
 * the root to bind. bind requires all four children and throws naming the first missing ID.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;

public final class DialogSeatActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llActionView;

  @NonNull
  public final TextView tvLockMic;

  @NonNull
  public final TextView tvTakeMic;

  /**
   * Typed as plain View, so any view class with ID view_line satisfies bind.
   */
  @NonNull
  public final View viewLine;

  private DialogSeatActionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llActionView, @NonNull TextView tvLockMic, @NonNull TextView tvTakeMic,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.llActionView = llActionView;
    this.tvLockMic = tvLockMic;
    this.tvTakeMic = tvTakeMic;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeatActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSeatActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root rather than the parent, which
    // is what bind expects; attaching, if asked for, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_seat_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSeatActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // IDs here are snake_case while the fields are camelCase; for example, ll_action_view binds
      // to llActionView.
      id = R.id.ll_action_view;
      LinearLayout llActionView = ViewBindings.findChildViewById(rootView, id);
      if (llActionView == null) {
        break missingId;
      }

      id = R.id.tv_lock_mic;
      TextView tvLockMic = ViewBindings.findChildViewById(rootView, id);
      if (tvLockMic == null) {
        break missingId;
      }

      id = R.id.tv_take_mic;
      TextView tvTakeMic = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeMic == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // This is built only after all four lookups succeed; the root cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new DialogSeatActionBinding((LinearLayout) rootView, llActionView, tvLockMic,
          tvTakeMic, viewLine);
    }
    // id still holds the ID whose lookup returned null; it is resolved to a resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
