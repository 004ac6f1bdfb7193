/*
 * Binds the view_live_input layout to typed fields. inflate builds the tree from the layout
 * resource and passes its root to bind. bind finds an EditText and an ImageView by ID. The
 * LinearLayout root is stored twice: as rootView and as the public llLiveInputView. A missing
 * child makes bind throw with that child's resource name.
 */
package com.chat.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.common.R;

public final class ViewLiveInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etLiveMsg;

  @NonNull
  public final ImageView ivLiveSendMsg;

  @NonNull
  public final LinearLayout llLiveInputView;

  private ViewLiveInputBinding(@NonNull LinearLayout rootView, @NonNull EditText etLiveMsg,
      @NonNull ImageView ivLiveSendMsg, @NonNull LinearLayout llLiveInputView) {
    this.rootView = rootView;
    this.etLiveMsg = etLiveMsg;
    this.ivLiveSendMsg = ivLiveSendMsg;
    this.llLiveInputView = llLiveInputView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so the returned view is the layout root. Parent, when given, only
    // supplies layout parameters until it is added below.
    View root = inflater.inflate(R.layout.view_live_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveInputBinding bind(@NonNull View rootView) {
    int id;
    // etLiveMsg is searched first, then ivLiveSendMsg. Whichever is missing first leaves its ID in
    // id for the exception.
    missingId: {
      id = R.id.etLiveMsg;
      EditText etLiveMsg = ViewBindings.findChildViewById(rootView, id);
      if (etLiveMsg == null) {
        break missingId;
      }

      id = R.id.ivLiveSendMsg;
      ImageView ivLiveSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveSendMsg == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children and their descendants, never the root
      // itself. This field is therefore taken by casting the root, and it can never trigger the
      // missing-ID path.
      LinearLayout llLiveInputView = (LinearLayout) rootView;

      // rootView and llLiveInputView refer to the same LinearLayout object.
      return new ViewLiveInputBinding((LinearLayout) rootView, etLiveMsg, ivLiveSendMsg, llLiveInputView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
