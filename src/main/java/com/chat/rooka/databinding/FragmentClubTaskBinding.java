/*
 * Binds the views of the fragment_club_task layout to typed fields, in the same way as the club
 * detail binding. inflate creates the layout and passes its root to bind, and bind fetches each
 * required child by id in a fixed order. When all are present, bind builds the instance; otherwise
 * it throws, naming the first id that is absent. The root must be a LinearLayout.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;
import com.chat.rooka.ui.view.ClubLevelView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentClubTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ClubLevelView clubLevel;

  @NonNull
  public final LinearLayout llTopBg;

  @NonNull
  public final RecyclerView rvClubTask;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvDailyValue;

  @NonNull
  public final TextView tvMonthValue;

  /**
   * Called only from bind, with every reference already checked to be non-null.
   */
  private FragmentClubTaskBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ClubLevelView clubLevel,
      @NonNull LinearLayout llTopBg, @NonNull RecyclerView rvClubTask,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView tvDailyValue,
      @NonNull TextView tvMonthValue) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clubLevel = clubLevel;
    this.llTopBg = llTopBg;
    this.rvClubTask = rvClubTask;
    this.toolbarLayout = toolbarLayout;
    this.tvDailyValue = tvDailyValue;
    this.tvMonthValue = tvMonthValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClubTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that bind gets the layout's root rather than the parent. A non-null
    // parent still supplies the root's layout params, and attachToParent true requires that parent
    // to be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_club_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClubTaskBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw after this block, with id still set to the missing
    // view's id. The message therefore names the first missing view in this order: rvClubTask, for
    // example, when both it and tvMonthValue are absent.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.clubLevel;
      ClubLevelView clubLevel = ViewBindings.findChildViewById(rootView, id);
      if (clubLevel == null) {
        break missingId;
      }

      id = R.id.llTopBg;
      LinearLayout llTopBg = ViewBindings.findChildViewById(rootView, id);
      if (llTopBg == null) {
        break missingId;
      }

      id = R.id.rvClubTask;
      RecyclerView rvClubTask = ViewBindings.findChildViewById(rootView, id);
      if (rvClubTask == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tvDailyValue;
      TextView tvDailyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyValue == null) {
        break missingId;
      }

      id = R.id.tvMonthValue;
      TextView tvMonthValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthValue == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root passed to bind is not a LinearLayout.
      return new FragmentClubTaskBinding((LinearLayout) rootView, appBarLayout, clubLevel, llTopBg,
          rvClubTask, toolbarLayout, tvDailyValue, tvMonthValue);
    }
    // Turns the id into its resource name for the message. Throwing NullPointerException here
    // means bind never returns a binding with a field left unset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
