/*
 * Binds the nim_message_item_customer_service layout, whose root is a FrameLayout holding a
 * RecyclerView with ID msg_rv. inflate builds the tree and passes its root to bind. bind checks
 * for msgRv and throws if it is absent. flParent and getRoot() both return the root itself.
 */
package com.netease.nim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.nim.uikit.R;

public final class NimMessageItemCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final RecyclerView msgRv;

  private NimMessageItemCustomerServiceBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flParent, @NonNull RecyclerView msgRv) {
    this.rootView = rootView;
    this.flParent = flParent;
    this.msgRv = msgRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. Attaching happens in the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.nim_message_item_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemCustomerServiceBinding bind(@NonNull View rootView) {
    // flParent is the root cast to FrameLayout, not a lookup, because
    // ViewBindings.findChildViewById searches only below the root. A root of any other type throws
    // ClassCastException here, before msg_rv is searched.
    FrameLayout flParent = (FrameLayout) rootView;

    int id;
    // id is set before the lookup so that the break leaves it holding the ID the error message
    // must name.
    missingId: {
      id = R.id.msg_rv;
      RecyclerView msgRv = ViewBindings.findChildViewById(rootView, id);
      if (msgRv == null) {
        break missingId;
      }

      return new NimMessageItemCustomerServiceBinding((FrameLayout) rootView, flParent, msgRv);
    }
    // This is reached only through the break, with id still R.id.msg_rv, so the message always
    // names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
