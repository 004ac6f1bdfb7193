/*
 * Binds the view_level layout to typed fields. inflate builds the tree from the layout resource
 * and passes its root to bind. bind resolves six views by ID: three ImageViews, an SVGAImageView
 * and two TextViews. It then hands them with the LinearLayout root to the private constructor. A
 * binding exists only when every lookup succeeds. Otherwise bind throws and names the first ID it
 * could not find.
 */
package com.chat.common.databinding;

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

import com.chat.common.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ViewLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAuth;

  @NonNull
  public final ImageView ivFamilyMedal;

  @NonNull
  public final SVGAImageView ivSSVipLevel;

  @NonNull
  public final ImageView ivSVipLevel;

  @NonNull
  public final TextView tvLevelCharm;

  @NonNull
  public final TextView tvLevelWealth;

  private ViewLevelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAuth,
      @NonNull ImageView ivFamilyMedal, @NonNull SVGAImageView ivSSVipLevel,
      @NonNull ImageView ivSVipLevel, @NonNull TextView tvLevelCharm,
      @NonNull TextView tvLevelWealth) {
    this.rootView = rootView;
    this.ivAuth = ivAuth;
    this.ivFamilyMedal = ivFamilyMedal;
    this.ivSSVipLevel = ivSSVipLevel;
    this.ivSVipLevel = ivSVipLevel;
    this.tvLevelCharm = tvLevelCharm;
    this.tvLevelWealth = tvLevelWealth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root that bind needs. When
    // attachToParent is true, the root is added to parent afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.view_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLevelBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups stop at the first miss. For example, if ivSSVipLevel is absent, id still
    // holds R.id.ivSSVipLevel at the break, so ivSVipLevel, tvLevelCharm and tvLevelWealth are
    // never searched and that ID is reported.
    missingId: {
      id = R.id.ivAuth;
      ImageView ivAuth = ViewBindings.findChildViewById(rootView, id);
      if (ivAuth == null) {
        break missingId;
      }

      id = R.id.ivFamilyMedal;
      ImageView ivFamilyMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyMedal == null) {
        break missingId;
      }

      id = R.id.ivSSVipLevel;
      // The result type comes from the variable. If the view with this ID is not an SVGAImageView,
      // the assignment throws ClassCastException instead of returning null.
      SVGAImageView ivSSVipLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivSSVipLevel == null) {
        break missingId;
      }

      id = R.id.ivSVipLevel;
      ImageView ivSVipLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivSVipLevel == null) {
        break missingId;
      }

      id = R.id.tvLevelCharm;
      TextView tvLevelCharm = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelCharm == null) {
        break missingId;
      }

      id = R.id.tvLevelWealth;
      TextView tvLevelWealth = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelWealth == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new ViewLevelBinding((LinearLayout) rootView, ivAuth, ivFamilyMedal, ivSSVipLevel,
          ivSVipLevel, tvLevelCharm, tvLevelWealth);
    }
    // The thrown message contains the qualified resource name of the missing ID, such as the
    // package, the id type and the entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
