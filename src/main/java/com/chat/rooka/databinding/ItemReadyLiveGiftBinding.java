/*
 * Binds the item_ready_live_gift layout, a FrameLayout root containing an item frame, a gift icon,
 * a background LinearLayout and a price TextView, to final fields. inflate inflates that layout
 * and passes the root to bind, while bind alone suits a view that already exists. Views are looked
 * up one at a time in field order, and the binding is created only when all four are found;
 * otherwise an exception names the first one absent.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;

public final class ItemReadyLiveGiftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flReadyGiftItem;

  @NonNull
  public final ImageView ivReadyGiftIcon;

  @NonNull
  public final LinearLayout llReadyGiftBg;

  @NonNull
  public final TextView tvReadyGiftPrice;

  private ItemReadyLiveGiftBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flReadyGiftItem, @NonNull ImageView ivReadyGiftIcon,
      @NonNull LinearLayout llReadyGiftBg, @NonNull TextView tvReadyGiftPrice) {
    this.rootView = rootView;
    this.flReadyGiftItem = flReadyGiftItem;
    this.ivReadyGiftIcon = ivReadyGiftIcon;
    this.llReadyGiftBg = llReadyGiftBg;
    this.tvReadyGiftPrice = tvReadyGiftPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadyLiveGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root has no parent-derived layout params and is left detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadyLiveGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ready_live_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadyLiveGiftBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the labeled block by break skips the constructor call, so no partly filled binding
    // is returned; the retained id, for example the llReadyGiftBg ID when only that view is
    // missing, feeds the error below.
    missingId: {
      id = R.id.flReadyGiftItem;
      FrameLayout flReadyGiftItem = ViewBindings.findChildViewById(rootView, id);
      if (flReadyGiftItem == null) {
        break missingId;
      }

      id = R.id.ivReadyGiftIcon;
      ImageView ivReadyGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReadyGiftIcon == null) {
        break missingId;
      }

      id = R.id.llReadyGiftBg;
      LinearLayout llReadyGiftBg = ViewBindings.findChildViewById(rootView, id);
      if (llReadyGiftBg == null) {
        break missingId;
      }

      id = R.id.tvReadyGiftPrice;
      TextView tvReadyGiftPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvReadyGiftPrice == null) {
        break missingId;
      }

      return new ItemReadyLiveGiftBinding((FrameLayout) rootView, flReadyGiftItem, ivReadyGiftIcon,
          llReadyGiftBg, tvReadyGiftPrice);
    }
    // getResourceName gives the readable package:type/entry form of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
