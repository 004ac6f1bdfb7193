/*
 * Collects the fifteen required children of the fragment_main_party layout, under a FrameLayout
 * root, into one set of typed final fields. inflate creates the layout without attaching it,
 * optionally adds it to the given parent, and passes the root to bind. bind resolves the ids one
 * by one in a fixed order and throws with the resource name of the first one that is absent. It
 * calls the private constructor only once all fifteen are found. The CoordinatorLayout, the app
 * bar and both ViewPagers are children found by id, not the root itself.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.chat.rooka.R;
import com.chat.rooka.ui.view.indicator.MagicIndicator;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.opensource.svgaplayer.SVGAImageView;

public final class FragmentMainPartyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final FrameLayout flTask;

  @NonNull
  public final ImageView ivGame;

  @NonNull
  public final ImageView ivSearchRoom;

  @NonNull
  public final ImageView ivTask;

  @NonNull
  public final LinearLayout llBannerDot;

  @NonNull
  public final LinearLayout llPartyView;

  @NonNull
  public final MagicIndicator tabView;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final View viewTaskRed;

  @NonNull
  public final SVGAImageView viewTop;

  @NonNull
  public final ViewPager vpBanner;

  @NonNull
  public final ViewPager vpParty;

  /**
   * Private, so instances come only from bind, with every argument already checked for non-null.
   */
  private FragmentMainPartyBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout flBanner,
      @NonNull FrameLayout flTask, @NonNull ImageView ivGame, @NonNull ImageView ivSearchRoom,
      @NonNull ImageView ivTask, @NonNull LinearLayout llBannerDot,
      @NonNull LinearLayout llPartyView, @NonNull MagicIndicator tabView,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull View viewTaskRed,
      @NonNull SVGAImageView viewTop, @NonNull ViewPager vpBanner, @NonNull ViewPager vpParty) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.flBanner = flBanner;
    this.flTask = flTask;
    this.ivGame = ivGame;
    this.ivSearchRoom = ivSearchRoom;
    this.ivTask = ivTask;
    this.llBannerDot = llBannerDot;
    this.llPartyView = llPartyView;
    this.tabView = tabView;
    this.toolbarLayout = toolbarLayout;
    this.viewTaskRed = viewTaskRed;
    this.viewTop = viewTop;
    this.vpBanner = vpBanner;
    this.vpParty = vpParty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainPartyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so no layout params from a
    // container are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root rather than parent, and that root is what
    // bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_main_party, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainPartyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    // Each failed lookup breaks to the code below with id still holding the id that failed. For
    // example, a missing tabView leaves id equal to R.id.tabView, and no later ids such as
    // toolbarLayout are searched.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches only the descendants of rootView, so none of these ids can
      // resolve to the root itself.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.flBanner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.flTask;
      FrameLayout flTask = ViewBindings.findChildViewById(rootView, id);
      if (flTask == null) {
        break missingId;
      }

      id = R.id.ivGame;
      ImageView ivGame = ViewBindings.findChildViewById(rootView, id);
      if (ivGame == null) {
        break missingId;
      }

      id = R.id.ivSearchRoom;
      ImageView ivSearchRoom = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchRoom == null) {
        break missingId;
      }

      id = R.id.ivTask;
      ImageView ivTask = ViewBindings.findChildViewById(rootView, id);
      if (ivTask == null) {
        break missingId;
      }

      id = R.id.llBannerDot;
      LinearLayout llBannerDot = ViewBindings.findChildViewById(rootView, id);
      if (llBannerDot == null) {
        break missingId;
      }

      id = R.id.llPartyView;
      LinearLayout llPartyView = ViewBindings.findChildViewById(rootView, id);
      if (llPartyView == null) {
        break missingId;
      }

      id = R.id.tabView;
      MagicIndicator tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.viewTaskRed;
      View viewTaskRed = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskRed == null) {
        break missingId;
      }

      id = R.id.viewTop;
      SVGAImageView viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.vpBanner;
      ViewPager vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      id = R.id.vpParty;
      ViewPager vpParty = ViewBindings.findChildViewById(rootView, id);
      if (vpParty == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root cast happens here, after the id
      // checks.
      return new FragmentMainPartyBinding((FrameLayout) rootView, appBarLayout, coordinatorLayout,
          flBanner, flTask, ivGame, ivSearchRoom, ivTask, llBannerDot, llPartyView, tabView,
          toolbarLayout, viewTaskRed, viewTop, vpBanner, vpParty);
    }
    // getResourceName gives the full package:type/entry name, which turns the failing int into
    // readable text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
