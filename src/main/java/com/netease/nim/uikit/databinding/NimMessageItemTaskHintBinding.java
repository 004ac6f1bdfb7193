/*
 * Gives typed, non-null access to a layout whose root is a LinearLayout holding a TextView.
 * Inflating goes through bind, which alone calls the private constructor, so a returned binding
 * always has both references set. An already inflated root can be passed to bind directly.
 */
package com.netease.nim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.nim.uikit.R;

public final class NimMessageItemTaskHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind stores the cast root under both fields.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvText;

  private NimMessageItemTaskHintBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llParent, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.llParent = llParent;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemTaskHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemTaskHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by the addView call below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.nim_message_item_task_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemTaskHintBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException here, before tv_text is searched
    // for.
    LinearLayout llParent = (LinearLayout) rootView;

    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new NimMessageItemTaskHintBinding((LinearLayout) rootView, llParent, tvText);
    }
    // Here id is the ID whose lookup failed, so the message ends in id/tv_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
