/*
 * Binds the views of the activity_family_live_data layout to typed fields, so callers reach them
 * without their own ID lookups. Both inflate overloads inflate the layout and pass its root to
 * bind. bind resolves each required ID in a fixed order and only then calls the private
 * constructor. If any view is absent, no binding is built and a NullPointerException names the
 * resource. Since bind is the only path to the constructor, every public field refers to a view
 * inside the tree whose root getRoot returns.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;
import com.chat.rooka.ui.view.TitleView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * All fields are final and set once, so a binding stays tied to the tree it was built from; a
 * newly inflated tree needs its own bind call.
 */
public final class ActivityFamilyLiveDataBinding implements ViewBinding {
  /**
   * Returned by getRoot with its FrameLayout type, so callers can use the root without casting it
   * themselves.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText etHostId;

  @NonNull
  public final FrameLayout flTopView;

  @NonNull
  public final HorizontalScrollView hsTime;

  @NonNull
  public final ImageView ivBlurIcon;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivDeleteMember;

  @NonNull
  public final ImageView ivEditLiveAgency;

  @NonNull
  public final ImageView ivLiveIcon;

  @NonNull
  public final LinearLayout llBottomView;

  @NonNull
  public final LinearLayout llDataTitle;

  @NonNull
  public final LinearLayout llManagerAction;

  /**
   * Typed FrameLayout, so the view with ID llSearch in the layout must be a FrameLayout or a
   * subclass, or the typed lookup in bind throws a ClassCastException.
   */
  @NonNull
  public final FrameLayout llSearch;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvFamily;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvAgencyCount;

  @NonNull
  public final TextView tvAgencyNotice;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvInviteMember;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTypeTitle;

  /**
   * Private, so bind is the only caller and each argument has already passed its null check.
   */
  private ActivityFamilyLiveDataBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EditText etHostId, @NonNull FrameLayout flTopView,
      @NonNull HorizontalScrollView hsTime, @NonNull ImageView ivBlurIcon,
      @NonNull ImageView ivClear, @NonNull ImageView ivDeleteMember,
      @NonNull ImageView ivEditLiveAgency, @NonNull ImageView ivLiveIcon,
      @NonNull LinearLayout llBottomView, @NonNull LinearLayout llDataTitle,
      @NonNull LinearLayout llManagerAction, @NonNull FrameLayout llSearch,
      @NonNull LinearLayout llTime, @NonNull LinearLayout llTop,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvFamily,
      @NonNull TitleView titleView, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull TextView tvAgencyCount, @NonNull TextView tvAgencyNotice, @NonNull TextView tvId,
      @NonNull TextView tvInviteMember, @NonNull TextView tvName, @NonNull TextView tvTypeTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.etHostId = etHostId;
    this.flTopView = flTopView;
    this.hsTime = hsTime;
    this.ivBlurIcon = ivBlurIcon;
    this.ivClear = ivClear;
    this.ivDeleteMember = ivDeleteMember;
    this.ivEditLiveAgency = ivEditLiveAgency;
    this.ivLiveIcon = ivLiveIcon;
    this.llBottomView = llBottomView;
    this.llDataTitle = llDataTitle;
    this.llManagerAction = llManagerAction;
    this.llSearch = llSearch;
    this.llTime = llTime;
    this.llTop = llTop;
    this.refreshLayout = refreshLayout;
    this.rvFamily = rvFamily;
    this.titleView = titleView;
    this.toolbarLayout = toolbarLayout;
    this.tvAgencyCount = tvAgencyCount;
    this.tvAgencyNotice = tvAgencyNotice;
    this.tvId = tvId;
    this.tvInviteMember = tvInviteMember;
    this.tvName = tvName;
    this.tvTypeTitle = tvTypeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, which leaves the root detached and without LayoutParams from the
   * layout_ attributes on its XML root element; use the three-argument overload when a parent is
   * known.
   */
  @NonNull
  public static ActivityFamilyLiveDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyLiveDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build LayoutParams from the root's
    // layout_ attributes, while still returning the inflated root rather than the parent, which
    // bind needs as its starting point.
    View root = inflater.inflate(R.layout.activity_family_live_data, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree, not only one from inflate, as long as it contains every ID looked up
   * below with the matching view type and has a FrameLayout root.
   */
  @NonNull
  public static ActivityFamilyLiveDataBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the exception below, which reports its ID.
    int id;
    missingId: {
      // id is assigned before each lookup so that, on a break, it still holds the ID that failed.
      // If etHostId is missing, for example, the two earlier lookups succeed and the message names
      // the etHostId resource.
      id = R.id.appBarLayout;
      // The target type comes from the local variable, so a view under this ID that is not an
      // AppBarLayout causes a ClassCastException rather than the missing-view exception.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.etHostId;
      EditText etHostId = ViewBindings.findChildViewById(rootView, id);
      if (etHostId == null) {
        break missingId;
      }

      id = R.id.flTopView;
      FrameLayout flTopView = ViewBindings.findChildViewById(rootView, id);
      if (flTopView == null) {
        break missingId;
      }

      id = R.id.hsTime;
      HorizontalScrollView hsTime = ViewBindings.findChildViewById(rootView, id);
      if (hsTime == null) {
        break missingId;
      }

      id = R.id.ivBlurIcon;
      ImageView ivBlurIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurIcon == null) {
        break missingId;
      }

      // Looked up under iv_clear, not ivClear; a change to that ID in the layout must be mirrored
      // in this constant.
      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivDeleteMember;
      ImageView ivDeleteMember = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteMember == null) {
        break missingId;
      }

