/*
 * Gives typed access to the views of the nim_message_activity layout, whose root is a
 * RelativeLayout. An instance comes either from inflate, which builds the view tree and then binds
 * it, or from bind, which takes a tree that already exists; both inflate overloads end in bind,
 * the only caller of the private constructor. bind looks up each required child by id and, at the
 * first one absent, throws a NullPointerException naming that id, so a returned binding holds
 * every view.
 */
package com.netease.nim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.nim.uikit.R;

/**
 * 消息聊天界面
 */
public final class NimMessageActivityBinding implements ViewBinding {
  /**
   * Same object as rlParent; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chatTitle;

  @NonNull
  public final FrameLayout flMoreAction;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final LinearLayout llMoreAction;

  @NonNull
  public final FrameLayout messageFragmentContainer;

  /**
   * Not found by id: it is the root view itself, cast in bind.
   */
  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFriend;

  @NonNull
  public final TextView tvReport;

  private NimMessageActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView chatTitle,
      @NonNull FrameLayout flMoreAction, @NonNull FrameLayout flTitle, @NonNull ImageView ivMore,
      @NonNull ImageView ivReturn, @NonNull LinearLayout llMoreAction,
      @NonNull FrameLayout messageFragmentContainer, @NonNull RelativeLayout rlParent,
      @NonNull TextView tvBlock, @NonNull TextView tvCancel, @NonNull TextView tvFriend,
      @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.chatTitle = chatTitle;
    this.flMoreAction = flMoreAction;
    this.flTitle = flTitle;
    this.ivMore = ivMore;
    this.ivReturn = ivReturn;
    this.llMoreAction = llMoreAction;
    this.messageFragmentContainer = messageFragmentContainer;
    this.rlParent = rlParent;
    this.tvBlock = tvBlock;
    this.tvCancel = tvCancel;
    this.tvFriend = tvFriend;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that inflate returns the layout's own root rather than the
    // parent, which is the view bind needs; the parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.nim_message_activity, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageActivityBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    // Each null lookup leaves this labeled block; lookups run in field order, so if both
    // chat_title and tv_report are absent only chat_title is reported.
    missingId: {
      id = R.id.chat_title;
      // findChildViewById searches the descendants of rootView but not rootView itself; if the
      // view under this id is of another class, the assignment throws ClassCastException.
      TextView chatTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatTitle == null) {
        break missingId;
      }

      id = R.id.fl_more_action;
      FrameLayout flMoreAction = ViewBindings.findChildViewById(rootView, id);
      if (flMoreAction == null) {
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

      id = R.id.iv_return;
      ImageView ivReturn = ViewBindings.findChildViewById(rootView, id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.ll_more_action;
      LinearLayout llMoreAction = ViewBindings.findChildViewById(rootView, id);
      if (llMoreAction == null) {
        break missingId;
      }

      id = R.id.message_fragment_container;
      FrameLayout messageFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageFragmentContainer == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the child search would never match it;
      // a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      id = R.id.tv_block;
      TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_friend;
      TextView tvFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvFriend == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed.
      return new NimMessageActivityBinding((RelativeLayout) rootView, chatTitle, flMoreAction,
          flTitle, ivMore, ivReturn, llMoreAction, messageFragmentContainer, rlParent, tvBlock,
          tvCancel, tvFriend, tvReport);
    }
    // Reached only by a break; turns the last assigned id into its resource name, in the form
    // package:id/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
