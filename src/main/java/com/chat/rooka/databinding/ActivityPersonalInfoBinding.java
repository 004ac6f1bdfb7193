/*
 * Holds typed references to the views of the activity_personal_info layout so callers reach them
 * as fields instead of looking each one up by id. inflate builds the view tree from that layout
 * and hands its root to bind. bind looks up each child id in a fixed order under the root and
 * passes all of the results to the private constructor. bind throws NullPointerException naming
 * the first id it cannot find, so a binding object exists only when every listed view was found.
 * getRoot returns the root FrameLayout, which the caller places in a hierarchy.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.chat.common.view.LevelView;
import com.chat.rooka.R;
import com.chat.rooka.ui.view.ClubMedalView;
import com.chat.rooka.ui.view.TitleView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * All fields are final and set once in the constructor, and the class holds no other state. An
 * instance therefore stays tied to the one view tree it was bound to; binding another tree needs a
 * new instance from bind or inflate.
 */
public final class ActivityPersonalInfoBinding implements ViewBinding {
  /**
   * The root passed to bind, already cast to FrameLayout; kept private and exposed only through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field matches one layout id. bind sets all of them through the constructor, so
   * none is null on a built binding. Adding a view means adding a field, a constructor parameter,
   * a lookup in bind and a matching argument in the final constructor call, all in step.
   */
  @NonNull
  public final AppBarLayout appLayout;

  /**
   * ClubMedalView comes from this app's view package; bind only succeeds if the view under this id
   * is that class or a subclass of it.
   */
  @NonNull
  public final ClubMedalView clubMedal;

  @NonNull
  public final FrameLayout flLover;

  /**
   * This and flLoverCp2Bg are separate FrameLayouts with their own ids; a layout missing either
   * one fails in bind.
   */
  @NonNull
  public final FrameLayout flLoverCp1Bg;

  @NonNull
  public final FrameLayout flLoverCp2Bg;

  @NonNull
  public final FrameLayout flMoreAction;

  @NonNull
  public final FrameLayout flRoom;

  @NonNull
  public final FrameLayout flTopPhoto;

  /**
   * Only the RecyclerView is stored; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView giftRv;

  /**
   * Both this field and hsvCar are HorizontalScrollView. Because they share a type, swapping their
   * arguments in the constructor call would still compile and bind each field to the other view.
   */
  @NonNull
  public final HorizontalScrollView hScrollView;

  @NonNull
  public final HorizontalScrollView hsvCar;

  @NonNull
  public final ImageView ivAddFriend;

  @NonNull
  public final ImageView ivClubImg;

  @NonNull
  public final ImageView ivClubWear;

  @NonNull
  public final ImageView ivCountryImg;

  /**
   * ivCp1 and ivCp2 are two separate fields, not an array; code that treats them as a pair must
   * name each one.
   */
  @NonNull
  public final ImageView ivCp1;

  @NonNull
  public final ImageView ivCp2;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivLoverHead;

  @NonNull
  public final ImageView ivLoverHeart;

  @NonNull
  public final ImageView ivLoverMyHead;

  /**
   * ivMap1 to ivMap3 are three distinct fields with three ids, each looked up on its own; changing
   * how many there are means editing the fields, the constructor and bind together.
   */
  @NonNull
  public final ImageView ivMap1;

  @NonNull
  public final ImageView ivMap2;

  @NonNull
  public final ImageView ivMap3;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivMyHead;

  /**
   * Like the ivMap fields, ivSupport1 to ivSupport3 are three individually named lookups, and all
   * three are required.
   */
  @NonNull
  public final ImageView ivSupport1;

  @NonNull
  public final ImageView ivSupport2;

  @NonNull
  public final ImageView ivSupport3;

  @NonNull
  public final ImageView ivVideo;

  /**
   * LevelView is imported from another package, com.chat.common.view. bind needs only that the
   * view found under this id is assignable to it.
   */
  @NonNull
  public final LevelView levelView;

  /**
   * Declared as plain View, so any widget class under this id passes bind, and callers get only
   * View methods without a cast. The same holds for viewInfoBg and viewShadow.
   */
  @NonNull
  public final View lineMedal;

  @NonNull
  public final LinearLayout llBottomInfoBg;

  @NonNull
  public final LinearLayout llCP;

  @NonNull
  public final LinearLayout llCar;

  @NonNull
  public final LinearLayout llClub;

  @NonNull
  public final LinearLayout llMedals;

