/*
 * Holds typed references into the view_purchase_item layout: a FrameLayout root with a
 * CircleProgress, a LinearLayout container, two TextViews and two plain Views. Both inflate
 * methods produce the root view and pass it to bind. bind resolves the six children in a fixed
 * order and constructs the binding only if every one is present. The instance stores these
 * references and keeps no other state.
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

import com.chat.common.view.CircleProgress;
import com.chat.rooka.R;

public final class ViewPurchaseItemBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleProgress circleProgress;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvCoinCount;

  @NonNull
  public final TextView tvPrice;

  /**
   * viewRing1 and viewRing2 are plain Views, so only base View operations are available on them.
   */
  @NonNull
  public final View viewRing1;

  @NonNull
  public final View viewRing2;

  private ViewPurchaseItemBinding(@NonNull FrameLayout rootView,
      @NonNull CircleProgress circleProgress, @NonNull LinearLayout llContainer,
      @NonNull TextView tvCoinCount, @NonNull TextView tvPrice, @NonNull View viewRing1,
      @NonNull View viewRing2) {
    this.rootView = rootView;
    this.circleProgress = circleProgress;
    this.llContainer = llContainer;
    this.tvCoinCount = tvCoinCount;
    this.tvPrice = tvPrice;
    this.viewRing1 = viewRing1;
    this.viewRing2 = viewRing2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPurchaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens below through addView, which
    // throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_purchase_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPurchaseItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the failing
    // resource id, and the return at its end is the only way to leave it successfully. For
    // example, if tv_price is absent, the first three lookups pass, id becomes R.id.tv_price, and
    // the break skips straight to the exception.
    missingId: {
      id = R.id.circle_progress;
      // The result type is inferred from the assignment target, so no explicit cast appears. A
      // view of a different class under this id would throw ClassCastException at this assignment.
      CircleProgress circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_coin_count;
      TextView tvCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinCount == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.view_ring1;
      View viewRing1 = ViewBindings.findChildViewById(rootView, id);
      if (viewRing1 == null) {
        break missingId;
      }

      id = R.id.view_ring2;
      View viewRing2 = ViewBindings.findChildViewById(rootView, id);
      if (viewRing2 == null) {
        break missingId;
      }

      return new ViewPurchaseItemBinding((FrameLayout) rootView, circleProgress, llContainer,
          tvCoinCount, tvPrice, viewRing1, viewRing2);
    }
    // The local String can share the label's name because Java keeps labels in a separate
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
