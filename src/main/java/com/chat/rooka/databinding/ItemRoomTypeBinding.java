/*
 * Binds the item_room_type layout to three child views under a LinearLayout root. inflate builds
 * the tree and hands the root to bind, which finds each child by id and throws on the first one
 * that is absent. An instance that comes back has non-null ivRoomSeatPreview, tvRoomType and
 * viewSelect.
 */
package com.chat.rooka.databinding;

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

import com.chat.rooka.R;

public final class ItemRoomTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRoomSeatPreview;

  @NonNull
  public final TextView tvRoomType;

  /**
   * Typed as plain View, so only the base View methods are available on it without a cast.
   */
  @NonNull
  public final View viewSelect;

  private ItemRoomTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRoomSeatPreview, @NonNull TextView tvRoomType,
      @NonNull View viewSelect) {
    this.rootView = rootView;
    this.ivRoomSeatPreview = ivRoomSeatPreview;
    this.tvRoomType = tvRoomType;
    this.viewSelect = viewSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching happens separately below.
    View root = inflater.inflate(R.layout.item_room_type, parent, false);
    // When this is true the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomTypeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a failed lookup it identifies the missing view.
    int id;
    missingId: {
      id = R.id.ivRoomSeatPreview;
      ImageView ivRoomSeatPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomSeatPreview == null) {
        break missingId;
      }

      id = R.id.tvRoomType;
      TextView tvRoomType = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomType == null) {
        break missingId;
      }

      id = R.id.viewSelect;
      View viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      // The root is cast to LinearLayout and fails with ClassCastException if the layout root has
      // any other type.
      return new ItemRoomTypeBinding((LinearLayout) rootView, ivRoomSeatPreview, tvRoomType,
          viewSelect);
    }
    // Example: if viewSelect is absent, the first two lookups succeed, id stays R.id.viewSelect,
    // and the message reports its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
