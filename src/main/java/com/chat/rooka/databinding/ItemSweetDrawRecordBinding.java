/*
 * Binds the four views of the item_sweet_draw_record layout (an image and three text views under a
 * LinearLayout root) so callers reach them as typed fields instead of repeated lookups. Both
 * inflate overloads funnel into bind. bind resolves every view once and either returns a fully
 * populated binding or throws, so no field is ever left null.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;

/**
 * Instances are only built by bind, after every required child has been found.
 */
public final class ItemSweetDrawRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSweetGift;

  @NonNull
  public final TextView tvRecordCount;

  @NonNull
  public final TextView tvSweetDesc;

  @NonNull
  public final TextView tvSweetTime;

  private ItemSweetDrawRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSweetGift,
      @NonNull TextView tvRecordCount, @NonNull TextView tvSweetDesc,
      @NonNull TextView tvSweetTime) {
    this.rootView = rootView;
    this.ivSweetGift = ivSweetGift;
    this.tvRecordCount = tvRecordCount;
    this.tvSweetDesc = tvSweetDesc;
    this.tvSweetTime = tvSweetTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSweetDrawRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSweetDrawRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout parameters, while false defers attaching, so the caller's
    // flag alone decides whether addView runs. With attachToParent true and a null parent, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_sweet_draw_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSweetDrawRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_sweet_gift;
      ImageView ivSweetGift = ViewBindings.findChildViewById(rootView, id);
      if (ivSweetGift == null) {
        break missingId;
      }

      id = R.id.tv_record_count;
      TextView tvRecordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordCount == null) {
        break missingId;
      }

      id = R.id.tv_sweet_desc;
      TextView tvSweetDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSweetDesc == null) {
        break missingId;
      }

      id = R.id.tv_sweet_time;
      TextView tvSweetTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSweetTime == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new ItemSweetDrawRecordBinding((LinearLayout) rootView, ivSweetGift, tvRecordCount,
          tvSweetDesc, tvSweetTime);
    }
    // id still holds the lookup that failed; e.g. if tv_sweet_desc is absent, the first two
    // lookups pass and the message names the tv_sweet_desc resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
