/*
 * Binds the views of the activity_fb_back layout (five EditText fields, two LinearLayout groups
 * and three TextView fields) so callers can use them directly. inflate produces the tree and
 * passes its root to bind. bind checks each of the ten IDs in declaration order before calling the
 * private constructor, stopping at the first one absent. getRoot returns the root LinearLayout
 * held from that bind call.
 */
package com.chat.rooka.databinding;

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

import com.chat.rooka.R;

public final class ActivityFbBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPwd1;

  @NonNull
  public final EditText etPwd2;

  @NonNull
  public final EditText etUserId;

  @NonNull
  public final LinearLayout llBindEmail;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvSend;

  private ActivityFbBackBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etEmail, @NonNull EditText etPwd1, @NonNull EditText etPwd2,
      @NonNull EditText etUserId, @NonNull LinearLayout llBindEmail,
      @NonNull LinearLayout llCheck, @NonNull TextView tvBind, @NonNull TextView tvCheck,
      @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etEmail = etEmail;
    this.etPwd1 = etPwd1;
    this.etPwd2 = etPwd2;
    this.etUserId = etUserId;
    this.llBindEmail = llBindEmail;
    this.llCheck = llCheck;
    this.tvBind = tvBind;
    this.tvCheck = tvCheck;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFbBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root comes back detached, and the
    // layout_ attributes of its XML root are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFbBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by the explicit addView below, so the
    // returned view is the root itself and not the parent.
    View root = inflater.inflate(R.layout.activity_fb_back, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order matters only for the error: the first ID in this sequence that has no view is the one
   * reported, even if later ones are missing too.
   */
  @NonNull
  public static ActivityFbBackBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the exception below, which reports its ID.
    int id;
    missingId: {
      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPwd1;
      EditText etPwd1 = ViewBindings.findChildViewById(rootView, id);
      if (etPwd1 == null) {
        break missingId;
      }

      id = R.id.etPwd2;
      EditText etPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (etPwd2 == null) {
        break missingId;
      }

      id = R.id.etUserId;
      EditText etUserId = ViewBindings.findChildViewById(rootView, id);
      if (etUserId == null) {
        break missingId;
      }

      id = R.id.llBindEmail;
      LinearLayout llBindEmail = ViewBindings.findChildViewById(rootView, id);
      if (llBindEmail == null) {
        break missingId;
      }

      id = R.id.llCheck;
      LinearLayout llCheck = ViewBindings.findChildViewById(rootView, id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.tvBind;
      TextView tvBind = ViewBindings.findChildViewById(rootView, id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tvCheck;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // Casting the root to LinearLayout ties this binding to layouts whose root element is a
      // LinearLayout or a subclass; any other root throws ClassCastException here.
      return new ActivityFbBackBinding((LinearLayout) rootView, etCode, etEmail, etPwd1, etPwd2,
          etUserId, llBindEmail, llCheck, tvBind, tvCheck, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
