/*
 * Binds the fragment_free_coin layout, a LinearLayout root with one required TextView, tvGoTask.
 * The inflate overloads build the view, and bind checks that tvGoTask is present before creating
 * the binding.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;

public final class FragmentFreeCoinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGoTask;

  private FragmentFreeCoinBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGoTask) {
    this.rootView = rootView;
    this.tvGoTask = tvGoTask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_free_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeCoinBinding bind(@NonNull View rootView) {
    // With only one required view, a single null check replaces the labeled block used for longer
    // lists. A missing tvGoTask becomes a NullPointerException carrying its resource name.
    int id = R.id.tvGoTask;
    TextView tvGoTask = ViewBindings.findChildViewById(rootView, id);
    if (tvGoTask == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a LinearLayout, otherwise ClassCastException is thrown.
    return new FragmentFreeCoinBinding((LinearLayout) rootView, tvGoTask);
  }
}
