/*
 * Binds the activity_recycle_view layout, rooted at a FrameLayout, to typed references for a
 * RecyclerView, a SmartRefreshLayout, a WaveSideBar and a TitleView. Both inflate overloads finish
 * in bind, which looks up these four children and throws at the first one missing. The rlContainer
 * field is the root itself, so the root is reachable both through getRoot and through rlContainer.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.common.view.WaveSideBar;
import com.chat.rooka.R;
import com.chat.rooka.ui.view.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityRecycleViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout rlContainer;

  @NonNull
  public final WaveSideBar sideBar;

  @NonNull
  public final TitleView titleView;

  private ActivityRecycleViewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recycleView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull FrameLayout rlContainer, @NonNull WaveSideBar sideBar,
      @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
    this.rlContainer = rlContainer;
    this.sideBar = sideBar;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecycleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecycleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root comes back. The parent must be non-null
    // when attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.activity_recycle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecycleViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the view that was not found.
      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // rlContainer is the root view itself, taken by cast and not searched for. It needs no id
      // update and can never trigger the missing-view error. If the root is not a FrameLayout,
      // this cast throws ClassCastException once the first two lookups have passed.
      FrameLayout rlContainer = (FrameLayout) rootView;

      id = R.id.sideBar;
      WaveSideBar sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // This is the same cast as for rlContainer, so a root of another type has already failed
      // above.
      return new ActivityRecycleViewBinding((FrameLayout) rootView, recycleView, refreshLayout,
          rlContainer, sideBar, titleView);
    }
    // Example: if sideBar is missing, id holds R.id.sideBar from the step after the cast, and the
    // message ends in id/sideBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
