/*
 * Binds the view_gift_root layout to typed fields. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind looks up five GiftItemLayout descendants by ID and
 * keeps them together with the LinearLayout root. Callers may also call bind directly on a tree
 * inflated elsewhere, provided it contains the same IDs. All fields are assigned once in the
 * private constructor, so a binding either holds all five views or is never created.
 */
package com.chat.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.common.R;
import com.chat.common.view.livegift.GiftItemLayout;

public final class ViewGiftRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GiftItemLayout centerItemLayout;

  @NonNull
  public final GiftItemLayout fifthItemLayout;

  @NonNull
  public final GiftItemLayout firstItemLayout;

  @NonNull
  public final GiftItemLayout forthItemLayout;

  @NonNull
  public final GiftItemLayout lastItemLayout;

  private ViewGiftRootBinding(@NonNull LinearLayout rootView,
      @NonNull GiftItemLayout centerItemLayout, @NonNull GiftItemLayout fifthItemLayout,
      @NonNull GiftItemLayout firstItemLayout, @NonNull GiftItemLayout forthItemLayout,
      @NonNull GiftItemLayout lastItemLayout) {
    this.rootView = rootView;
    this.centerItemLayout = centerItemLayout;
    this.fifthItemLayout = fifthItemLayout;
    this.firstItemLayout = firstItemLayout;
    this.forthItemLayout = forthItemLayout;
    this.lastItemLayout = lastItemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGiftRootBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and is not attached;
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGiftRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because passing true would make
    // inflate return the parent instead of the layout root, and bind must receive the root. A
    // non-null parent still supplies layout parameters. attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_gift_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGiftRootBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. The first view not found breaks out of this
    // labeled block to the throw below, skipping the remaining lookups, so the message names
    // exactly that ID.
    missingId: {
      id = R.id.centerItemLayout;
      GiftItemLayout centerItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerItemLayout == null) {
        break missingId;
      }

      id = R.id.fifthItemLayout;
      GiftItemLayout fifthItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthItemLayout == null) {
        break missingId;
      }

      id = R.id.firstItemLayout;
      GiftItemLayout firstItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstItemLayout == null) {
        break missingId;
      }

      id = R.id.forthItemLayout;
      GiftItemLayout forthItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (forthItemLayout == null) {
        break missingId;
      }

      id = R.id.lastItemLayout;
      GiftItemLayout lastItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastItemLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root class
      // fails here with a ClassCastException.
      return new ViewGiftRootBinding((LinearLayout) rootView, centerItemLayout, fifthItemLayout,
          firstItemLayout, forthItemLayout, lastItemLayout);
    }
    // getResourceName returns the fully qualified package:type/entry form. For example, if the
    // first lookup fails, the message ends with the qualified name of centerItemLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
