/*
 * Gives typed access to the views of the SVip level dialog layout, whose root is a LinearLayout.
 * inflate builds R.layout.dialog_s_vip_level and hands the root to bind. bind looks up five
 * required children in order and either returns the binding or throws naming the first missing ID.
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

public final class DialogSVipLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  /**
   * Found as a child by ID, so unlike in the share dialog binding it is a separate view from the
   * root.
   */
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOk;

  private DialogSVipLevelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPreview,
      @NonNull LinearLayout llBg, @NonNull TextView tvDesc, @NonNull TextView tvName,
      @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.llBg = llBg;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSVipLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSVipLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind receives the layout root; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_s_vip_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSVipLevelBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id holding the missing view's ID. Lookups run ivPreview,
    // llBg, tvDesc, tvName, tvOk, so the earliest missing one is reported.
    missingId: {
      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.llBg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a root that is not a LinearLayout throws
      // ClassCastException only once all five children have been found.
      return new DialogSVipLevelBinding((LinearLayout) rootView, ivPreview, llBg, tvDesc, tvName,
          tvOk);
    }
    // The message uses the full resource name of id, not the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
