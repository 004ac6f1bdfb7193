/*
 * Gives typed access to the views of the room user dialog layout, whose root is a FrameLayout;
 * three of the fields use custom view types from the common and ui packages. inflate builds
 * R.layout.dialog_room_user and hands the root to bind, which looks up 27 required children one by
 * one and builds the binding only if every one is present. A missing view stops the lookups at
 * once and raises an exception naming that ID. The order of the lookups therefore decides which ID
 * is reported when several are absent.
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
import com.chat.rooka.ui.view.ClubMedalView;

public final class DialogRoomUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBan;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivGender;

  /**
   * Declared as HeadWearImageView, so the layout element with ID ivHeadView must be that class or
   * a subclass, or bind's typed assignment fails.
   */
  @NonNull
  public final HeadWearImageView ivHeadView;

  @NonNull
  public final ImageView ivKickOut;

  @NonNull
  public final ImageView ivMicInvite;

  @NonNull
  public final ImageView ivMicStatus;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivRole;

  @NonNull
  public final ImageView ivSVipBg;

  @NonNull
  public final LevelView levelView;

  /**
   * Typed as plain View, so the layout can use any view class for this element without breaking
   * bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llAction;

  /**
   * Here llBg is a child found by ID, not the root as in the share dialog binding, so it is a
   * separate view from rootView.
   */
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llMedals;

  @NonNull
  public final LinearLayout llRoomAction;

  @NonNull
  public final LinearLayout llTopAction;

  @NonNull
  public final TextView tvAit;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvGift;

  @NonNull
  public final TextView tvId;

  /**
   * Typed as ImageView, so the layout element with ID tvKick must be an ImageView, even though the
   * other tv fields are TextViews.
   */
  @NonNull
  public final ImageView tvKick;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ClubMedalView userClubMedal;

  /**
   * All 28 arguments are stored as given, with no checks; bind is the only caller and supplies a
   * found, non-null view for each.
   */
  private DialogRoomUserBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBan,
      @NonNull ImageView ivBg, @NonNull ImageView ivGender, @NonNull HeadWearImageView ivHeadView,
      @NonNull ImageView ivKickOut, @NonNull ImageView ivMicInvite,
      @NonNull ImageView ivMicStatus, @NonNull ImageView ivReport, @NonNull ImageView ivRole,
      @NonNull ImageView ivSVipBg, @NonNull LevelView levelView, @NonNull View line,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llBg, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llMedals, @NonNull LinearLayout llRoomAction,
      @NonNull LinearLayout llTopAction, @NonNull TextView tvAit, @NonNull TextView tvBlock,
      @NonNull TextView tvFollow, @NonNull TextView tvGift, @NonNull TextView tvId,
      @NonNull ImageView tvKick, @NonNull TextView tvMsg, @NonNull TextView tvName,
      @NonNull ClubMedalView userClubMedal) {
    this.rootView = rootView;
    this.ivBan = ivBan;
    this.ivBg = ivBg;
    this.ivGender = ivGender;
    this.ivHeadView = ivHeadView;
    this.ivKickOut = ivKickOut;
    this.ivMicInvite = ivMicInvite;
    this.ivMicStatus = ivMicStatus;
    this.ivReport = ivReport;
    this.ivRole = ivRole;
    this.ivSVipBg = ivSVipBg;
    this.levelView = levelView;
    this.line = line;
    this.llAction = llAction;
    this.llBg = llBg;
    this.llContent = llContent;
    this.llMedals = llMedals;
    this.llRoomAction = llRoomAction;
    this.llTopAction = llTopAction;
    this.tvAit = tvAit;
    this.tvBlock = tvBlock;
    this.tvFollow = tvFollow;
    this.tvGift = tvGift;
    this.tvId = tvId;
    this.tvKick = tvKick;
    this.tvMsg = tvMsg;
    this.tvName = tvName;
    this.userClubMedal = userClubMedal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's XML layout params are not applied until the caller adds
    // the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout root itself, which bind needs.
    // Attaching is done separately and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_room_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomUserBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found; the
    // exception code after the block depends on that.
    missingId: {
      id = R.id.ivBan;
      ImageView ivBan = ViewBindings.findChildViewById(rootView, id);
      if (ivBan == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivGender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.ivHeadView;
      // The generic lookup's result is cast to HeadWearImageView on assignment, so a view of
      // another class under this ID throws ClassCastException rather than the missing-view error.
      HeadWearImageView ivHeadView = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadView == null) {
        break missingId;
      }

      id = R.id.ivKickOut;
      ImageView ivKickOut = ViewBindings.findChildViewById(rootView, id);
      if (ivKickOut == null) {
        break missingId;
      }

      id = R.id.ivMicInvite;
      ImageView ivMicInvite = ViewBindings.findChildViewById(rootView, id);
      if (ivMicInvite == null) {
        break missingId;
      }

      id = R.id.ivMicStatus;
      ImageView ivMicStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivMicStatus == null) {
        break missingId;
      }

      id = R.id.ivReport;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.ivRole;
      ImageView ivRole = ViewBindings.findChildViewById(rootView, id);
      if (ivRole == null) {
        break missingId;
      }

      id = R.id.ivSVipBg;
      ImageView ivSVipBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSVipBg == null) {
        break missingId;
      }

      id = R.id.levelView;
      LevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llBg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llMedals;
      LinearLayout llMedals = ViewBindings.findChildViewById(rootView, id);
      if (llMedals == null) {
        break missingId;
      }

      id = R.id.llRoomAction;
      LinearLayout llRoomAction = ViewBindings.findChildViewById(rootView, id);
      if (llRoomAction == null) {
        break missingId;
      }

      id = R.id.llTopAction;
      LinearLayout llTopAction = ViewBindings.findChildViewById(rootView, id);
      if (llTopAction == null) {
        break missingId;
      }

      id = R.id.tvAit;
      TextView tvAit = ViewBindings.findChildViewById(rootView, id);
      if (tvAit == null) {
        break missingId;
      }

      id = R.id.tvBlock;
      TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      // Here the ID is snake_case (tv_follow) while the field is tvFollow, and the same holds for
      // tv_gift and tv_msg. Search the layout by the ID shown, not by the field name.
      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_gift;
      TextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvKick;
      ImageView tvKick = ViewBindings.findChildViewById(rootView, id);
      if (tvKick == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This is the last lookup; if it passes, every required view has been found and the binding
      // is built.
      id = R.id.userClubMedal;
      ClubMedalView userClubMedal = ViewBindings.findChildViewById(rootView, id);
      if (userClubMedal == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only now, after all lookups, so a root of another type
      // fails after the ID checks rather than before them.
      return new DialogRoomUserBinding((FrameLayout) rootView, ivBan, ivBg, ivGender, ivHeadView,
          ivKickOut, ivMicInvite, ivMicStatus, ivReport, ivRole, ivSVipBg, levelView, line,
          llAction, llBg, llContent, llMedals, llRoomAction, llTopAction, tvAit, tvBlock, tvFollow,
          tvGift, tvId, tvKick, tvMsg, tvName, userClubMedal);
    }
    // This is reached only through a break. The resource name gives the package, type and entry of
    // the missing ID; for example, a layout without tvName yields a message ending in id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
