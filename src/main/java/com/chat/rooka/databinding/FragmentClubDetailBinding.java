/*
 * Holds typed references to the views of the fragment_club_detail layout, so callers can reach
 * each child without their own findViewById lookups. An instance comes from inflate, which
 * inflates the layout and passes the new root to bind, or from bind directly, with a view already
 * inflated from that layout. bind looks up each required child by id in a fixed order. It then
 * either builds the instance through the private constructor or throws, naming the first id it
 * could not find. Once built, the instance and its fields never change.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.common.view.LevelView;
import com.chat.rooka.R;
import com.chat.rooka.ui.view.ClubLevelView;
import com.chat.rooka.ui.view.ClubMedalView;
import com.chat.rooka.ui.view.TitleView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every view field is
 * final and set only by the private constructor, which only bind calls, so any instance comes from
 * a bind in which every lookup succeeded.
 */
public final class FragmentClubDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot. It is typed FrameLayout because
   * bind casts the root to that class before building the instance.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is marked non-null, and that holds because bind returns an instance
   * only after each of its lookups found a view. This one is bound from the id app_bar_layout; the
   * other fields take the camel-case form of their ids.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ClubLevelView clubLevel;

  @NonNull
  public final ClubMedalView clubMedal;

  @NonNull
  public final FrameLayout flActionView;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClubImg;

  @NonNull
  public final ImageView ivClubMsg;

  @NonNull
  public final ImageView ivClubSetting;

  @NonNull
  public final ImageView ivClubTask;

  @NonNull
  public final ImageView ivClubWear;

  @NonNull
  public final ImageView ivInviteMember;

  @NonNull
  public final ImageView ivManagerGender;

  @NonNull
  public final ImageView ivManagerHead;

  @NonNull
  public final ImageView ivRefreshRoom;

  @NonNull
  public final ImageView ivRole;

  @NonNull
  public final LevelView levelView;

  @NonNull
  public final LinearLayout llClubAction;

  @NonNull
  public final LinearLayout llClubMember;

  @NonNull
  public final LinearLayout llClubNotice;

  @NonNull
  public final LinearLayout llClubStar;

  @NonNull
  public final LinearLayout llMedals;

  @NonNull
  public final RecyclerView rvRank;

  @NonNull
  public final RecyclerView rvRoomList;

  @NonNull
  public final TitleView titleView;

  /**
   * Bound from the resource id toolbar_layout, so a search for the field name alone will not find
   * its id in bind.
   */
  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvApplyJoin;

  @NonNull
  public final TextView tvClubCount;

  @NonNull
  public final TextView tvClubDesc;

  @NonNull
  public final TextView tvClubId;

  @NonNull
  public final TextView tvClubName;

  @NonNull
  public final TextView tvEditClub;

  @NonNull
  public final TextView tvExitClub;

  @NonNull
  public final TextView tvManagerId;

  @NonNull
  public final TextView tvManagerName;

  @NonNull
  public final TextView tvMemberList;

  /**
   * Plain View fields: bind asks for nothing more specific than View, so these ids need no
   * particular view class in the layout.
   */
  @NonNull
  public final View viewEditLine;

  @NonNull
  public final View viewMemberLine;

  /**
   * Only bind calls this, after checking that each argument is non-null. It stores each reference
   * as given and does no further work, so all lookup and error handling stays in bind.
   */
  private FragmentClubDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ClubLevelView clubLevel,
      @NonNull ClubMedalView clubMedal, @NonNull FrameLayout flActionView,
      @NonNull FrameLayout flTitle, @NonNull ImageView ivBg, @NonNull ImageView ivClubImg,
      @NonNull ImageView ivClubMsg, @NonNull ImageView ivClubSetting,
      @NonNull ImageView ivClubTask, @NonNull ImageView ivClubWear,
      @NonNull ImageView ivInviteMember, @NonNull ImageView ivManagerGender,
      @NonNull ImageView ivManagerHead, @NonNull ImageView ivRefreshRoom,
      @NonNull ImageView ivRole, @NonNull LevelView levelView,
      @NonNull LinearLayout llClubAction, @NonNull LinearLayout llClubMember,
      @NonNull LinearLayout llClubNotice, @NonNull LinearLayout llClubStar,
      @NonNull LinearLayout llMedals, @NonNull RecyclerView rvRank,
      @NonNull RecyclerView rvRoomList, @NonNull TitleView titleView,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView tvApplyJoin,
      @NonNull TextView tvClubCount, @NonNull TextView tvClubDesc, @NonNull TextView tvClubId,
      @NonNull TextView tvClubName, @NonNull TextView tvEditClub, @NonNull TextView tvExitClub,
      @NonNull TextView tvManagerId, @NonNull TextView tvManagerName,
      @NonNull TextView tvMemberList, @NonNull View viewEditLine, @NonNull View viewMemberLine) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clubLevel = clubLevel;
    this.clubMedal = clubMedal;
    this.flActionView = flActionView;
    this.flTitle = flTitle;
    this.ivBg = ivBg;
    this.ivClubImg = ivClubImg;
    this.ivClubMsg = ivClubMsg;
    this.ivClubSetting = ivClubSetting;
    this.ivClubTask = ivClubTask;
    this.ivClubWear = ivClubWear;
    this.ivInviteMember = ivInviteMember;
    this.ivManagerGender = ivManagerGender;
    this.ivManagerHead = ivManagerHead;
    this.ivRefreshRoom = ivRefreshRoom;
    this.ivRole = ivRole;
    this.levelView = levelView;
    this.llClubAction = llClubAction;
    this.llClubMember = llClubMember;
    this.llClubNotice = llClubNotice;
    this.llClubStar = llClubStar;
    this.llMedals = llMedals;
    this.rvRank = rvRank;
    this.rvRoomList = rvRoomList;
    this.titleView = titleView;
    this.toolbarLayout = toolbarLayout;
    this.tvApplyJoin = tvApplyJoin;
    this.tvClubCount = tvClubCount;
    this.tvClubDesc = tvClubDesc;
    this.tvClubId = tvClubId;
    this.tvClubName = tvClubName;
    this.tvEditClub = tvEditClub;
    this.tvExitClub = tvExitClub;
    this.tvManagerId = tvManagerId;
    this.tvManagerName = tvManagerName;
    this.tvMemberList = tvMemberList;
    this.viewEditLine = viewEditLine;
    this.viewMemberLine = viewMemberLine;
  }

  /**
   * Returns the root given to bind, which is either the view that inflate created or the view the
   * caller passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params on the root element of the layout are not
   * applied and the root is not attached anywhere. The caller must add getRoot to a view tree
   * itself.
   */
  @NonNull
  public static FragmentClubDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_club_detail and binds it. When parent is given, LayoutInflater uses it to
   * build layout params for the root, even when attachToParent is false.
   */
  @NonNull
  public static FragmentClubDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so that LayoutInflater returns the layout's own root rather than the
    // parent. Attaching is then done by hand below, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_club_detail, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child of rootView and builds the binding, or throws
   * NullPointerException naming the first id not found. rootView must be a FrameLayout, or the
   * cast before the constructor call fails with ClassCastException.
   */
  @NonNull
  public static FragmentClubDetailBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is assigned before each lookup, so after a break
    // it still names the view that was missing.
    int id;
    // Labeled block: a failed lookup breaks out of it to the error path after the block, skipping
    // the constructor. The return inside the block runs only when every lookup has succeeded.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches the views below rootView and returns null when none carries
      // this id. Each null check in this block tests for that result.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.clubLevel;
      ClubLevelView clubLevel = ViewBindings.findChildViewById(rootView, id);
      if (clubLevel == null) {
        break missingId;
      }

      id = R.id.clubMedal;
      ClubMedalView clubMedal = ViewBindings.findChildViewById(rootView, id);
      if (clubMedal == null) {
        break missingId;
      }

      id = R.id.flActionView;
      FrameLayout flActionView = ViewBindings.findChildViewById(rootView, id);
      if (flActionView == null) {
        break missingId;
      }

      id = R.id.flTitle;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      // The order of these checks decides which id is reported. If both ivBg and tvClubId were
      // absent, the break happens at ivBg, id still holds R.id.ivBg, and only ivBg's name appears
      // in the exception.
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivClubImg;
      ImageView ivClubImg = ViewBindings.findChildViewById(rootView, id);
      if (ivClubImg == null) {
        break missingId;
      }

      id = R.id.ivClubMsg;
      ImageView ivClubMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivClubMsg == null) {
        break missingId;
      }

      id = R.id.ivClubSetting;
      ImageView ivClubSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivClubSetting == null) {
        break missingId;
      }

      id = R.id.ivClubTask;
      ImageView ivClubTask = ViewBindings.findChildViewById(rootView, id);
      if (ivClubTask == null) {
        break missingId;
      }

      id = R.id.ivClubWear;
      ImageView ivClubWear = ViewBindings.findChildViewById(rootView, id);
      if (ivClubWear == null) {
        break missingId;
      }

      id = R.id.ivInviteMember;
      ImageView ivInviteMember = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteMember == null) {
        break missingId;
      }

      id = R.id.ivManagerGender;
      ImageView ivManagerGender = ViewBindings.findChildViewById(rootView, id);
      if (ivManagerGender == null) {
        break missingId;
      }

      id = R.id.ivManagerHead;
      ImageView ivManagerHead = ViewBindings.findChildViewById(rootView, id);
      if (ivManagerHead == null) {
        break missingId;
      }

      id = R.id.ivRefreshRoom;
      ImageView ivRefreshRoom = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshRoom == null) {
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

      id = R.id.llClubAction;
      LinearLayout llClubAction = ViewBindings.findChildViewById(rootView, id);
      if (llClubAction == null) {
        break missingId;
      }

      id = R.id.llClubMember;
      LinearLayout llClubMember = ViewBindings.findChildViewById(rootView, id);
      if (llClubMember == null) {
        break missingId;
      }

      id = R.id.llClubNotice;
      LinearLayout llClubNotice = ViewBindings.findChildViewById(rootView, id);
      if (llClubNotice == null) {
        break missingId;
      }

      id = R.id.llClubStar;
      LinearLayout llClubStar = ViewBindings.findChildViewById(rootView, id);
      if (llClubStar == null) {
        break missingId;
      }

      id = R.id.llMedals;
      LinearLayout llMedals = ViewBindings.findChildViewById(rootView, id);
      if (llMedals == null) {
        break missingId;
      }

      id = R.id.rvRank;
      RecyclerView rvRank = ViewBindings.findChildViewById(rootView, id);
      if (rvRank == null) {
        break missingId;
      }

      id = R.id.rvRoomList;
      RecyclerView rvRoomList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomList == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tvApplyJoin;
      TextView tvApplyJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyJoin == null) {
        break missingId;
      }

      id = R.id.tvClubCount;
      TextView tvClubCount = ViewBindings.findChildViewById(rootView, id);
      if (tvClubCount == null) {
        break missingId;
      }

      id = R.id.tvClubDesc;
      TextView tvClubDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvClubDesc == null) {
        break missingId;
      }

      id = R.id.tvClubId;
      TextView tvClubId = ViewBindings.findChildViewById(rootView, id);
      if (tvClubId == null) {
        break missingId;
      }

      id = R.id.tvClubName;
      TextView tvClubName = ViewBindings.findChildViewById(rootView, id);
      if (tvClubName == null) {
        break missingId;
      }

      id = R.id.tvEditClub;
      TextView tvEditClub = ViewBindings.findChildViewById(rootView, id);
      if (tvEditClub == null) {
        break missingId;
      }

      id = R.id.tvExitClub;
      TextView tvExitClub = ViewBindings.findChildViewById(rootView, id);
      if (tvExitClub == null) {
        break missingId;
      }

      id = R.id.tvManagerId;
      TextView tvManagerId = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerId == null) {
        break missingId;
      }

      id = R.id.tvManagerName;
      TextView tvManagerName = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerName == null) {
        break missingId;
      }

      id = R.id.tvMemberList;
      TextView tvMemberList = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberList == null) {
        break missingId;
      }

      id = R.id.viewEditLine;
      View viewEditLine = ViewBindings.findChildViewById(rootView, id);
      if (viewEditLine == null) {
        break missingId;
      }

      id = R.id.viewMemberLine;
      View viewMemberLine = ViewBindings.findChildViewById(rootView, id);
      if (viewMemberLine == null) {
        break missingId;
      }

      // Reached only when no lookup failed, so every argument is non-null. The cast assumes that
      // the root element of the layout is a FrameLayout.
      return new FragmentClubDetailBinding((FrameLayout) rootView, appBarLayout, clubLevel,
          clubMedal, flActionView, flTitle, ivBg, ivClubImg, ivClubMsg, ivClubSetting, ivClubTask,
          ivClubWear, ivInviteMember, ivManagerGender, ivManagerHead, ivRefreshRoom, ivRole,
          levelView, llClubAction, llClubMember, llClubNotice, llClubStar, llMedals, rvRank,
          rvRoomList, titleView, toolbarLayout, tvApplyJoin, tvClubCount, tvClubDesc, tvClubId,
          tvClubName, tvEditClub, tvExitClub, tvManagerId, tvManagerName, tvMemberList,
          viewEditLine, viewMemberLine);
    }
    // getResourceName turns the id left in id into its full package:type/entry resource name,
    // which makes the failing view identifiable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the non-null contract of bind and of every
    // field it fills.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
