/*
 * Holds typed references to the five views of the fragment_msg layout, whose root is a
 * ConstraintLayout. An instance comes from one of the inflate overloads, which inflate the layout
 * and pass its root to bind, or from calling bind directly on a root the caller already holds.
 * bind finds every required view before the private constructor stores them, so a returned
 * instance never holds a null field. All references are final, so they stay fixed for the life of
 * the binding.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.chat.rooka.R;
import com.chat.rooka.ui.view.indicator.MagicIndicator;
import com.opensource.svgaplayer.SVGAImageView;

public final class FragmentMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flMsg;

  @NonNull
  public final ImageView ivMsgSearch;

  @NonNull
  public final MagicIndicator msgTab;

  @NonNull
  public final ViewPager msgVp;

  @NonNull
  public final SVGAImageView viewTop;

  private FragmentMsgBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flMsg,
      @NonNull ImageView ivMsgSearch, @NonNull MagicIndicator msgTab, @NonNull ViewPager msgVp,
      @NonNull SVGAImageView viewTop) {
    this.rootView = rootView;
    this.flMsg = flMsg;
    this.ivMsgSearch = ivMsgSearch;
    this.msgTab = msgTab;
    this.msgVp = msgVp;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is not attached and its layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent can supply LayoutParams while the inflater returns
    // the layout root itself. With true, it would return the parent, and bind would search the
    // wrong view. If attachToParent is true while parent is null, addView throws.
    View root = inflater.inflate(R.layout.fragment_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMsgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup and leaves the block on the first null. That way id
    // names the first missing view, and no later view is searched.
    missingId: {
      id = R.id.flMsg;
      FrameLayout flMsg = ViewBindings.findChildViewById(rootView, id);
      if (flMsg == null) {
        break missingId;
      }

      id = R.id.ivMsgSearch;
      ImageView ivMsgSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgSearch == null) {
        break missingId;
      }

      id = R.id.msgTab;
      MagicIndicator msgTab = ViewBindings.findChildViewById(rootView, id);
      if (msgTab == null) {
        break missingId;
      }

      id = R.id.msgVp;
      ViewPager msgVp = ViewBindings.findChildViewById(rootView, id);
      if (msgVp == null) {
        break missingId;
      }

      id = R.id.viewTop;
      SVGAImageView viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentMsgBinding((ConstraintLayout) rootView, flMsg, ivMsgSearch, msgTab, msgVp,
          viewTop);
    }
    // getResourceName turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
