/*
 * Binds the three views of the fragment_rank layout, two FrameLayouts and a LinearLayout, under a
 * FrameLayout root. The inflate overloads create the view tree and delegate to bind, which finds
 * the views in a fixed order and hands them to the private constructor. The public fields are
 * final, and bind never returns an instance with a null field. If a view is absent, it throws a
 * NullPointerException naming it.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;

public final class FragmentRankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout llChildContainer;

  @NonNull
  public final LinearLayout llItemTabs;

  private FragmentRankBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull FrameLayout llChildContainer, @NonNull LinearLayout llItemTabs) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.llChildContainer = llChildContainer;
    this.llItemTabs = llItemTabs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is detached and receives no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned unattached, so bind gets that root rather than parent. Attaching
    // is done below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before searching, so the first missing view's id survives the break
    // and later lookups are skipped.
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.llChildContainer;
      // The result is typed as FrameLayout despite the field's prefix. A view of another class
      // under this id throws ClassCastException at this assignment.
      FrameLayout llChildContainer = ViewBindings.findChildViewById(rootView, id);
      if (llChildContainer == null) {
        break missingId;
      }

      id = R.id.llItemTabs;
      LinearLayout llItemTabs = ViewBindings.findChildViewById(rootView, id);
      if (llItemTabs == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout root is a FrameLayout.
      return new FragmentRankBinding((FrameLayout) rootView, flContainer, llChildContainer,
          llItemTabs);
    }
    // The id is converted to its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
