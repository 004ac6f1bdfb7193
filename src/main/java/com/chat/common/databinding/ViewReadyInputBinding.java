/*
 * Binds the view_ready_input layout to typed fields. inflate builds the tree from the layout
 * resource and passes its root to bind. bind finds an EditText, two TextViews and a plain View by
 * ID. It reuses the LinearLayout root as llViewReadyInputView. All lookups must succeed before the
 * private constructor runs. Otherwise bind throws, naming the first missing ID.
 */
package com.chat.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.common.R;

public final class ViewReadyInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNoticeContent;

  @NonNull
  public final LinearLayout llViewReadyInputView;

  @NonNull
  public final TextView tvNoticeCount;

  @NonNull
  public final TextView tvSetNotice;

  @NonNull
  public final View viewNoticeLine;

  private ViewReadyInputBinding(@NonNull LinearLayout rootView, @NonNull EditText etNoticeContent,
      @NonNull LinearLayout llViewReadyInputView, @NonNull TextView tvNoticeCount,
      @NonNull TextView tvSetNotice, @NonNull View viewNoticeLine) {
    this.rootView = rootView;
    this.etNoticeContent = etNoticeContent;
    this.llViewReadyInputView = llViewReadyInputView;
    this.tvNoticeCount = tvNoticeCount;
    this.tvSetNotice = tvSetNotice;
    this.viewNoticeLine = viewNoticeLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReadyInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReadyInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root that bind expects. Attaching is
    // done by hand afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_ready_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReadyInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run etNoticeContent, tvNoticeCount, tvSetNotice, viewNoticeLine. The first miss
    // breaks to the throw with its ID still in id.
    missingId: {
      id = R.id.etNoticeContent;
      EditText etNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (etNoticeContent == null) {
        break missingId;
      }

      // This is the root itself, taken by cast because findChildViewById does not match the root.
      // The cast also requires a LinearLayout root before any further lookup runs.
      LinearLayout llViewReadyInputView = (LinearLayout) rootView;

      id = R.id.tvNoticeCount;
      TextView tvNoticeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeCount == null) {
        break missingId;
      }

      id = R.id.tvSetNotice;
      TextView tvSetNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvSetNotice == null) {
        break missingId;
      }

      id = R.id.viewNoticeLine;
      // Typed as plain View, so a view of any class carrying this ID is accepted.
      View viewNoticeLine = ViewBindings.findChildViewById(rootView, id);
      if (viewNoticeLine == null) {
        break missingId;
      }

      return new ViewReadyInputBinding((LinearLayout) rootView, etNoticeContent,
          llViewReadyInputView, tvNoticeCount, tvSetNotice, viewNoticeLine);
    }
    // The message contains the fully qualified resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
