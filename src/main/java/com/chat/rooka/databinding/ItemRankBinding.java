/*
 * Binds the views of the item_rank layout, whose root is a FrameLayout, to typed final fields so
 * callers reach each child without their own lookups. Callers either inflate the layout through
 * inflate, which then calls bind, or pass an already inflated view straight to bind. bind resolves
 * all eleven child views in a fixed order and builds the instance only once every one is found.
 * The first missing view stops construction with an exception naming its resource, and after
 * construction the fields never change.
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

import com.chat.common.view.LevelView;
import com.chat.rooka.R;
import com.chat.rooka.ui.view.ClubMedalView;

public final class ItemRankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ClubMedalView flClub;

  @NonNull
  public final FrameLayout flRankItem;

  @NonNull
  public final ImageView ivCoinType;

  @NonNull
  public final ImageView ivCountryImg;

  @NonNull
  public final ImageView ivRankGender;

  @NonNull
  public final ImageView ivRankHead;

  @NonNull
  public final LevelView rankLevelView;

  @NonNull
  public final TextView tvCoinCount;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvRankName;

  @NonNull
  public final TextView tvReward;

  private ItemRankBinding(@NonNull FrameLayout rootView, @NonNull ClubMedalView flClub,
      @NonNull FrameLayout flRankItem, @NonNull ImageView ivCoinType,
      @NonNull ImageView ivCountryImg, @NonNull ImageView ivRankGender,
      @NonNull ImageView ivRankHead, @NonNull LevelView rankLevelView,
      @NonNull TextView tvCoinCount, @NonNull TextView tvRank, @NonNull TextView tvRankName,
      @NonNull TextView tvReward) {
    this.rootView = rootView;
    this.flClub = flClub;
    this.flRankItem = flRankItem;
    this.ivCoinType = ivCoinType;
    this.ivCountryImg = ivCountryImg;
    this.ivRankGender = ivRankGender;
    this.ivRankHead = ivRankHead;
    this.rankLevelView = rankLevelView;
    this.tvCoinCount = tvCoinCount;
    this.tvRank = tvRank;
    this.tvRankName = tvRankName;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even with a parent: the parent only supplies layout params, and
    // attaching happens below, so the returned root is the item view and not the parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the first ID not found; with both
    // tvRank and tvReward missing, the message names tvRank because it is checked first.
    int id;
    missingId: {
      id = R.id.flClub;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // for a missing ID instead of throwing.
      ClubMedalView flClub = ViewBindings.findChildViewById(rootView, id);
      if (flClub == null) {
        break missingId;
      }

      id = R.id.flRankItem;
      FrameLayout flRankItem = ViewBindings.findChildViewById(rootView, id);
      if (flRankItem == null) {
        break missingId;
      }

      id = R.id.ivCoinType;
      ImageView ivCoinType = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinType == null) {
        break missingId;
      }

      id = R.id.ivCountryImg;
      ImageView ivCountryImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryImg == null) {
        break missingId;
      }

      id = R.id.ivRankGender;
      ImageView ivRankGender = ViewBindings.findChildViewById(rootView, id);
      if (ivRankGender == null) {
        break missingId;
      }

      id = R.id.ivRankHead;
      ImageView ivRankHead = ViewBindings.findChildViewById(rootView, id);
      if (ivRankHead == null) {
        break missingId;
      }

      id = R.id.rankLevelView;
      LevelView rankLevelView = ViewBindings.findChildViewById(rootView, id);
      if (rankLevelView == null) {
        break missingId;
      }

      id = R.id.tvCoinCount;
      TextView tvCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinCount == null) {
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

      id = R.id.tvReward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type fails here with
      // ClassCastException.
      return new ItemRankBinding((FrameLayout) rootView, flClub, flRankItem, ivCoinType,
          ivCountryImg, ivRankGender, ivRankHead, rankLevelView, tvCoinCount, tvRank, tvRankName,
          tvReward);
    }
    // Reached only through a break; the ID becomes its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
