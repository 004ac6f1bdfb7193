/*
 * Binds the view_club_medal layout, a FrameLayout root holding a background ImageView and a
 * TextView, to typed public fields. Either inflate overload builds the view tree and hands it to
 * bind. bind checks that each required child exists and then builds the holder. bind can also be
 * called directly on a view tree that is already inflated.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;

public final class ViewClubMedalBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is the same object that is stored in flClubMedal.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flClubMedal;

  @NonNull
  public final ImageView ivMedalNameBgMy;

  @NonNull
  public final TextView tvMedalNameMy;

  private ViewClubMedalBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flClubMedal,
      @NonNull ImageView ivMedalNameBgMy, @NonNull TextView tvMedalNameMy) {
    this.rootView = rootView;
    this.flClubMedal = flClubMedal;
    this.ivMedalNameBgMy = ivMedalNameBgMy;
    this.tvMedalNameMy = tvMedalNameMy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClubMedalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClubMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent build layout params from the XML attributes
    // without attaching the root. Attaching happens only through addView below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_club_medal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClubMedalBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The root itself serves as this field, so it is not searched for by id. A root that is not
      // a FrameLayout fails here with ClassCastException.
      FrameLayout flClubMedal = (FrameLayout) rootView;

      id = R.id.ivMedalNameBgMy;
      ImageView ivMedalNameBgMy = ViewBindings.findChildViewById(rootView, id);
      if (ivMedalNameBgMy == null) {
        break missingId;
      }

      id = R.id.tvMedalNameMy;
      TextView tvMedalNameMy = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalNameMy == null) {
        break missingId;
      }

      // Reached only when both lookups returned a view, so every field passed to the private
      // constructor is non-null.
      return new ViewClubMedalBinding((FrameLayout) rootView, flClubMedal, ivMedalNameBgMy,
          tvMedalNameMy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
