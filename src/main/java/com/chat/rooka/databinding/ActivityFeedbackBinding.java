/*
 * Binds the views of the activity_feedback layout, including a RecyclerView, a TitleView and a
 * FlowLayout, to typed fields. inflate builds the tree and hands its root to bind. bind resolves
 * seven IDs one after another and throws on the first absent view. Only when all are found does it
 * build the binding around the LinearLayout root.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.common.view.FlowLayout;
import com.chat.rooka.R;
import com.chat.rooka.ui.view.TitleView;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivAddVideo;

  @NonNull
  public final RecyclerView rvPic;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Its type is com.chat.common.view.FlowLayout, so the type_fl view in the layout must be that
   * class or a subclass for the typed lookup in bind to pass.
   */
  @NonNull
  public final FlowLayout typeFl;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull ImageView ivAddVideo, @NonNull RecyclerView rvPic, @NonNull TitleView titleView,
      @NonNull TextView tvCount, @NonNull TextView tvSubmit, @NonNull FlowLayout typeFl) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivAddVideo = ivAddVideo;
    this.rvPic = rvPic;
    this.titleView = titleView;
    this.tvCount = tvCount;
    this.tvSubmit = tvSubmit;
    this.typeFl = typeFl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's LayoutParams for the root
    // while returning the root itself; a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id first, then looks it up and casts to the local's type. A wrong view type
   * throws ClassCastException, while an absent one breaks to the error path.
   */
  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the exception below, which reports its ID.
    int id;
    missingId: {
      // The IDs here use underscores (et_input, rv_pic and so on) while fields use camel case; the
      // field names do not affect lookup, only these constants do.
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_add_video;
      ImageView ivAddVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivAddVideo == null) {
        break missingId;
      }

      id = R.id.rv_pic;
      RecyclerView rvPic = ViewBindings.findChildViewById(rootView, id);
      if (rvPic == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.type_fl;
      FlowLayout typeFl = ViewBindings.findChildViewById(rootView, id);
      if (typeFl == null) {
        break missingId;
      }

      // All seven views exist at this point; the root cast requires the layout's root element to
      // be a LinearLayout.
      return new ActivityFeedbackBinding((LinearLayout) rootView, etInput, ivAddVideo, rvPic,
          titleView, tvCount, tvSubmit, typeFl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
