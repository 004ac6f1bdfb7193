/*
 * Binds the item_room_box_reward layout: a LinearLayout root holding an ImageView, a FrameLayout
 * and a TextView. inflate creates the view tree and hands it to bind. bind finds the three
 * children by id in a fixed order and either wraps them in a binding or throws, naming the first
 * id it failed to find.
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

public final class ItemRoomBoxRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBoxReward;

  /**
   * Typed as FrameLayout, unlike the LinearLayout root; bind looks it up under ll_box.
   */
  @NonNull
  public final FrameLayout llBox;

  @NonNull
  public final TextView tvBoxRewardDesc;

  private ItemRoomBoxRewardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBoxReward,
      @NonNull FrameLayout llBox, @NonNull TextView tvBoxRewardDesc) {
    this.rootView = rootView;
    this.ivBoxReward = ivBoxReward;
    this.llBox = llBox;
    this.tvBoxRewardDesc = tvBoxRewardDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomBoxRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomBoxRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root view is inflated unattached; when attachToParent is true the parent must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_room_box_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomBoxRewardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_box_reward;
      ImageView ivBoxReward = ViewBindings.findChildViewById(rootView, id);
      if (ivBoxReward == null) {
        break missingId;
      }

      // If iv_box_reward was found but ll_box is missing, id now holds ll_box, so the exception
      // below names it and the tv_box_reward_desc lookup never runs.
      id = R.id.ll_box;
      FrameLayout llBox = ViewBindings.findChildViewById(rootView, id);
      if (llBox == null) {
        break missingId;
      }

      id = R.id.tv_box_reward_desc;
      TextView tvBoxRewardDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBoxRewardDesc == null) {
        break missingId;
      }

      return new ItemRoomBoxRewardBinding((LinearLayout) rootView, ivBoxReward, llBox,
          tvBoxRewardDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
