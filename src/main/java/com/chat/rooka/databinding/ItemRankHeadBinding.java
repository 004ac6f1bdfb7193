/*
 * Binds the five child views of the item_rank_head layout, a FrameLayout root holding a header
 * frame, a platform image and three RankUserView slots, to final fields. inflate creates the
 * layout and hands its root to bind, and bind can also wrap a view inflated elsewhere. Lookups run
 * in a fixed order and stop at the first missing view with an exception naming it.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;
import com.chat.rooka.ui.view.RankUserView;

public final class ItemRankHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRankHeader;

  @NonNull
  public final ImageView ivRankPlatform;

  @NonNull
  public final RankUserView rankUser1;

  @NonNull
  public final RankUserView rankUser2;

  @NonNull
  public final RankUserView rankUser3;

  private ItemRankHeadBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRankHeader,
      @NonNull ImageView ivRankPlatform, @NonNull RankUserView rankUser1,
      @NonNull RankUserView rankUser2, @NonNull RankUserView rankUser3) {
    this.rootView = rootView;
    this.flRankHeader = flRankHeader;
    this.ivRankPlatform = ivRankPlatform;
    this.rankUser1 = rankUser1;
    this.rankUser2 = rankUser2;
    this.rankUser3 = rankUser3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the header root itself; attaching, if
    // asked, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rank_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankHeadBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's ID, so the throw below
    // reports exactly the first absent view; if only rankUser2 is missing, rankUser1 has already
    // been found and the message names rankUser2.
    missingId: {
      id = R.id.flRankHeader;
      FrameLayout flRankHeader = ViewBindings.findChildViewById(rootView, id);
      if (flRankHeader == null) {
        break missingId;
      }

      id = R.id.ivRankPlatform;
      ImageView ivRankPlatform = ViewBindings.findChildViewById(rootView, id);
      if (ivRankPlatform == null) {
        break missingId;
      }

      id = R.id.rankUser1;
      RankUserView rankUser1 = ViewBindings.findChildViewById(rootView, id);
      if (rankUser1 == null) {
        break missingId;
      }

      id = R.id.rankUser2;
      RankUserView rankUser2 = ViewBindings.findChildViewById(rootView, id);
      if (rankUser2 == null) {
        break missingId;
      }

      id = R.id.rankUser3;
      RankUserView rankUser3 = ViewBindings.findChildViewById(rootView, id);
      if (rankUser3 == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a FrameLayout, matching the type getRoot returns.
      return new ItemRankHeadBinding((FrameLayout) rootView, flRankHeader, ivRankPlatform,
          rankUser1, rankUser2, rankUser3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
