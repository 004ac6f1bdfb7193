/*
 * Binds the item_room_chat layout, a FrameLayout root with twenty-one child views found by id,
 * including RoomChatFaceView, HeadWearImageView and LevelView, plus the root itself exposed a
 * second time as flChatItem. inflate builds the view tree and passes it to bind. bind looks up
 * each child in the order the fields are declared, stops at the first absent one and throws an
 * exception that names it. The private constructor runs only after every lookup has succeeded, so
 * all twenty-two public fields hold non-null views.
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

import com.chat.common.view.HeadWearImageView;
import com.chat.common.view.LevelView;
import com.chat.rooka.R;
import com.chat.rooka.ui.view.RoomChatFaceView;

public final class ItemRoomChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoomChatFaceView faceViewChat;

  /**
   * Refers to the same view as rootView and getRoot, not to a separate child; bind assigns it from
   * the root instead of finding it by id.
   */
  @NonNull
  public final FrameLayout flChatItem;

  @NonNull
  public final FrameLayout flGuessing;

  @NonNull
  public final ImageView ivBqbEmo;

  @NonNull
  public final HeadWearImageView ivChatHead;

  @NonNull
  public final ImageView ivChatRedPackage;

  @NonNull
  public final ImageView ivGift;

  /**
   * Typed as a TextView, unlike the other iv fields, and distinct from tvGiftCount; bind looks the
   * two up under separate ids, ivGiftCount and tvGiftCount.
   */
  @NonNull
  public final TextView ivGiftCount;

  @NonNull
  public final ImageView ivGuess;

  @NonNull
  public final ImageView ivGuessGift;

  @NonNull
  public final ImageView ivGuessPk;

  @NonNull
  public final LevelView levelView;

  @NonNull
  public final LinearLayout llChatContent;

  @NonNull
  public final LinearLayout llGift;

  @NonNull
  public final LinearLayout llGuessBg;

  @NonNull
  public final LinearLayout llSayHello;

  @NonNull
  public final LinearLayout llUserMsg;

  @NonNull
  public final TextView tvChatMsg;

  @NonNull
  public final TextView tvChatNickname;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvGuessHint;

  @NonNull
  public final TextView tvSysMsg;

  /**
   * Reached only from bind, once every argument is non-null; flChatItem and rootView arrive as the
   * same object.
   */
  private ItemRoomChatBinding(@NonNull FrameLayout rootView,
      @NonNull RoomChatFaceView faceViewChat, @NonNull FrameLayout flChatItem,
      @NonNull FrameLayout flGuessing, @NonNull ImageView ivBqbEmo,
      @NonNull HeadWearImageView ivChatHead, @NonNull ImageView ivChatRedPackage,
      @NonNull ImageView ivGift, @NonNull TextView ivGiftCount, @NonNull ImageView ivGuess,
      @NonNull ImageView ivGuessGift, @NonNull ImageView ivGuessPk, @NonNull LevelView levelView,
      @NonNull LinearLayout llChatContent, @NonNull LinearLayout llGift,
      @NonNull LinearLayout llGuessBg, @NonNull LinearLayout llSayHello,
      @NonNull LinearLayout llUserMsg, @NonNull TextView tvChatMsg,
      @NonNull TextView tvChatNickname, @NonNull TextView tvGiftCount,
      @NonNull TextView tvGuessHint, @NonNull TextView tvSysMsg) {
    this.rootView = rootView;
    this.faceViewChat = faceViewChat;
    this.flChatItem = flChatItem;
    this.flGuessing = flGuessing;
    this.ivBqbEmo = ivBqbEmo;
    this.ivChatHead = ivChatHead;
    this.ivChatRedPackage = ivChatRedPackage;
    this.ivGift = ivGift;
    this.ivGiftCount = ivGiftCount;
    this.ivGuess = ivGuess;
    this.ivGuessGift = ivGuessGift;
    this.ivGuessPk = ivGuessPk;
    this.levelView = levelView;
    this.llChatContent = llChatContent;
    this.llGift = llGift;
    this.llGuessBg = llGuessBg;
    this.llSayHello = llSayHello;
    this.llUserMsg = llUserMsg;
    this.tvChatMsg = tvChatMsg;
    this.tvChatNickname = tvChatNickname;
    this.tvGiftCount = tvGiftCount;
    this.tvGuessHint = tvGuessHint;
    this.tvSysMsg = tvSysMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the inflated top-level view; code holding flChatItem holds this same object, so
    // changes through either reference affect one view.
    return rootView;
  }

  @NonNull
  public static ItemRoomChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only contributes layout params; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_room_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so on a break id names the failing view; with
      // faceViewChat found but flGuessing absent, the exception names flGuessing.
      id = R.id.faceViewChat;
      RoomChatFaceView faceViewChat = ViewBindings.findChildViewById(rootView, id);
      if (faceViewChat == null) {
        break missingId;
      }

      // findChildViewById checks only views below rootView, so the root's own id would not be
      // found; the root is taken by casting instead. A root that is not a FrameLayout throws
      // ClassCastException here, before any later lookup.
      FrameLayout flChatItem = (FrameLayout) rootView;

      id = R.id.flGuessing;
      FrameLayout flGuessing = ViewBindings.findChildViewById(rootView, id);
      if (flGuessing == null) {
        break missingId;
      }

      id = R.id.ivBqbEmo;
      ImageView ivBqbEmo = ViewBindings.findChildViewById(rootView, id);
      if (ivBqbEmo == null) {
        break missingId;
      }

      id = R.id.ivChatHead;
      HeadWearImageView ivChatHead = ViewBindings.findChildViewById(rootView, id);
      if (ivChatHead == null) {
        break missingId;
      }

      id = R.id.ivChatRedPackage;
      ImageView ivChatRedPackage = ViewBindings.findChildViewById(rootView, id);
      if (ivChatRedPackage == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.ivGiftCount;
      // This TextView lookup uses the ivGiftCount id; swapping it with tvGiftCount's id would bind
      // the two views crosswise without any error, since both are TextViews.
      TextView ivGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftCount == null) {
        break missingId;
      }

      id = R.id.ivGuess;
      ImageView ivGuess = ViewBindings.findChildViewById(rootView, id);
      if (ivGuess == null) {
        break missingId;
      }

      id = R.id.ivGuessGift;
      ImageView ivGuessGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGuessGift == null) {
        break missingId;
      }

      id = R.id.ivGuessPk;
      ImageView ivGuessPk = ViewBindings.findChildViewById(rootView, id);
      if (ivGuessPk == null) {
        break missingId;
      }

      // LevelView and HeadWearImageView are found the same way as platform views; the generic
      // result is cast to the declared type, so a layout view of another class throws
      // ClassCastException.
      id = R.id.levelView;
      LevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.llChatContent;
      LinearLayout llChatContent = ViewBindings.findChildViewById(rootView, id);
      if (llChatContent == null) {
        break missingId;
      }

      id = R.id.llGift;
      LinearLayout llGift = ViewBindings.findChildViewById(rootView, id);
      if (llGift == null) {
        break missingId;
      }

      id = R.id.llGuessBg;
      LinearLayout llGuessBg = ViewBindings.findChildViewById(rootView, id);
      if (llGuessBg == null) {
        break missingId;
      }

      id = R.id.llSayHello;
      LinearLayout llSayHello = ViewBindings.findChildViewById(rootView, id);
      if (llSayHello == null) {
        break missingId;
      }

      id = R.id.llUserMsg;
      LinearLayout llUserMsg = ViewBindings.findChildViewById(rootView, id);
      if (llUserMsg == null) {
        break missingId;
      }

      id = R.id.tvChatMsg;
      TextView tvChatMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvChatMsg == null) {
        break missingId;
      }

      id = R.id.tvChatNickname;
      TextView tvChatNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvChatNickname == null) {
        break missingId;
      }

      id = R.id.tvGiftCount;
      TextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      id = R.id.tvGuessHint;
      TextView tvGuessHint = ViewBindings.findChildViewById(rootView, id);
      if (tvGuessHint == null) {
        break missingId;
      }

      id = R.id.tvSysMsg;
      TextView tvSysMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSysMsg == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; five LinearLayouts sit in a row, so a
      // swapped argument would still compile and bind the wrong view.
      return new ItemRoomChatBinding((FrameLayout) rootView, faceViewChat, flChatItem, flGuessing,
          ivBqbEmo, ivChatHead, ivChatRedPackage, ivGift, ivGiftCount, ivGuess, ivGuessGift,
          ivGuessPk, levelView, llChatContent, llGift, llGuessBg, llSayHello, llUserMsg, tvChatMsg,
          tvChatNickname, tvGiftCount, tvGuessHint, tvSysMsg);
    }
    // getResourceName gives the full package:id/name form of the missing id, for example a name
    // ending in id/tvSysMsg when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
