/*
 * Binds the item_receive_gift layout, a FrameLayout root with a gift image, an item LinearLayout
 * and a count TextView, to final fields. The layout's IDs are snake_case (iv_gift, ll_item,
 * tv_gift_num) while the fields are camelCase, so layout searches need the ID names and code
 * searches the field names. inflate creates the view and calls bind, which throws naming the first
 * absent ID.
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

public final class ItemReceiveGiftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvGiftNum;

  private ItemReceiveGiftBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivGift,
      @NonNull LinearLayout llItem, @NonNull TextView tvGiftNum) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.llItem = llItem;
    this.tvGiftNum = tvGiftNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReceiveGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReceiveGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params at this step; attachment happens separately
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_receive_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReceiveGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tv_gift_num;
      TextView tvGiftNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftNum == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, the type getRoot returns; another root type would fail
      // here.
      return new ItemReceiveGiftBinding((FrameLayout) rootView, ivGift, llItem, tvGiftNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
