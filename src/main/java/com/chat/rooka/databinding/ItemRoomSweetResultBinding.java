/*
 * Binds the item_room_sweet_result layout, whose root is a FrameLayout, to six typed child views.
 * inflate creates the tree and passes its root to bind. bind looks each child up by id in a fixed
 * order and throws on the first absent one, so a returned instance has no null fields. The ids use
 * underscore names such as iv_result_icon, and each maps to a camel-case field such as
 * ivResultIcon.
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

public final class ItemRoomSweetResultBinding implements ViewBinding {
  /**
   * getRoot returns this with the narrower FrameLayout type, so callers can use FrameLayout
   * methods without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivResultIcon;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final LinearLayout llItemBg;

  @NonNull
  public final LinearLayout llPriceBg;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvResultPrice;

  private ItemRoomSweetResultBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivResultIcon, @NonNull ImageView ivTag, @NonNull LinearLayout llItemBg,
      @NonNull LinearLayout llPriceBg, @NonNull TextView tvCount, @NonNull TextView tvResultPrice) {
    this.rootView = rootView;
    this.ivResultIcon = ivResultIcon;
    this.ivTag = ivTag;
    this.llItemBg = llItemBg;
    this.llPriceBg = llPriceBg;
    this.tvCount = tvCount;
    this.tvResultPrice = tvResultPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomSweetResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomSweetResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachToRoot is always false, so bind receives
    // the layout's own root.
    View root = inflater.inflate(R.layout.item_room_sweet_result, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomSweetResultBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when the labelled block is left early it holds the id that
    // could not be found.
    int id;
    missingId: {
      id = R.id.iv_result_icon;
      ImageView ivResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivResultIcon == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.ll_item_bg;
      LinearLayout llItemBg = ViewBindings.findChildViewById(rootView, id);
      if (llItemBg == null) {
        break missingId;
      }

      id = R.id.ll_price_bg;
      LinearLayout llPriceBg = ViewBindings.findChildViewById(rootView, id);
      if (llPriceBg == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_result_price;
      TextView tvResultPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvResultPrice == null) {
        break missingId;
      }

      // Assumes the layout root is a FrameLayout; a different root type throws ClassCastException
      // even after all six lookups succeed.
      return new ItemRoomSweetResultBinding((FrameLayout) rootView, ivResultIcon, ivTag, llItemBg,
          llPriceBg, tvCount, tvResultPrice);
    }
    // Example: with tv_count absent, the four earlier lookups pass, id is left at R.id.tv_count,
    // and the exception message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
