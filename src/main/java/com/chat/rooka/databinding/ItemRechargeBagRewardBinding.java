/*
 * Binds the item_recharge_bag_reward layout, whose root is a ConstraintLayout, to an image, two
 * TextViews and a background view held as final fields. inflate produces the view tree and passes
 * its root to bind, which looks up the four children in order and constructs the binding only when
 * all are present. A missing child stops binding with an exception naming that ID.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;

public final class ItemRechargeBagRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvDiamonds;

  /**
   * Typed as plain View, so bind accepts any view class carrying this ID.
   */
  @NonNull
  public final View viewBg;

  private ItemRechargeBagRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivReward, @NonNull TextView tvDays, @NonNull TextView tvDiamonds,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivReward = ivReward;
    this.tvDays = tvDays;
    this.tvDiamonds = tvDiamonds;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeBagRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeBagRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root itself; attaching afterwards keeps
    // getRoot referring to that root.
    View root = inflater.inflate(R.layout.item_recharge_bag_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeBagRewardBinding bind(@NonNull View rootView) {
    // Holds the most recent ID tried; after a break it is the ID of the first missing view, e.g.
    // the tvDiamonds ID when tvDays was found but tvDiamonds was not.
    int id;
    missingId: {
      id = R.id.ivReward;
      ImageView ivReward = ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.tvDays;
      TextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tvDiamonds;
      TextView tvDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamonds == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new ItemRechargeBagRewardBinding((ConstraintLayout) rootView, ivReward, tvDays,
          tvDiamonds, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
