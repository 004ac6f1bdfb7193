/*
 * Binds a row layout whose LinearLayout root holds an ImageView ivHead1, a nested LinearLayout
 * llItem1 and a TextView tvTxt1. The inflate overloads inflate the layout detached, optionally add
 * it to a parent and then call bind. bind resolves the three ids in order and throws a
 * NullPointerException naming the first one it cannot find among the root's descendants.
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

public final class ViewSsVipMsgMoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead1;

  @NonNull
  public final LinearLayout llItem1;

  @NonNull
  public final TextView tvTxt1;

  /**
   * Private, so every instance goes through bind and holds three non-null child views.
   */
  private ViewSsVipMsgMoveBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead1,
      @NonNull LinearLayout llItem1, @NonNull TextView tvTxt1) {
    this.rootView = rootView;
    this.ivHead1 = ivHead1;
    this.llItem1 = llItem1;
    this.tvTxt1 = tvTxt1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSsVipMsgMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSsVipMsgMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root, not the parent; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.view_ss_vip_msg_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSsVipMsgMoveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order is ivHead1, llItem1, tvTxt1. If only tvTxt1 is absent, the first two are found
    // and id equals R.id.tvTxt1 when the block exits.
    missingId: {
      id = R.id.ivHead1;
      ImageView ivHead1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHead1 == null) {
        break missingId;
      }

      id = R.id.llItem1;
      LinearLayout llItem1 = ViewBindings.findChildViewById(rootView, id);
      if (llItem1 == null) {
        break missingId;
      }

      id = R.id.tvTxt1;
      TextView tvTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt1 == null) {
        break missingId;
      }

      return new ViewSsVipMsgMoveBinding((LinearLayout) rootView, ivHead1, llItem1, tvTxt1);
    }
    // getResourceName turns the numeric id back into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
