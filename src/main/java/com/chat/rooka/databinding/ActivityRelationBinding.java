/*
 * Binds the activity_relation layout, whose root is a LinearLayout, to typed references for a
 * ViewPager, a MagicIndicator and a TitleView. Both inflate overloads end in bind. bind checks
 * these three children in order and either returns a binding with none of them null or throws,
 * naming the first one that is absent.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.chat.rooka.R;
import com.chat.rooka.ui.view.TitleView;
import com.chat.rooka.ui.view.indicator.MagicIndicator;

public final class ActivityRelationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager relationVp;

  @NonNull
  public final MagicIndicator tabRelation;

  @NonNull
  public final TitleView titleView;

  /**
   * Private; bind calls this only after all three lookups have succeeded.
   */
  private ActivityRelationBinding(@NonNull LinearLayout rootView, @NonNull ViewPager relationVp,
      @NonNull MagicIndicator tabRelation, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.relationVp = relationVp;
    this.tabRelation = tabRelation;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRelationBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, not attached: the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root comes back. The parent must be non-null
    // when attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.activity_relation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRelationBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    missingId: {
      // Setting id before the lookup lets a failure report this view by name.
      id = R.id.relationVp;
      ViewPager relationVp = ViewBindings.findChildViewById(rootView, id);
      if (relationVp == null) {
        break missingId;
      }

      id = R.id.tabRelation;
      MagicIndicator tabRelation = ViewBindings.findChildViewById(rootView, id);
      if (tabRelation == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityRelationBinding((LinearLayout) rootView, relationVp, tabRelation,
          titleView);
    }
    // Example: if relationVp is missing, the very first lookup breaks out, and the message ends in
    // id/relationVp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
