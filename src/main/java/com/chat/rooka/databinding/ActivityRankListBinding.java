/*
 * Binds the activity_rank_list layout, whose root is a LinearLayout, to typed references for five
 * named children. Both inflate overloads pass through bind. bind either returns a binding with
 * every field filled or throws, naming the first child it could not find. Lookups run in a fixed
 * order: flTitle, llTabs, rankVp, tabScrollView, titleView.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.chat.rooka.R;
import com.chat.rooka.ui.view.TitleView;

public final class ActivityRankListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final ViewPager rankVp;

  @NonNull
  public final HorizontalScrollView tabScrollView;

  @NonNull
  public final TitleView titleView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityRankListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flTitle,
      @NonNull LinearLayout llTabs, @NonNull ViewPager rankVp,
      @NonNull HorizontalScrollView tabScrollView, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.flTitle = flTitle;
    this.llTabs = llTabs;
    this.rankVp = rankVp;
    this.tabScrollView = tabScrollView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRankListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the result has no parent layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. If attachToParent is true and parent is
    // null, the call fails at addView.
    View root = inflater.inflate(R.layout.activity_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRankListBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    missingId: {
      // Because id is assigned before the lookup, a failed lookup leaves it naming this view for
      // the error message.
      id = R.id.flTitle;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.llTabs;
      LinearLayout llTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
        break missingId;
      }

      id = R.id.rankVp;
      ViewPager rankVp = ViewBindings.findChildViewById(rootView, id);
      if (rankVp == null) {
        break missingId;
      }

      id = R.id.tabScrollView;
      HorizontalScrollView tabScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tabScrollView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityRankListBinding((LinearLayout) rootView, flTitle, llTabs, rankVp,
          tabScrollView, titleView);
    }
    // Example: if tabScrollView is missing, the three earlier lookups have passed, id holds
    // R.id.tabScrollView, and the message ends in id/tabScrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
