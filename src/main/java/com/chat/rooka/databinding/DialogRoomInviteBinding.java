/*
 * Wraps the dialog_room_invite layout in a typed object holding its root FrameLayout and ten
 * required child views, among them a StrokeTextView from the common view package. Either inflate
 * method creates the view tree and passes its root to bind, which is the only place the private
 * constructor is called. bind checks the children one by one in a fixed order and throws with the
 * resource name of the first one it cannot find, so a returned instance always holds a reference
 * for every child.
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

import com.chat.common.view.StrokeTextView;
import com.chat.rooka.R;

/**
 * Holds references into one inflated dialog_room_invite tree and nothing else; a fresh tree needs
 * a fresh instance.
 */
public final class DialogRoomInviteBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root it is given to FrameLayout, so a root of another type
   * fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout flBg;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final ImageView ivInviteCover;

  @NonNull
  public final ImageView ivInviteHead;

  @NonNull
  public final ImageView ivRoomAnim;

  @NonNull
  public final StrokeTextView tvHint;

  @NonNull
  public final TextView tvInviteEnter;

  @NonNull
  public final TextView tvInviteId;

  @NonNull
  public final TextView tvInviteName;

  @NonNull
  public final TextView tvInviteNum;

  /**
   * Private so that instances only come from bind once every child has been found.
   */
  private DialogRoomInviteBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout flBg,
      @NonNull FrameLayout flTop, @NonNull ImageView ivInviteCover, @NonNull ImageView ivInviteHead,
      @NonNull ImageView ivRoomAnim, @NonNull StrokeTextView tvHint,
      @NonNull TextView tvInviteEnter, @NonNull TextView tvInviteId, @NonNull TextView tvInviteName,
      @NonNull TextView tvInviteNum) {
    this.rootView = rootView;
    this.flBg = flBg;
    this.flTop = flTop;
    this.ivInviteCover = ivInviteCover;
    this.ivInviteHead = ivInviteHead;
    this.ivRoomAnim = ivRoomAnim;
    this.tvHint = tvHint;
    this.tvInviteEnter = tvInviteEnter;
    this.tvInviteId = tvInviteId;
    this.tvInviteName = tvInviteName;
    this.tvInviteNum = tvInviteNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, attaches the root to parent if asked, and binds it.
   */
  @NonNull
  public static DialogRoomInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout's own root; parent is
    // passed only so the root's layout params match it.
    View root = inflater.inflate(R.layout.dialog_room_invite, parent, false);
    // The root is added by hand here, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree; if any of the ten children is absent, it throws instead of
   * returning a partial binding.
   */
  @NonNull
  public static DialogRoomInviteBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, id holds its ID
    // for the error below.
    int id;
    missingId: {
      // Checks run in this order, so with both tv_hint and tv_invite_num absent, the error names
      // tv_hint.
      id = R.id.fl_bg;
      LinearLayout flBg = ViewBindings.findChildViewById(rootView, id);
      if (flBg == null) {
        break missingId;
      }

      id = R.id.fl_top;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.iv_invite_cover;
      ImageView ivInviteCover = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteCover == null) {
        break missingId;
      }

      id = R.id.iv_invite_head;
      ImageView ivInviteHead = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteHead == null) {
        break missingId;
      }

      id = R.id.iv_room_anim;
      ImageView ivRoomAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomAnim == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      StrokeTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_invite_enter;
      TextView tvInviteEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteEnter == null) {
        break missingId;
      }

      id = R.id.tv_invite_id;
      TextView tvInviteId = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteId == null) {
        break missingId;
      }

      id = R.id.tv_invite_name;
      TextView tvInviteName = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteName == null) {
        break missingId;
      }

      id = R.id.tv_invite_num;
      TextView tvInviteNum = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteNum == null) {
        break missingId;
      }

      // All lookups succeeded; the root cast is the last step that can fail, with
      // ClassCastException.
      return new DialogRoomInviteBinding((FrameLayout) rootView, flBg, flTop, ivInviteCover,
          ivInviteHead, ivRoomAnim, tvHint, tvInviteEnter, tvInviteId, tvInviteName, tvInviteNum);
    }
    // Converts the ID of the failed check into its resource name so the NullPointerException
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
