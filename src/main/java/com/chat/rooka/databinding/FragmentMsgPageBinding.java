/*
 * Binds the twelve views of the fragment_msg_page layout, whose root is a LinearLayout, to final
 * public fields: frames, banner dot and pager views, and title and message text views. Both
 * inflate overloads inflate the layout and hand its root to bind, and bind can also be called on
 * an existing root. bind looks up each view in a fixed order and builds the binding only when all
 * twelve are found. Otherwise it throws, naming the first view it could not find. Callers reach
 * the root through getRoot and the children through the public fields.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.chat.rooka.R;

public final class FragmentMsgPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final FrameLayout flMsgContainer;

  @NonNull
  public final FrameLayout flMsgFeedback;

  @NonNull
  public final FrameLayout flMsgRequest;

  @NonNull
  public final FrameLayout flSystem;

  @NonNull
  public final LinearLayout llBannerDot;

  @NonNull
  public final TextView tvFeedbackTitle;

  @NonNull
  public final TextView tvRequestMsg;

  @NonNull
  public final TextView tvRequestTitle;

  @NonNull
  public final TextView tvSystemMsg;

  @NonNull
  public final TextView tvSystemName;

  @NonNull
  public final ViewPager vpBanner;

  private FragmentMsgPageBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flBanner,
      @NonNull FrameLayout flMsgContainer, @NonNull FrameLayout flMsgFeedback,
      @NonNull FrameLayout flMsgRequest, @NonNull FrameLayout flSystem,
      @NonNull LinearLayout llBannerDot, @NonNull TextView tvFeedbackTitle,
      @NonNull TextView tvRequestMsg, @NonNull TextView tvRequestTitle, @NonNull TextView tvSystemMsg,
      @NonNull TextView tvSystemName, @NonNull ViewPager vpBanner) {
    this.rootView = rootView;
    this.flBanner = flBanner;
    this.flMsgContainer = flMsgContainer;
    this.flMsgFeedback = flMsgFeedback;
    this.flMsgRequest = flMsgRequest;
    this.flSystem = flSystem;
    this.llBannerDot = llBannerDot;
    this.tvFeedbackTitle = tvFeedbackTitle;
    this.tvRequestMsg = tvRequestMsg;
    this.tvRequestTitle = tvRequestTitle;
    this.tvSystemMsg = tvSystemMsg;
    this.tvSystemName = tvSystemName;
    this.vpBanner = vpBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMsgPageBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form uses no parent, so the returned view is detached and has no parent
    // LayoutParams applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMsgPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent shape the LayoutParams while the call still returns
    // the layout's own root. Attaching happens separately below, so bind always gets that root. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_msg_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMsgPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run top to bottom, and id is written just before each one. For example, if flBanner
    // and flMsgContainer are found but flMsgFeedback is not, the block breaks with id equal to
    // R.id.flMsgFeedback. The remaining nine views are never searched, and the exception names
    // flMsgFeedback.
    missingId: {
      id = R.id.flBanner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.flMsgContainer;
      FrameLayout flMsgContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMsgContainer == null) {
        break missingId;
      }

      id = R.id.flMsgFeedback;
      FrameLayout flMsgFeedback = ViewBindings.findChildViewById(rootView, id);
      if (flMsgFeedback == null) {
        break missingId;
      }

      id = R.id.flMsgRequest;
      FrameLayout flMsgRequest = ViewBindings.findChildViewById(rootView, id);
      if (flMsgRequest == null) {
        break missingId;
      }

      id = R.id.flSystem;
      FrameLayout flSystem = ViewBindings.findChildViewById(rootView, id);
      if (flSystem == null) {
        break missingId;
      }

      id = R.id.llBannerDot;
      // findChildViewById is generic, so the result is cast to LinearLayout at this assignment. A
      // view of another class under this id throws ClassCastException instead of taking the
      // missing-view path.
      LinearLayout llBannerDot = ViewBindings.findChildViewById(rootView, id);
      if (llBannerDot == null) {
        break missingId;
      }

      id = R.id.tvFeedbackTitle;
      TextView tvFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.tvRequestMsg;
      TextView tvRequestMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestMsg == null) {
        break missingId;
      }

      id = R.id.tvRequestTitle;
      TextView tvRequestTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestTitle == null) {
        break missingId;
      }

      id = R.id.tvSystemMsg;
      TextView tvSystemMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemMsg == null) {
        break missingId;
      }

      id = R.id.tvSystemName;
      TextView tvSystemName = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemName == null) {
        break missingId;
      }

      id = R.id.vpBanner;
      ViewPager vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views. The cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new FragmentMsgPageBinding((LinearLayout) rootView, flBanner, flMsgContainer,
          flMsgFeedback, flMsgRequest, flSystem, llBannerDot, tvFeedbackTitle, tvRequestMsg,
          tvRequestTitle, tvSystemMsg, tvSystemName, vpBanner);
    }
    // The numeric id is converted to its resource name so the failure message identifies the view
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
