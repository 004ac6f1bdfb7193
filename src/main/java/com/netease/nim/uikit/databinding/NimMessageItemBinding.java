/*
 * Binds nim_message_item, a RelativeLayout root holding left and right portraits, a name row with
 * an icon and nickname, a time label, a body with a content FrameLayout, a progress bar and an
 * alert image. The result is twelve typed fields plus the root. inflate builds the tree and passes
 * it to bind. bind looks up eleven children by id in field order and takes the twelfth,
 * messageItemParent, from the root itself. Any absent child makes bind throw NullPointerException
 * naming that id, so the layout must define every one of them, both portraits included.
 */
package com.netease.nim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.nim.uikit.R;

public final class NimMessageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLeftVip;

  @NonNull
  public final ImageView messageItemAlert;

  @NonNull
  public final LinearLayout messageItemBody;

  @NonNull
  public final FrameLayout messageItemContent;

  @NonNull
  public final ImageView messageItemNameIcon;

  @NonNull
  public final LinearLayout messageItemNameLayout;

  @NonNull
  public final TextView messageItemNickname;

  /**
   * This is the same object as rootView, and getRoot() returns it too. It is assigned by casting
   * the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout messageItemParent;

  @NonNull
  public final ImageView messageItemPortraitLeft;

  @NonNull
  public final ImageView messageItemPortraitRight;

  @NonNull
  public final ProgressBar messageItemProgress;

  @NonNull
  public final TextView messageItemTime;

  /**
   * Parameters follow the field declaration order, and bind passes its arguments in that order.
   * Five of them are ImageViews, so swapping two of those would still compile but would wire the
   * wrong views.
   */
  private NimMessageItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLeftVip,
      @NonNull ImageView messageItemAlert, @NonNull LinearLayout messageItemBody,
      @NonNull FrameLayout messageItemContent, @NonNull ImageView messageItemNameIcon,
      @NonNull LinearLayout messageItemNameLayout, @NonNull TextView messageItemNickname,
      @NonNull RelativeLayout messageItemParent, @NonNull ImageView messageItemPortraitLeft,
      @NonNull ImageView messageItemPortraitRight, @NonNull ProgressBar messageItemProgress,
      @NonNull TextView messageItemTime) {
    this.rootView = rootView;
    this.ivLeftVip = ivLeftVip;
    this.messageItemAlert = messageItemAlert;
    this.messageItemBody = messageItemBody;
    this.messageItemContent = messageItemContent;
    this.messageItemNameIcon = messageItemNameIcon;
    this.messageItemNameLayout = messageItemNameLayout;
    this.messageItemNickname = messageItemNickname;
    this.messageItemParent = messageItemParent;
    this.messageItemPortraitLeft = messageItemPortraitLeft;
    this.messageItemPortraitRight = messageItemPortraitRight;
    this.messageItemProgress = messageItemProgress;
    this.messageItemTime = messageItemTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only to create layout params for the root; attaching is handled
    // separately below.
    View root = inflater.inflate(R.layout.nim_message_item, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view, keeping its id for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order. When several views are absent, the error names the
      // earliest in this sequence.
      id = R.id.ivLeftVip;
      ImageView ivLeftVip = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftVip == null) {
        break missingId;
      }

      // Each lookup overwrites id before searching, so after a break id identifies exactly the
      // view that failed.
      id = R.id.message_item_alert;
      ImageView messageItemAlert = ViewBindings.findChildViewById(rootView, id);
      if (messageItemAlert == null) {
        break missingId;
      }

      id = R.id.message_item_body;
      LinearLayout messageItemBody = ViewBindings.findChildViewById(rootView, id);
      if (messageItemBody == null) {
        break missingId;
      }

      id = R.id.message_item_content;
      FrameLayout messageItemContent = ViewBindings.findChildViewById(rootView, id);
      if (messageItemContent == null) {
        break missingId;
      }

      id = R.id.message_item_name_icon;
      ImageView messageItemNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageItemNameIcon == null) {
        break missingId;
      }

      id = R.id.message_item_name_layout;
      LinearLayout messageItemNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageItemNameLayout == null) {
        break missingId;
      }

      id = R.id.message_item_nickname;
      TextView messageItemNickname = ViewBindings.findChildViewById(rootView, id);
      if (messageItemNickname == null) {
        break missingId;
      }

      // Placed by field order between the nickname and the portraits. The cast throws
      // ClassCastException if the root is not a RelativeLayout, and no later lookup runs in that
      // case.
      RelativeLayout messageItemParent = (RelativeLayout) rootView;

      // Both portrait views are required. A layout that defined only the left one would fail at
      // the right portrait's lookup.
      id = R.id.message_item_portrait_left;
      ImageView messageItemPortraitLeft = ViewBindings.findChildViewById(rootView, id);
      if (messageItemPortraitLeft == null) {
        break missingId;
      }

      id = R.id.message_item_portrait_right;
      ImageView messageItemPortraitRight = ViewBindings.findChildViewById(rootView, id);
      if (messageItemPortraitRight == null) {
        break missingId;
      }

      id = R.id.message_item_progress;
      ProgressBar messageItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (messageItemProgress == null) {
        break missingId;
      }

      id = R.id.message_item_time;
      TextView messageItemTime = ViewBindings.findChildViewById(rootView, id);
      if (messageItemTime == null) {
        break missingId;
      }

      // rootView appears twice in this call, as the root and as messageItemParent, so both fields
      // refer to one view.
      return new NimMessageItemBinding((RelativeLayout) rootView, ivLeftVip, messageItemAlert,
          messageItemBody, messageItemContent, messageItemNameIcon, messageItemNameLayout,
          messageItemNickname, messageItemParent, messageItemPortraitLeft, messageItemPortraitRight,
          messageItemProgress, messageItemTime);
    }
    // For example, if ivLeftVip and message_item_alert are found but message_item_body is not, no
    // later lookup runs and the message names message_item_body.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
