/*
 * Binds item_tiger_dragon_record, a FrameLayout row with four image views, two nested
 * LinearLayouts and three text views. bind resolves the nine children in declaration order. The
 * first null ends the block and turns into a NullPointerException naming that id, so a binding
 * exists only when all nine were found. Callers normally go through an inflate overload, which
 * inflates the layout, optionally adds it to a parent and then calls bind.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;

public final class ItemTigerDragonRecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivResult;

  /**
   * ivRet1, ivRet2 and ivRet3 are three separate required lookups; the layout must contain all
   * three ids or bind throws.
   */
  @NonNull
  public final ImageView ivRet1;

  @NonNull
  public final ImageView ivRet2;

  @NonNull
  public final ImageView ivRet3;

  /**
   * llMyRet and llMyRetValue must both be LinearLayouts; another view type under either id fails
   * the implicit cast in bind.
   */
  @NonNull
  public final LinearLayout llMyRet;

  @NonNull
  public final LinearLayout llMyRetValue;

  @NonNull
  public final TextView tvRetReward;

  @NonNull
  public final TextView tvRetTime;

  @NonNull
  public final TextView tvRetValue;

  private ItemTigerDragonRecordBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivResult,
      @NonNull ImageView ivRet1, @NonNull ImageView ivRet2, @NonNull ImageView ivRet3,
      @NonNull LinearLayout llMyRet, @NonNull LinearLayout llMyRetValue,
      @NonNull TextView tvRetReward, @NonNull TextView tvRetTime, @NonNull TextView tvRetValue) {
    this.rootView = rootView;
    this.ivResult = ivResult;
    this.ivRet1 = ivRet1;
    this.ivRet2 = ivRet2;
    this.ivRet3 = ivRet3;
    this.llMyRet = llMyRet;
    this.llMyRetValue = llMyRetValue;
    this.tvRetReward = tvRetReward;
    this.tvRetTime = tvRetTime;
    this.tvRetValue = tvRetValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTigerDragonRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTigerDragonRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching, so the attach happens only through addView and
    // only when requested. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_tiger_dragon_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTigerDragonRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivResult;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.ivRet1;
      ImageView ivRet1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRet1 == null) {
        break missingId;
      }

      id = R.id.ivRet2;
      ImageView ivRet2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRet2 == null) {
        break missingId;
      }

      id = R.id.ivRet3;
      ImageView ivRet3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRet3 == null) {
        break missingId;
      }

      id = R.id.llMyRet;
      LinearLayout llMyRet = ViewBindings.findChildViewById(rootView, id);
      if (llMyRet == null) {
        break missingId;
      }

      id = R.id.llMyRetValue;
      LinearLayout llMyRetValue = ViewBindings.findChildViewById(rootView, id);
      if (llMyRetValue == null) {
        break missingId;
      }

      id = R.id.tvRetReward;
      TextView tvRetReward = ViewBindings.findChildViewById(rootView, id);
      if (tvRetReward == null) {
        break missingId;
      }

      id = R.id.tvRetTime;
      TextView tvRetTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRetTime == null) {
        break missingId;
      }

      id = R.id.tvRetValue;
      TextView tvRetValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRetValue == null) {
        break missingId;
      }

      // The argument order matches the constructor's parameters, so reordering fields means
      // changing both together.
      return new ItemTigerDragonRecordBinding((FrameLayout) rootView, ivResult, ivRet1, ivRet2,
          ivRet3, llMyRet, llMyRetValue, tvRetReward, tvRetTime, tvRetValue);
    }
    // Example: with the first six views found but tvRetReward absent, id was last set to
    // R.id.tvRetReward, so the message reports that name; later ids are never examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
