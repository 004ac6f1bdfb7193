/*
 * Binds the SmartRefreshLayout and RecyclerView of the fragment_room_list layout, whose root is a
 * LinearLayout. Both inflate overloads inflate the layout and pass the root to bind, which finds
 * roomRefresh and then rvRoomList. Only when both are found does it build the binding; otherwise
 * it throws a NullPointerException naming the first one missing. The fields are final and public,
 * and getRoot returns the stored root.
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

public final class FragmentRoomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout roomRefresh;

  @NonNull
  public final RecyclerView rvRoomList;

  private FragmentRoomListBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout roomRefresh, @NonNull RecyclerView rvRoomList) {
    this.rootView = rootView;
    this.roomRefresh = roomRefresh;
    this.rvRoomList = rvRoomList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned detached and without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root for bind. The separate addView
    // attaches it when requested and throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before each search, the error path names the first missing view, and any
    // remaining lookup is skipped.
    missingId: {
      id = R.id.roomRefresh;
      SmartRefreshLayout roomRefresh = ViewBindings.findChildViewById(rootView, id);
      if (roomRefresh == null) {
        break missingId;
      }

      id = R.id.rvRoomList;
      RecyclerView rvRoomList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomList == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LinearLayout.
      return new FragmentRoomListBinding((LinearLayout) rootView, roomRefresh, rvRoomList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
