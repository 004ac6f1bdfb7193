/*
 * Gives typed access to the views of the nim_message_fragment layout: a FrameLayout root and
 * fifteen children, among them the custom EmoInputView, RecordAnimView and DiyRecycleView. inflate
 * builds the tree, optionally adds it to a parent, and passes it to bind; bind is the only caller
 * of the private constructor. bind looks up the children in a fixed order and, at the first one
 * not found, throws a NullPointerException naming its id instead of returning a partial binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.common.view.EmoInputView;
import com.chat.common.view.RecordAnimView;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.session.module.list.DiyRecycleView;

/**
 * All fields are final and set once in the constructor, so a binding keeps pointing at the views
 * of the tree it was bound to.
 */
public final class NimMessageFragmentBinding implements ViewBinding {
  /**
   * The view passed to bind and returned by getRoot; it is not looked up by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmoInputView emoInputView;

  @NonNull
  public final FrameLayout flLoveBell;

  @NonNull
  public final FrameLayout flLoveBellFriend;

  @NonNull
  public final ImageView ivLoveBellFriend;

  @NonNull
  public final ImageView ivMemberExpand;

  @NonNull
  public final ImageView ivToUser;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final LinearLayout llTeamMember;

  @NonNull
  public final FrameLayout messageActivityListViewContainer;

  /**
   * Declared as the custom DiyRecycleView, so the view under messageListView must be that class or
   * a subclass.
   */
  @NonNull
  public final DiyRecycleView messageListView;

  @NonNull
  public final RecordAnimView recordAnimView;

  /**
   * Typed as plain RecyclerView, so any RecyclerView subclass under rvMemberList is accepted.
   */
  @NonNull
  public final RecyclerView rvMemberList;

  @NonNull
  public final TextView tvLoveBellRatio;

  /**
   * Typed as plain View, so bind accepts any view class under view_love_bell_progress and only
   * checks that it exists.
   */
  @NonNull
  public final View viewLoveBellProgress;

  private NimMessageFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull EmoInputView emoInputView, @NonNull FrameLayout flLoveBell,
      @NonNull FrameLayout flLoveBellFriend, @NonNull ImageView ivLoveBellFriend,
      @NonNull ImageView ivMemberExpand, @NonNull ImageView ivToUser, @NonNull ImageView ivUser,
      @NonNull LinearLayout llContact, @NonNull LinearLayout llTeamMember,
      @NonNull FrameLayout messageActivityListViewContainer, @NonNull DiyRecycleView messageListView,
      @NonNull RecordAnimView recordAnimView, @NonNull RecyclerView rvMemberList,
      @NonNull TextView tvLoveBellRatio, @NonNull View viewLoveBellProgress) {
    this.rootView = rootView;
    this.emoInputView = emoInputView;
    this.flLoveBell = flLoveBell;
    this.flLoveBellFriend = flLoveBellFriend;
    this.ivLoveBellFriend = ivLoveBellFriend;
    this.ivMemberExpand = ivMemberExpand;
    this.ivToUser = ivToUser;
    this.ivUser = ivUser;
    this.llContact = llContact;
    this.llTeamMember = llTeamMember;
    this.messageActivityListViewContainer = messageActivityListViewContainer;
    this.messageListView = messageListView;
    this.recordAnimView = recordAnimView;
    this.rvMemberList = rvMemberList;
    this.tvLoveBellRatio = tvLoveBellRatio;
    this.viewLoveBellProgress = viewLoveBellProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout's own FrameLayout root, not the parent; the
    // parent is still used for the root's layout params.
    View root = inflater.inflate(R.layout.nim_message_fragment, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageFragmentBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it names the view that was not found.
    int id;
    // Each null lookup breaks out of this block; because the order is fixed, a layout missing both
    // emoInputView and rvMemberList reports only emoInputView.
    missingId: {
      id = R.id.emoInputView;
      // The search covers the descendants of rootView but not rootView itself; a view of the wrong
      // class under this id throws ClassCastException on assignment.
      EmoInputView emoInputView = ViewBindings.findChildViewById(rootView, id);
      if (emoInputView == null) {
        break missingId;
      }

      id = R.id.fl_love_bell;
      FrameLayout flLoveBell = ViewBindings.findChildViewById(rootView, id);
      if (flLoveBell == null) {
        break missingId;
      }

      id = R.id.fl_love_bell_friend;
      FrameLayout flLoveBellFriend = ViewBindings.findChildViewById(rootView, id);
      if (flLoveBellFriend == null) {
        break missingId;
      }

      id = R.id.iv_love_bell_friend;
      ImageView ivLoveBellFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivLoveBellFriend == null) {
        break missingId;
      }

      id = R.id.ivMemberExpand;
      ImageView ivMemberExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberExpand == null) {
        break missingId;
      }

      id = R.id.iv_to_user;
      ImageView ivToUser = ViewBindings.findChildViewById(rootView, id);
      if (ivToUser == null) {
        break missingId;
      }

      id = R.id.iv_user;
      ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.ll_contact;
      LinearLayout llContact = ViewBindings.findChildViewById(rootView, id);
      if (llContact == null) {
        break missingId;
      }

      id = R.id.llTeamMember;
      LinearLayout llTeamMember = ViewBindings.findChildViewById(rootView, id);
      if (llTeamMember == null) {
        break missingId;
      }

      id = R.id.message_activity_list_view_container;
      FrameLayout messageActivityListViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageActivityListViewContainer == null) {
        break missingId;
      }

      id = R.id.messageListView;
      DiyRecycleView messageListView = ViewBindings.findChildViewById(rootView, id);
      if (messageListView == null) {
        break missingId;
      }

      id = R.id.record_anim_view;
      RecordAnimView recordAnimView = ViewBindings.findChildViewById(rootView, id);
      if (recordAnimView == null) {
        break missingId;
      }

      id = R.id.rvMemberList;
      RecyclerView rvMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvMemberList == null) {
        break missingId;
      }

      id = R.id.tv_love_bell_ratio;
      TextView tvLoveBellRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvLoveBellRatio == null) {
        break missingId;
      }

      id = R.id.view_love_bell_progress;
      View viewLoveBellProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewLoveBellProgress == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException in the cast.
      return new NimMessageFragmentBinding((FrameLayout) rootView, emoInputView, flLoveBell,
          flLoveBellFriend, ivLoveBellFriend, ivMemberExpand, ivToUser, ivUser, llContact,
          llTeamMember, messageActivityListViewContainer, messageListView, recordAnimView,
          rvMemberList, tvLoveBellRatio, viewLoveBellProgress);
    }
    // Only reached by a break; the resource name, in the form package:id/name, of the last tried
    // id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
