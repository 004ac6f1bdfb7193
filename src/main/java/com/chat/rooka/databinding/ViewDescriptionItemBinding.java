/*
 * Binds view_description_item, a LinearLayout root with an icon ImageView and title and
 * description TextViews. inflate creates the tree and passes it to bind. bind looks up each child
 * by id in a fixed order and builds the holder only when all three are found. Otherwise it throws
 * a NullPointerException that names the first id it could not find.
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

public final class ViewDescriptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDescriptionIcon;

  @NonNull
  public final TextView tvDesDesc;

  @NonNull
  public final TextView tvDesTitle;

  private ViewDescriptionItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDescriptionIcon, @NonNull TextView tvDesDesc,
      @NonNull TextView tvDesTitle) {
    this.rootView = rootView;
    this.ivDescriptionIcon = ivDescriptionIcon;
    this.tvDesDesc = tvDesDesc;
    this.tvDesTitle = tvDesTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDescriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDescriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_description_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDescriptionItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The lookup order decides which id gets reported. For example, if the icon is present but
      // tv_des_desc is missing, id still holds R.id.tv_des_desc when the block is left, and
      // tv_des_title is never searched.
      id = R.id.iv_description_icon;
      ImageView ivDescriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDescriptionIcon == null) {
        break missingId;
      }

      id = R.id.tv_des_desc;
      TextView tvDesDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesDesc == null) {
        break missingId;
      }

      id = R.id.tv_des_title;
      TextView tvDesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDesTitle == null) {
        break missingId;
      }

      // After all three children are found, this cast still throws ClassCastException if the root
      // is not a LinearLayout.
      return new ViewDescriptionItemBinding((LinearLayout) rootView, ivDescriptionIcon, tvDesDesc,
          tvDesTitle);
    }
    // getResourceName turns the int id into its full resource name, which becomes the readable
    // part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