      id = R.id.ivEditLiveAgency;
      ImageView ivEditLiveAgency = ViewBindings.findChildViewById(rootView, id);
      if (ivEditLiveAgency == null) {
        break missingId;
      }

      id = R.id.ivLiveIcon;
      ImageView ivLiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveIcon == null) {
        break missingId;
      }

      id = R.id.llBottomView;
      LinearLayout llBottomView = ViewBindings.findChildViewById(rootView, id);
      if (llBottomView == null) {
        break missingId;
      }

      id = R.id.llDataTitle;
      LinearLayout llDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (llDataTitle == null) {
        break missingId;
      }

      id = R.id.llManagerAction;
      LinearLayout llManagerAction = ViewBindings.findChildViewById(rootView, id);
      if (llManagerAction == null) {
        break missingId;
      }

      id = R.id.llSearch;
      FrameLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.llTime;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvFamily;
      RecyclerView rvFamily = ViewBindings.findChildViewById(rootView, id);
      if (rvFamily == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tvAgencyCount;
      TextView tvAgencyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAgencyCount == null) {
        break missingId;
      }

      id = R.id.tvAgencyNotice;
      TextView tvAgencyNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvAgencyNotice == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvInviteMember;
      TextView tvInviteMember = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteMember == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Likewise looked up under tv_type_title. This is the last check, so reaching the
      // constructor means all 26 views were found.
      id = R.id.tv_type_title;
      TextView tvTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      // The root itself is never looked up by ID, only cast, so a layout whose root element is not
      // a FrameLayout fails here with a ClassCastException.
      return new ActivityFamilyLiveDataBinding((FrameLayout) rootView, appBarLayout,
          coordinatorLayout, etHostId, flTopView, hsTime, ivBlurIcon, ivClear, ivDeleteMember,
          ivEditLiveAgency, ivLiveIcon, llBottomView, llDataTitle, llManagerAction, llSearch,
          llTime, llTop, refreshLayout, rvFamily, titleView, toolbarLayout, tvAgencyCount,
          tvAgencyNotice, tvId, tvInviteMember, tvName, tvTypeTitle);
    }
    // getResourceName yields the full package:type/entry name, so the message identifies the view
    // where the numeric ID alone would not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
