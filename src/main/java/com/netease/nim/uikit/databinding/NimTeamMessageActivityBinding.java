/*
 * Inflates or binds the nim_team_message_activity layout under a FrameLayout root. It keeps typed
 * references to a title bar, made of its FrameLayout, a title TextView, two ImageViews and a
 * HeadImageView, and to a LinearLayout for message content. Both inflate overloads end in bind,
 * which resolves the six children in a fixed order and constructs the binding only when every one
 * is present. The first missing id stops the search and is named in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public final class NimTeamMessageActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView chatTitle;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final HeadImageView ivMsgHead;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final LinearLayout messageFragmentContainer;

  private NimTeamMessageActivityBinding(@NonNull FrameLayout rootView, @NonNull TextView chatTitle,
      @NonNull FrameLayout flTitle, @NonNull ImageView ivMore, @NonNull HeadImageView ivMsgHead,
      @NonNull ImageView ivReturn, @NonNull LinearLayout messageFragmentContainer) {
    this.rootView = rootView;
    this.chatTitle = chatTitle;
    this.flTitle = flTitle;
    this.ivMore = ivMore;
    this.ivMsgHead = ivMsgHead;
    this.ivReturn = ivReturn;
    this.messageFragmentContainer = messageFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimTeamMessageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimTeamMessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets attachToParent decide attachment through addView. A given parent
    // still shapes the root's layout params, and attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.nim_team_message_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimTeamMessageActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which the error then names.
    int id;
    // The six lookups run in the order chat_title, fl_title, iv_more, iv_msg_head, iv_return,
    // message_fragment_container. With the first three present and iv_msg_head absent, id is
    // R.id.iv_msg_head at the break, and the last two are never searched.
    missingId: {
      id = R.id.chat_title;
      TextView chatTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatTitle == null) {
        break missingId;
      }

      id = R.id.fl_title;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_msg_head;
      HeadImageView ivMsgHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgHead == null) {
        break missingId;
      }

      id = R.id.iv_return;
      ImageView ivReturn = ViewBindings.findChildViewById(rootView, id);
      if (ivReturn == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all six views were found.
      id = R.id.message_fragment_container;
      LinearLayout messageFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageFragmentContainer == null) {
        break missingId;
      }

      // Requires a FrameLayout root, or the cast throws ClassCastException.
      return new NimTeamMessageActivityBinding((FrameLayout) rootView, chatTitle, flTitle, ivMore,
          ivMsgHead, ivReturn, messageFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
