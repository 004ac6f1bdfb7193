/*
 * Gives typed, non-null access to a layout whose root is a FrameLayout holding a LinearLayout.
 * Both inflate methods end in bind, and bind is the only caller of the private constructor, so an
 * instance exists only after every required child has been found. Callers that already hold an
 * inflated root can call bind directly.
 */
package com.netease.nim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.nim.uikit.R;

public final class NimMessageItemSysLinkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView: bind casts the root and stores it under both fields.
   */
  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final LinearLayout parentContent;

  private NimMessageItemSysLinkBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flParent, @NonNull LinearLayout parentContent) {
    this.rootView = rootView;
    this.flParent = flParent;
    this.parentContent = parentContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemSysLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemSysLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params that suit it, but attaching happens
    // separately below. When attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.nim_message_item_sys_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemSysLinkBinding bind(@NonNull View rootView) {
    // If the root is not a FrameLayout, this throws ClassCastException before any child is looked
    // up.
    FrameLayout flParent = (FrameLayout) rootView;

    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.parent_content;
      LinearLayout parentContent = ViewBindings.findChildViewById(rootView, id);
      if (parentContent == null) {
        break missingId;
      }

      return new NimMessageItemSysLinkBinding((FrameLayout) rootView, flParent, parentContent);
    }
    // At this point id still holds the ID whose lookup returned null, so the message names that
    // view, ending in id/parent_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
