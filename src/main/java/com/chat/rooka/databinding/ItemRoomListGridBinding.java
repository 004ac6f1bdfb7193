/*
 * Binds the item_room_list_grid layout to twelve typed child-view fields, so callers reach those
 * views without repeated lookups. Either inflate overload builds the view tree and passes its root
 * to bind, and bind can also be called on a tree inflated elsewhere. bind resolves each child by
 * id in a fixed order and stops at the first one that is absent. Any instance it returns therefore
 * holds a non-null reference in every field, and its root is the LinearLayout at the top of the
 * layout.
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

public final class ItemRoomListGridBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed back by getRoot; unlike the children it is private, and
   * every field is final and set once by the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCover;

  @NonNull
  public final ImageView ivCountryImg;

  @NonNull
  public final ImageView ivRoomAnim;

  @NonNull
  public final ImageView ivRoomCover;

  @NonNull
  public final ImageView ivRoomLock;

  @NonNull
  public final LinearLayout llGames;

  @NonNull
  public final FrameLayout llHotGame;

  /**
   * Found by id below the root, so this is a separate view from rootView, not the root itself.
   */
  @NonNull
  public final LinearLayout llRoomItem;

  @NonNull
  public final TextView tvRoomDesc;

  @NonNull
  public final TextView tvRoomNum;

  @NonNull
  public final TextView tvRoomRank;

  @NonNull
  public final TextView tvRoomTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemRoomListGridBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flCover,
      @NonNull ImageView ivCountryImg, @NonNull ImageView ivRoomAnim,
      @NonNull ImageView ivRoomCover, @NonNull ImageView ivRoomLock,
      @NonNull LinearLayout llGames, @NonNull FrameLayout llHotGame,
      @NonNull LinearLayout llRoomItem, @NonNull TextView tvRoomDesc, @NonNull TextView tvRoomNum,
      @NonNull TextView tvRoomRank, @NonNull TextView tvRoomTitle) {
    this.rootView = rootView;
    this.flCover = flCover;
    this.ivCountryImg = ivCountryImg;
    this.ivRoomAnim = ivRoomAnim;
    this.ivRoomCover = ivRoomCover;
    this.ivRoomLock = ivRoomLock;
    this.llGames = llGames;
    this.llHotGame = llHotGame;
    this.llRoomItem = llRoomItem;
    this.tvRoomDesc = tvRoomDesc;
    this.tvRoomNum = tvRoomNum;
    this.tvRoomRank = tvRoomRank;
    this.tvRoomTitle = tvRoomTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomListGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomListGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be created for it; attachToRoot is always
    // false, so the returned view is the layout root and attaching is left to addView below.
    View root = inflater.inflate(R.layout.item_room_list_grid, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomListGridBinding bind(@NonNull View rootView) {
    // id is set before each lookup and is left as is when that lookup fails, so after the labelled
    // block exits it holds the first missing view's id.
    int id;
    // A break skips the constructor call and drops to the error path below; reaching the return
    // means all twelve lookups found a view.
    missingId: {
      id = R.id.flCover;
      FrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.ivCountryImg;
      ImageView ivCountryImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryImg == null) {
        break missingId;
      }

      id = R.id.ivRoomAnim;
      ImageView ivRoomAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomAnim == null) {
        break missingId;
      }

      id = R.id.ivRoomCover;
      ImageView ivRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomCover == null) {
        break missingId;
      }

      id = R.id.ivRoomLock;
      ImageView ivRoomLock = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomLock == null) {
        break missingId;
      }

      id = R.id.llGames;
      LinearLayout llGames = ViewBindings.findChildViewById(rootView, id);
      if (llGames == null) {
        break missingId;
      }

      id = R.id.llHotGame;
      FrameLayout llHotGame = ViewBindings.findChildViewById(rootView, id);
      if (llHotGame == null) {
        break missingId;
      }

      id = R.id.llRoomItem;
      LinearLayout llRoomItem = ViewBindings.findChildViewById(rootView, id);
      if (llRoomItem == null) {
        break missingId;
      }

      id = R.id.tvRoomDesc;
      TextView tvRoomDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomDesc == null) {
        break missingId;
      }

      id = R.id.tvRoomNum;
      TextView tvRoomNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomNum == null) {
        break missingId;
      }

      id = R.id.tvRoomRank;
      TextView tvRoomRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomRank == null) {
        break missingId;
      }

      id = R.id.tvRoomTitle;
      TextView tvRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ItemRoomListGridBinding((LinearLayout) rootView, flCover, ivCountryImg,
          ivRoomAnim, ivRoomCover, ivRoomLock, llGames, llHotGame, llRoomItem, tvRoomDesc,
          tvRoomNum, tvRoomRank, tvRoomTitle);
    }
    // Example: if ivRoomCover is absent, the lookups for flCover, ivCountryImg and ivRoomAnim
    // succeed, id is left at R.id.ivRoomCover, and getResourceName turns it into a full name
    // ending in :id/ivRoomCover for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
