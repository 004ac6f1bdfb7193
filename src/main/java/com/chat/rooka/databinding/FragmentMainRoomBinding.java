/*
 * Binds the eleven required children of the fragment_main_room layout, beneath a LinearLayout
 * root, to typed final fields. inflate creates the layout detached, optionally adds it to a
 * parent, and always hands the root to bind. bind looks up each id in a fixed order, breaks out at
 * the first one missing and throws with its resource name, so only a complete set reaches the
 * private constructor. Three of the children, rtvCharm, rtvRoom and rtvWealth, share the
 * RankThreeView type and differ only in id.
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
import androidx.viewpager.widget.ViewPager;

import com.chat.rooka.R;
import com.chat.rooka.ui.view.RankThreeView;

public final class FragmentMainRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRoomAnim;

  @NonNull
  public final ImageView ivRoomCover;

  @NonNull
  public final LinearLayout llMyRoomInfo;

  @NonNull
  public final LinearLayout llRankData;

  @NonNull
  public final RankThreeView rtvCharm;

  @NonNull
  public final RankThreeView rtvRoom;

  @NonNull
  public final RankThreeView rtvWealth;

  @NonNull
  public final TextView tvRoomDesc;

  @NonNull
  public final TextView tvRoomHot;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final ViewPager vpRoom;

  /**
   * Private: bind is the sole caller, so no field can hold null.
   */
  private FragmentMainRoomBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRoomAnim,
      @NonNull ImageView ivRoomCover, @NonNull LinearLayout llMyRoomInfo,
      @NonNull LinearLayout llRankData, @NonNull RankThreeView rtvCharm,
      @NonNull RankThreeView rtvRoom, @NonNull RankThreeView rtvWealth,
      @NonNull TextView tvRoomDesc, @NonNull TextView tvRoomHot, @NonNull TextView tvRoomName,
      @NonNull ViewPager vpRoom) {
    this.rootView = rootView;
    this.ivRoomAnim = ivRoomAnim;
    this.ivRoomCover = ivRoomCover;
    this.llMyRoomInfo = llMyRoomInfo;
    this.llRankData = llRankData;
    this.rtvCharm = rtvCharm;
    this.rtvRoom = rtvRoom;
    this.rtvWealth = rtvWealth;
    this.tvRoomDesc = tvRoomDesc;
    this.tvRoomHot = tvRoomHot;
    this.tvRoomName = tvRoomName;
    this.vpRoom = vpRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is neither attached nor
    // given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the LinearLayout root itself rather than parent, and the cast in
    // bind depends on that.
    View root = inflater.inflate(R.layout.fragment_main_room, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainRoomBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    // A break from any check below jumps past the return to the error path, leaving id on the
    // failing lookup. If ivRoomCover is absent, id is R.id.ivRoomCover and the remaining nine ids
    // are never searched.
    missingId: {
      id = R.id.ivRoomAnim;
      ImageView ivRoomAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomAnim == null) {
        break missingId;
      }

      id = R.id.ivRoomCover;
      ImageView ivRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomCover == null) {
        break missingId;
      }

      id = R.id.llMyRoomInfo;
      LinearLayout llMyRoomInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMyRoomInfo == null) {
        break missingId;
      }

      id = R.id.llRankData;
      LinearLayout llRankData = ViewBindings.findChildViewById(rootView, id);
      if (llRankData == null) {
        break missingId;
      }

      id = R.id.rtvCharm;
      // The three RankThreeView lookups are told apart only by id, so swapping their ids in the
      // layout would swap which field each view lands in without any error.
      RankThreeView rtvCharm = ViewBindings.findChildViewById(rootView, id);
      if (rtvCharm == null) {
        break missingId;
      }

      id = R.id.rtvRoom;
      RankThreeView rtvRoom = ViewBindings.findChildViewById(rootView, id);
      if (rtvRoom == null) {
        break missingId;
      }

      id = R.id.rtvWealth;
      RankThreeView rtvWealth = ViewBindings.findChildViewById(rootView, id);
      if (rtvWealth == null) {
        break missingId;
      }

      id = R.id.tvRoomDesc;
      TextView tvRoomDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomDesc == null) {
        break missingId;
      }

      id = R.id.tvRoomHot;
      TextView tvRoomHot = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomHot == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.vpRoom;
      ViewPager vpRoom = ViewBindings.findChildViewById(rootView, id);
      if (vpRoom == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups; a root of another type
      // throws ClassCastException instead of the missing-view error.
      return new FragmentMainRoomBinding((LinearLayout) rootView, ivRoomAnim, ivRoomCover,
          llMyRoomInfo, llRankData, rtvCharm, rtvRoom, rtvWealth, tvRoomDesc, tvRoomHot, tvRoomName,
          vpRoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the name from getResourceName, so a layout lacking any
    // bound view fails at bind rather than later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
