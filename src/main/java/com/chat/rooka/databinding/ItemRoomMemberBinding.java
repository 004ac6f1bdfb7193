/*
 * Binds the item_room_member layout to fifteen typed view fields, one of which is the custom
 * LevelView. inflate builds the tree and hands its root to bind, which resolves the children by id
 * in field order and throws on the first one that is absent. llMemberItem is not looked up at all;
 * it is the root view cast to LinearLayout, so it and getRoot() return the same object. An
 * instance that comes back from bind has no null fields.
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

import com.chat.common.view.LevelView;
import com.chat.rooka.R;

public final class ItemRoomMemberBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is also the object stored in llMemberItem.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMemberGender;

  @NonNull
  public final ImageView ivMemberHead;

  @NonNull
  public final ImageView ivMoreAction;

  @NonNull
  public final ImageView ivRole;

  /**
   * findChildViewById returns an unchecked generic type, so a view with this id that is not a
   * LevelView fails with ClassCastException at this assignment, not with the missing-view error.
   */
  @NonNull
  public final LevelView levelView;

  @NonNull
  public final LinearLayout llActionMember;

  @NonNull
  public final LinearLayout llMedals;

  /**
   * The same object as rootView; see how bind fills it.
   */
  @NonNull
  public final LinearLayout llMemberItem;

  @NonNull
  public final TextView tvMemberAdmin;

  @NonNull
  public final TextView tvMemberDelete;

  @NonNull
  public final TextView tvMemberId;

  @NonNull
  public final TextView tvMemberMember;

  @NonNull
  public final TextView tvMemberName;

  /**
   * Typed only as View, so callers get just the base View API on it, such as visibility and
   * background.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewOnline;

  /**
   * Private, so bind, which has checked every argument, is the only way in.
   */
  private ItemRoomMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMemberGender,
      @NonNull ImageView ivMemberHead, @NonNull ImageView ivMoreAction, @NonNull ImageView ivRole,
      @NonNull LevelView levelView, @NonNull LinearLayout llActionMember,
      @NonNull LinearLayout llMedals, @NonNull LinearLayout llMemberItem,
      @NonNull TextView tvMemberAdmin, @NonNull TextView tvMemberDelete,
      @NonNull TextView tvMemberId, @NonNull TextView tvMemberMember,
      @NonNull TextView tvMemberName, @NonNull View viewLine, @NonNull View viewOnline) {
    this.rootView = rootView;
    this.ivMemberGender = ivMemberGender;
    this.ivMemberHead = ivMemberHead;
    this.ivMoreAction = ivMoreAction;
    this.ivRole = ivRole;
    this.levelView = levelView;
    this.llActionMember = llActionMember;
    this.llMedals = llMedals;
    this.llMemberItem = llMemberItem;
    this.tvMemberAdmin = tvMemberAdmin;
    this.tvMemberDelete = tvMemberDelete;
    this.tvMemberId = tvMemberId;
    this.tvMemberMember = tvMemberMember;
    this.tvMemberName = tvMemberName;
    this.viewLine = viewLine;
    this.viewOnline = viewOnline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets layout parameters be built for it, while attachToRoot stays false so
    // the result is the layout root that bind expects.
    View root = inflater.inflate(R.layout.item_room_member, parent, false);
    // With attachToParent true, the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomMemberBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here first and a failed lookup leaves it alone, so on exit from
    // the block it names the first view that is absent.
    int id;
    missingId: {
      id = R.id.ivMemberGender;
      ImageView ivMemberGender = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberGender == null) {
        break missingId;
      }

      id = R.id.ivMemberHead;
      ImageView ivMemberHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberHead == null) {
        break missingId;
      }

      id = R.id.ivMoreAction;
      ImageView ivMoreAction = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreAction == null) {
        break missingId;
      }

      id = R.id.ivRole;
      ImageView ivRole = ViewBindings.findChildViewById(rootView, id);
      if (ivRole == null) {
        break missingId;
      }

      id = R.id.levelView;
      LevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.llActionMember;
      LinearLayout llActionMember = ViewBindings.findChildViewById(rootView, id);
      if (llActionMember == null) {
        break missingId;
      }

      id = R.id.llMedals;
      LinearLayout llMedals = ViewBindings.findChildViewById(rootView, id);
      if (llMedals == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, so no missing-view check applies and id
      // is not updated; a root that is not a LinearLayout throws ClassCastException here, before
      // the remaining lookups run.
      LinearLayout llMemberItem = (LinearLayout) rootView;

      id = R.id.tvMemberAdmin;
      TextView tvMemberAdmin = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberAdmin == null) {
        break missingId;
      }

      id = R.id.tvMemberDelete;
      TextView tvMemberDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberDelete == null) {
        break missingId;
      }

      id = R.id.tvMemberId;
      TextView tvMemberId = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberId == null) {
        break missingId;
      }

      id = R.id.tvMemberMember;
      TextView tvMemberMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMember == null) {
        break missingId;
      }

      id = R.id.tvMemberName;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewOnline;
      View viewOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewOnline == null) {
        break missingId;
      }

      // The first argument and llMemberItem are the same LinearLayout, so the binding keeps the
      // root under two names.
      return new ItemRoomMemberBinding((LinearLayout) rootView, ivMemberGender, ivMemberHead,
          ivMoreAction, ivRole, levelView, llActionMember, llMedals, llMemberItem, tvMemberAdmin,
          tvMemberDelete, tvMemberId, tvMemberMember, tvMemberName, viewLine, viewOnline);
    }
    // Example: if tvMemberId is absent, every lookup through tvMemberDelete succeeds, id is left
    // at R.id.tvMemberId, and the message shows the full resource name ending in :id/tvMemberId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
