/*
 * Binds item_tiger_dragon_rank: a FrameLayout root holding a head image and three text views for
 * rank, name and reward. The inflate overloads delegate to bind, which looks up the four children
 * one by one. It stops at the first one missing and throws with its resource name; otherwise it
 * builds the binding with all fields set.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;

public final class ItemTigerDragonRankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivRankHead;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvRankName;

  @NonNull
  public final TextView tvRankReward;

  /**
   * Private so that only bind, after checking every lookup, can create an instance.
   */
  private ItemTigerDragonRankBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivRankHead,
      @NonNull TextView tvRank, @NonNull TextView tvRankName, @NonNull TextView tvRankReward) {
    this.rootView = rootView;
    this.ivRankHead = ivRankHead;
    this.tvRank = tvRank;
    this.tvRankName = tvRankName;
    this.tvRankReward = tvRankReward;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTigerDragonRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false; the root is neither attached nor given parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTigerDragonRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tiger_dragon_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns the same result bind would for this freshly inflated root, so a layout edit that
    // drops one of these ids shows up here as an exception.
    return bind(root);
  }

  @NonNull
  public static ItemTigerDragonRankBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivRankHead;
      ImageView ivRankHead = ViewBindings.findChildViewById(rootView, id);
      if (ivRankHead == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvRankName;
      TextView tvRankName = ViewBindings.findChildViewById(rootView, id);
      if (tvRankName == null) {
        break missingId;
      }

      id = R.id.tvRankReward;
      TextView tvRankReward = ViewBindings.findChildViewById(rootView, id);
      if (tvRankReward == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast throws ClassCastException otherwise, after all
      // four lookups have passed.
      return new ItemTigerDragonRankBinding((FrameLayout) rootView, ivRankHead, tvRank, tvRankName,
          tvRankReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
