/*
 * Binds view_family_data, a LinearLayout root with a title TextView and a value TextView. inflate
 * creates the tree and passes it to bind. bind finds tv_data_title and then tv_data_value and
 * returns the holder. If either one is absent, bind throws a NullPointerException naming the first
 * missing id.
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

public final class ViewFamilyDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDataTitle;

  @NonNull
  public final TextView tvDataValue;

  private ViewFamilyDataBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDataTitle,
      @NonNull TextView tvDataValue) {
    this.rootView = rootView;
    this.tvDataTitle = tvDataTitle;
    this.tvDataValue = tvDataValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFamilyDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFamilyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching waits for addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_family_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFamilyDataBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The title is checked first. If both children are missing, only tv_data_title is named,
      // because the break skips the second lookup.
      id = R.id.tv_data_title;
      TextView tvDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTitle == null) {
        break missingId;
      }

      id = R.id.tv_data_value;
      TextView tvDataValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDataValue == null) {
        break missingId;
      }

      // Both children were found by this point. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ViewFamilyDataBinding((LinearLayout) rootView, tvDataTitle, tvDataValue);
    }
    // id holds whichever lookup failed, and its full resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
