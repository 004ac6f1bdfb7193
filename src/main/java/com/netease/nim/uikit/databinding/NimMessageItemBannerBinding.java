/*
 * Binds nim_message_item_banner, a FrameLayout root holding an ImageView, a LinearLayout and two
 * TextViews, to typed fields. inflate creates the tree and calls bind, which requires all four
 * children and throws NullPointerException naming the first absent id. No field aliases the root
 * here; llBanner is a child found by its own id.
 */
package com.netease.nim.uikit.databinding;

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

import com.netease.nim.uikit.R;

public final class NimMessageItemBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final LinearLayout llBanner;

  @NonNull
  public final TextView tvClickHint;

  @NonNull
  public final TextView tvDesc;

  /**
   * The private constructor means every instance has passed bind's checks. The two TextView
   * parameters share a type, so their order at the call in bind must match.
   */
  private NimMessageItemBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBanner,
      @NonNull LinearLayout llBanner, @NonNull TextView tvClickHint, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.llBanner = llBanner;
    this.tvClickHint = tvClickHint;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching happens below when
    // requested, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.nim_message_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemBannerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view, keeping its id for the error below.
    int id;
    missingId: {
      // Checked first, so a missing iv_banner is reported even when later children are also
      // absent.
      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ll_banner;
      LinearLayout llBanner = ViewBindings.findChildViewById(rootView, id);
      if (llBanner == null) {
        break missingId;
      }

      id = R.id.tv_click_hint;
      TextView tvClickHint = ViewBindings.findChildViewById(rootView, id);
      if (tvClickHint == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new NimMessageItemBannerBinding((FrameLayout) rootView, ivBanner, llBanner,
          tvClickHint, tvDesc);
    }
    // For example, if only tv_desc is absent, the three earlier lookups succeed and the message
    // names tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
