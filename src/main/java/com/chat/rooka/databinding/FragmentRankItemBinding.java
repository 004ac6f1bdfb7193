/*
 * Holds the RecyclerView and TextView of the fragment_rank_item layout, whose root is a
 * FrameLayout. The inflate overloads inflate that layout and pass its root to bind. bind resolves
 * both views, recycleView first and then tvCreateClub, and throws a NullPointerException naming
 * the first one it cannot find. A successfully built binding always has both fields set.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;

public final class FragmentRankItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView tvCreateClub;

  private FragmentRankItemBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recycleView, @NonNull TextView tvCreateClub) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.tvCreateClub = tvCreateClub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the layout root, which bind needs.
    // addView below runs only on request and throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_rank_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id just before each lookup lets the error path report the view that was missing. A
    // missing recycleView stops the search before tvCreateClub is tried.
    missingId: {
      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tvCreateClub;
      TextView tvCreateClub = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateClub == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root, or ClassCastException is thrown.
      return new FragmentRankItemBinding((FrameLayout) rootView, recycleView, tvCreateClub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
