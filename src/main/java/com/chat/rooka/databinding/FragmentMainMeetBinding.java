/*
 * Holds typed references to the two required children of the fragment_main_meet layout, a
 * RecyclerView and a SmartRefreshLayout under a LinearLayout root. inflate builds the layout and
 * passes its root to bind. bind finds both children by id, throws with the resource name of the
 * first one that is absent, and otherwise constructs the binding.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentMainMeetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dataRv;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentMainMeetBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView dataRv,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.dataRv = dataRv;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMeetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMeetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated LinearLayout as the return value, so the cast in bind applies to it
    // and not to parent; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main_meet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMeetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      // The snake_case ids data_rv and refresh_layout map to the camelCase fields; a break leaves
      // id on the failing one for the message below.
      id = R.id.data_rv;
      RecyclerView dataRv = ViewBindings.findChildViewById(rootView, id);
      if (dataRv == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentMainMeetBinding((LinearLayout) rootView, dataRv, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
