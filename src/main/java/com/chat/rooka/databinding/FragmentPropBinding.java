/*
 * Exposes the seven views of the fragment_prop layout under a FrameLayout root: two LinearLayout
 * containers, a RecyclerView and four TextViews. The inflate overloads inflate the layout and pass
 * the root to bind, which resolves each view by id and stores it through the private constructor.
 * Field names do not always match the layout ids. For instance, propRv is found under prop_rv and
 * tvBuy under tv_buy, so renaming a field leaves the lookup unchanged. A missing view makes bind
 * throw a NullPointerException naming that view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;

public final class FragmentPropBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout flApplyPropView;

  @NonNull
  public final LinearLayout flPropView;

  @NonNull
  public final RecyclerView propRv;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSead;

  @NonNull
  public final TextView tvSend;

  private FragmentPropBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout flApplyPropView,
      @NonNull LinearLayout flPropView, @NonNull RecyclerView propRv, @NonNull TextView tvBuy,
      @NonNull TextView tvPrice, @NonNull TextView tvSead, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.flApplyPropView = flApplyPropView;
    this.flPropView = flPropView;
    this.propRv = propRv;
    this.tvBuy = tvBuy;
    this.tvPrice = tvPrice;
    this.tvSead = tvSead;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPropBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching leave the caller responsible for placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached here, so the inflater returns the layout root rather than parent.
    // parent.addView below attaches it only when asked, and throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_prop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPropBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so a break leaves it naming the first view not found.
    // Later views are skipped.
    missingId: {
      id = R.id.flApplyPropView;
      // The generic lookup result is cast to LinearLayout here. A view of a different class under
      // this id throws ClassCastException rather than breaking out.
      LinearLayout flApplyPropView = ViewBindings.findChildViewById(rootView, id);
      if (flApplyPropView == null) {
        break missingId;
      }

      id = R.id.flPropView;
      LinearLayout flPropView = ViewBindings.findChildViewById(rootView, id);
      if (flPropView == null) {
        break missingId;
      }

      // The layout id is prop_rv while the field is propRv, so the lookup depends on the id and
      // not on the field name.
      id = R.id.prop_rv;
      RecyclerView propRv = ViewBindings.findChildViewById(rootView, id);
      if (propRv == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSead;
      TextView tvSead = ViewBindings.findChildViewById(rootView, id);
      if (tvSead == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a FrameLayout, or ClassCastException is
      // thrown.
      return new FragmentPropBinding((FrameLayout) rootView, flApplyPropView, flPropView, propRv,
          tvBuy, tvPrice, tvSead, tvSend);
    }
    // The resource name replaces the bare integer id in the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
