/*
 * Binds the item_select_country layout to one ImageView and two TextViews under a LinearLayout
 * root. inflate builds the tree and passes its root to bind. bind finds the children by id in the
 * order ivArea, tvArea, tvAreaIndex and throws on the first one that is absent. An instance that
 * comes back therefore has all three fields non-null.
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

public final class ItemSelectCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArea;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvAreaIndex;

  private ItemSelectCountryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArea,
      @NonNull TextView tvArea, @NonNull TextView tvAreaIndex) {
    this.rootView = rootView;
    this.ivArea = ivArea;
    this.tvArea = tvArea;
    this.tvAreaIndex = tvAreaIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters; because attachToRoot is false, bind gets the
    // layout root, not the parent.
    View root = inflater.inflate(R.layout.item_select_country, parent, false);
    // With attachToParent true, the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectCountryBinding bind(@NonNull View rootView) {
    // Written before each lookup and kept on failure, so the error path below reports the first
    // missing child.
    int id;
    missingId: {
      id = R.id.iv_area;
      ImageView ivArea = ViewBindings.findChildViewById(rootView, id);
      if (ivArea == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_area_index;
      TextView tvAreaIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaIndex == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ItemSelectCountryBinding((LinearLayout) rootView, ivArea, tvArea, tvAreaIndex);
    }
    // Example: if tv_area is missing, ivArea is found, id stays R.id.tv_area, and the message
    // reports its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