  @NonNull
  public final LinearLayout llMoreAction;

  @NonNull
  public final LinearLayout llPartAction;

  @NonNull
  public final LinearLayout llSupport;

  /**
   * Only the ViewPager reference is kept; no adapter or page listener is attached here.
   */
  @NonNull
  public final ViewPager photoVp;

  @NonNull
  public final NestedScrollView scrollable;

  @NonNull
  public final TitleView titleView;

  /**
   * A second TitleView with its own id, distinct from titleView; both must be present.
   */
  @NonNull
  public final TitleView titleView1;

  /**
   * Stored next to appLayout, but this class sets no flags or listeners on either view.
   */
  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCarEmpty;

  @NonNull
  public final TextView tvClubCount;

  @NonNull
  public final TextView tvClubId;

  @NonNull
  public final TextView tvClubName;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvFriend;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvIntroduce;

  @NonNull
  public final TextView tvMedalEmpty;

  @NonNull
  public final TextView tvMedalName;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvNoGift;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvRoomCount;

  @NonNull
  public final TextView tvSupportNum;

  @NonNull
  public final View viewInfoBg;

  @NonNull
  public final View viewShadow;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null. Each argument is stored as the same view reference it was given.
   */
  private ActivityPersonalInfoBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appLayout, @NonNull ClubMedalView clubMedal,
      @NonNull FrameLayout flLover, @NonNull FrameLayout flLoverCp1Bg,
      @NonNull FrameLayout flLoverCp2Bg, @NonNull FrameLayout flMoreAction,
      @NonNull FrameLayout flRoom, @NonNull FrameLayout flTopPhoto, @NonNull RecyclerView giftRv,
      @NonNull HorizontalScrollView hScrollView, @NonNull HorizontalScrollView hsvCar,
      @NonNull ImageView ivAddFriend, @NonNull ImageView ivClubImg, @NonNull ImageView ivClubWear,
      @NonNull ImageView ivCountryImg, @NonNull ImageView ivCp1, @NonNull ImageView ivCp2,
      @NonNull ImageView ivGender, @NonNull ImageView ivLoverHead, @NonNull ImageView ivLoverHeart,
      @NonNull ImageView ivLoverMyHead, @NonNull ImageView ivMap1, @NonNull ImageView ivMap2,
      @NonNull ImageView ivMap3, @NonNull ImageView ivMsg, @NonNull ImageView ivMyHead,
      @NonNull ImageView ivSupport1, @NonNull ImageView ivSupport2, @NonNull ImageView ivSupport3,
      @NonNull ImageView ivVideo, @NonNull LevelView levelView, @NonNull View lineMedal,
      @NonNull LinearLayout llBottomInfoBg, @NonNull LinearLayout llCP, @NonNull LinearLayout llCar,
      @NonNull LinearLayout llClub, @NonNull LinearLayout llMedals,
      @NonNull LinearLayout llMoreAction, @NonNull LinearLayout llPartAction,
      @NonNull LinearLayout llSupport, @NonNull ViewPager photoVp,
      @NonNull NestedScrollView scrollable, @NonNull TitleView titleView,
      @NonNull TitleView titleView1, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull TextView tvBlock, @NonNull TextView tvCancel, @NonNull TextView tvCarEmpty,
      @NonNull TextView tvClubCount, @NonNull TextView tvClubId, @NonNull TextView tvClubName,
      @NonNull TextView tvFans, @NonNull TextView tvFollow, @NonNull TextView tvFriend,
      @NonNull TextView tvId, @NonNull TextView tvIntroduce, @NonNull TextView tvMedalEmpty,
      @NonNull TextView tvMedalName, @NonNull TextView tvNickname, @NonNull TextView tvNoGift,
      @NonNull TextView tvReport, @NonNull TextView tvRoomCount, @NonNull TextView tvSupportNum,
      @NonNull View viewInfoBg, @NonNull View viewShadow) {
    // Plain reference assignments with no side effects, so their order carries no meaning.
    this.rootView = rootView;
    this.appLayout = appLayout;
    this.clubMedal = clubMedal;
    this.flLover = flLover;
    this.flLoverCp1Bg = flLoverCp1Bg;
    this.flLoverCp2Bg = flLoverCp2Bg;
    this.flMoreAction = flMoreAction;
    this.flRoom = flRoom;
    this.flTopPhoto = flTopPhoto;
    this.giftRv = giftRv;
    this.hScrollView = hScrollView;
    this.hsvCar = hsvCar;
    this.ivAddFriend = ivAddFriend;
    this.ivClubImg = ivClubImg;
    this.ivClubWear = ivClubWear;
    this.ivCountryImg = ivCountryImg;
    this.ivCp1 = ivCp1;
    this.ivCp2 = ivCp2;
    this.ivGender = ivGender;
    this.ivLoverHead = ivLoverHead;
    this.ivLoverHeart = ivLoverHeart;
    this.ivLoverMyHead = ivLoverMyHead;
    this.ivMap1 = ivMap1;
    this.ivMap2 = ivMap2;
    this.ivMap3 = ivMap3;
    this.ivMsg = ivMsg;
    this.ivMyHead = ivMyHead;
    this.ivSupport1 = ivSupport1;
    this.ivSupport2 = ivSupport2;
    this.ivSupport3 = ivSupport3;
    this.ivVideo = ivVideo;
    this.levelView = levelView;
    this.lineMedal = lineMedal;
    this.llBottomInfoBg = llBottomInfoBg;
    this.llCP = llCP;
    this.llCar = llCar;
    this.llClub = llClub;
    this.llMedals = llMedals;
    this.llMoreAction = llMoreAction;
    this.llPartAction = llPartAction;
    this.llSupport = llSupport;
    this.photoVp = photoVp;
    this.scrollable = scrollable;
    this.titleView = titleView;
    this.titleView1 = titleView1;
    this.toolbarLayout = toolbarLayout;
    this.tvBlock = tvBlock;
    this.tvCancel = tvCancel;
    this.tvCarEmpty = tvCarEmpty;
    this.tvClubCount = tvClubCount;
    this.tvClubId = tvClubId;
    this.tvClubName = tvClubName;
    this.tvFans = tvFans;
    this.tvFollow = tvFollow;
    this.tvFriend = tvFriend;
    this.tvId = tvId;
    this.tvIntroduce = tvIntroduce;
    this.tvMedalEmpty = tvMedalEmpty;
    this.tvMedalName = tvMedalName;
    this.tvNickname = tvNickname;
    this.tvNoGift = tvNoGift;
    this.tvReport = tvReport;
    this.tvRoomCount = tvRoomCount;
    this.tvSupportNum = tvSupportNum;
    this.viewInfoBg = viewInfoBg;
    this.viewShadow = viewShadow;
  }

  /**
   * Returns the same root on every call, narrowed from View to FrameLayout as a covariant return.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, adds the root to parent when attachToParent is true, and then binds.
   */
  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot false, so it returns the layout's own root
    // rather than parent. A non-null parent still supplies the layout params for that root. With
    // true, inflate would return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_personal_info, parent, false);
    // The view is added before bind runs, so if an id is missing, the exception is thrown after
    // the root is already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All id lookups and the null checks happen in bind; inflate only creates the root and
    // optionally attaches it.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only one from inflate. id is assigned
   * before each lookup, so on the first null result it still holds the resource id that failed.
   * Every lookup searches the subtree again, so calling bind repeatedly repeats all of these
   * searches.
   */
  @NonNull
  public static ActivityPersonalInfoBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // The labeled block lets any failed lookup jump straight past it. The only normal way out is
    // the return at its end, so reaching the code after the block always means a view was missing.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. Example:
      // if both ivMap2 and tvFans are absent, only ivMap2 is named, because it is checked first.
      id = R.id.appLayout;
      // findChildViewById searches the views under rootView for the id. The result is cast to the
      // declared type on assignment, so a view of a different class under this id throws
      // ClassCastException here instead of reporting a missing id.
      AppBarLayout appLayout = ViewBindings.findChildViewById(rootView, id);
      if (appLayout == null) {
        break missingId;
      }

      id = R.id.clubMedal;
      ClubMedalView clubMedal = ViewBindings.findChildViewById(rootView, id);
      if (clubMedal == null) {
        break missingId;
      }

      id = R.id.flLover;
      FrameLayout flLover = ViewBindings.findChildViewById(rootView, id);
      if (flLover == null) {
        break missingId;
      }

      id = R.id.flLoverCp1Bg;
      FrameLayout flLoverCp1Bg = ViewBindings.findChildViewById(rootView, id);
      if (flLoverCp1Bg == null) {
        break missingId;
      }

      id = R.id.flLoverCp2Bg;
      FrameLayout flLoverCp2Bg = ViewBindings.findChildViewById(rootView, id);
      if (flLoverCp2Bg == null) {
        break missingId;
      }

      id = R.id.flMoreAction;
      FrameLayout flMoreAction = ViewBindings.findChildViewById(rootView, id);
      if (flMoreAction == null) {
        break missingId;
      }

      id = R.id.flRoom;
      FrameLayout flRoom = ViewBindings.findChildViewById(rootView, id);
      if (flRoom == null) {
        break missingId;
      }

      id = R.id.flTopPhoto;
      FrameLayout flTopPhoto = ViewBindings.findChildViewById(rootView, id);
      if (flTopPhoto == null) {
        break missingId;
      }

      // A RecyclerView found here is taken as it is; bind does not check whether it already has an
      // adapter.
      id = R.id.giftRv;
      RecyclerView giftRv = ViewBindings.findChildViewById(rootView, id);
      if (giftRv == null) {
        break missingId;
      }

      id = R.id.hScrollView;
      HorizontalScrollView hScrollView = ViewBindings.findChildViewById(rootView, id);
      if (hScrollView == null) {
        break missingId;
      }

      id = R.id.hsvCar;
      HorizontalScrollView hsvCar = ViewBindings.findChildViewById(rootView, id);
      if (hsvCar == null) {
        break missingId;
      }

      id = R.id.ivAddFriend;
      ImageView ivAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFriend == null) {
        break missingId;
      }

      id = R.id.ivClubImg;
      ImageView ivClubImg = ViewBindings.findChildViewById(rootView, id);
      if (ivClubImg == null) {
        break missingId;
      }

      id = R.id.ivClubWear;
      ImageView ivClubWear = ViewBindings.findChildViewById(rootView, id);
      if (ivClubWear == null) {
        break missingId;
      }

      id = R.id.ivCountryImg;
      ImageView ivCountryImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryImg == null) {
        break missingId;
      }

      id = R.id.ivCp1;
      ImageView ivCp1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCp1 == null) {
        break missingId;
      }

      id = R.id.ivCp2;
      ImageView ivCp2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCp2 == null) {
        break missingId;
      }

      id = R.id.ivGender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.ivLoverHead;
      ImageView ivLoverHead = ViewBindings.findChildViewById(rootView, id);
      if (ivLoverHead == null) {
        break missingId;
      }

      id = R.id.ivLoverHeart;
      ImageView ivLoverHeart = ViewBindings.findChildViewById(rootView, id);
      if (ivLoverHeart == null) {
        break missingId;
      }

      id = R.id.ivLoverMyHead;
      ImageView ivLoverMyHead = ViewBindings.findChildViewById(rootView, id);
      if (ivLoverMyHead == null) {
        break missingId;
      }

      id = R.id.ivMap1;
      ImageView ivMap1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMap1 == null) {
        break missingId;
      }

      id = R.id.ivMap2;
      ImageView ivMap2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMap2 == null) {
        break missingId;
      }

      id = R.id.ivMap3;
      ImageView ivMap3 = ViewBindings.findChildViewById(rootView, id);
      if (ivMap3 == null) {
        break missingId;
      }

      id = R.id.ivMsg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.ivMyHead;
      ImageView ivMyHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMyHead == null) {
        break missingId;
      }

      id = R.id.ivSupport1;
      ImageView ivSupport1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSupport1 == null) {
        break missingId;
      }

      id = R.id.ivSupport2;
      ImageView ivSupport2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSupport2 == null) {
        break missingId;
      }

      id = R.id.ivSupport3;
      ImageView ivSupport3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSupport3 == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.levelView;
      LevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      // Only a View is required here, so no type mismatch can occur for this id; only its absence
      // can make bind fail.
      id = R.id.lineMedal;
      View lineMedal = ViewBindings.findChildViewById(rootView, id);
      if (lineMedal == null) {
        break missingId;
      }

      id = R.id.llBottomInfoBg;
      LinearLayout llBottomInfoBg = ViewBindings.findChildViewById(rootView, id);
      if (llBottomInfoBg == null) {
        break missingId;
      }

      id = R.id.llCP;
      LinearLayout llCP = ViewBindings.findChildViewById(rootView, id);
      if (llCP == null) {
        break missingId;
      }

      id = R.id.llCar;
      LinearLayout llCar = ViewBindings.findChildViewById(rootView, id);
      if (llCar == null) {
        break missingId;
      }

      id = R.id.llClub;
      LinearLayout llClub = ViewBindings.findChildViewById(rootView, id);
      if (llClub == null) {
        break missingId;
      }

      id = R.id.llMedals;
      LinearLayout llMedals = ViewBindings.findChildViewById(rootView, id);
      if (llMedals == null) {
        break missingId;
      }

      id = R.id.llMoreAction;
      LinearLayout llMoreAction = ViewBindings.findChildViewById(rootView, id);
      if (llMoreAction == null) {
        break missingId;
      }

      id = R.id.llPartAction;
      LinearLayout llPartAction = ViewBindings.findChildViewById(rootView, id);
      if (llPartAction == null) {
        break missingId;
      }

      id = R.id.llSupport;
      LinearLayout llSupport = ViewBindings.findChildViewById(rootView, id);
      if (llSupport == null) {
        break missingId;
      }

      id = R.id.photoVp;
      ViewPager photoVp = ViewBindings.findChildViewById(rootView, id);
      if (photoVp == null) {
        break missingId;
      }

      id = R.id.scrollable;
      NestedScrollView scrollable = ViewBindings.findChildViewById(rootView, id);
      if (scrollable == null) {
        break missingId;
      }

      // titleView and the next lookup, titleView1, use different ids. A layout that keeps only one
      // of them fails at whichever is absent.
      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.titleView1;
      TitleView titleView1 = ViewBindings.findChildViewById(rootView, id);
      if (titleView1 == null) {
        break missingId;
      }

      // The CollapsingToolbarLayout is found by id like any other view; its position relative to
      // appLayout in the tree does not matter to this search.
      id = R.id.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tvBlock;
      TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCarEmpty;
      TextView tvCarEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvCarEmpty == null) {
        break missingId;
      }

      id = R.id.tvClubCount;
      TextView tvClubCount = ViewBindings.findChildViewById(rootView, id);
      if (tvClubCount == null) {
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

      id = R.id.tvFans;
      TextView tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvFriend;
      TextView tvFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvFriend == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvIntroduce;
      TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = R.id.tvMedalEmpty;
      TextView tvMedalEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalEmpty == null) {
        break missingId;
      }

      id = R.id.tvMedalName;
      TextView tvMedalName = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalName == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvNoGift;
      TextView tvNoGift = ViewBindings.findChildViewById(rootView, id);
      if (tvNoGift == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvRoomCount;
      TextView tvRoomCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomCount == null) {
        break missingId;
      }

      id = R.id.tvSupportNum;
      TextView tvSupportNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportNum == null) {
        break missingId;
      }

      id = R.id.viewInfoBg;
      View viewInfoBg = ViewBindings.findChildViewById(rootView, id);
      if (viewInfoBg == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, every local holds a non-null view and the
      // constructor can run.
      id = R.id.viewShadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups succeed, so a root of another class
      // fails here with ClassCastException, not with the missing-id message. Arguments must follow
      // the constructor's parameter order exactly. Many neighbours share a type, so a swap would
      // compile and silently bind the wrong views.
      return new ActivityPersonalInfoBinding((FrameLayout) rootView, appLayout, clubMedal, flLover,
          flLoverCp1Bg, flLoverCp2Bg, flMoreAction, flRoom, flTopPhoto, giftRv, hScrollView,
          hsvCar, ivAddFriend, ivClubImg, ivClubWear, ivCountryImg, ivCp1, ivCp2, ivGender,
          ivLoverHead, ivLoverHeart, ivLoverMyHead, ivMap1, ivMap2, ivMap3, ivMsg, ivMyHead,
          ivSupport1, ivSupport2, ivSupport3, ivVideo, levelView, lineMedal, llBottomInfoBg, llCP,
          llCar, llClub, llMedals, llMoreAction, llPartAction, llSupport, photoVp, scrollable,
          titleView, titleView1, toolbarLayout, tvBlock, tvCancel, tvCarEmpty, tvClubCount, tvClubId,
          tvClubName, tvFans, tvFollow, tvFriend, tvId, tvIntroduce, tvMedalEmpty, tvMedalName,
          tvNickname, tvNoGift, tvReport, tvRoomCount, tvSupportNum, viewInfoBg, viewShadow);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName turns
    // it into a name of the form package:type/entry; for example, a missing appLayout gives a
    // string ending in id/appLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to a fixed message. The constructor never ran, so the caller
    // receives no partly built binding and nothing is stored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
