/*
 * Binds the view_record_anim layout to typed fields. inflate builds the tree from the layout
 * resource and passes its root to bind. bind finds llAnimBg and the SVGAImageView by ID and stores
 * both with the LinearLayout root. If either is missing, bind throws and names it.
 */
package com.chat.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.common.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ViewRecordAnimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAnimBg;

  @NonNull
  public final SVGAImageView recordSvgAnim;

  private ViewRecordAnimBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAnimBg,
      @NonNull SVGAImageView recordSvgAnim) {
    this.rootView = rootView;
    this.llAnimBg = llAnimBg;
    this.recordSvgAnim = recordSvgAnim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecordAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecordAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. Parent, when non-null, gives
    // it layout parameters. It is added to parent only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_record_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecordAnimBinding bind(@NonNull View rootView) {
    int id;
    // llAnimBg is searched before record_svg_anim. If both are absent, only llAnimBg is reported.
    missingId: {
      id = R.id.llAnimBg;
      LinearLayout llAnimBg = ViewBindings.findChildViewById(rootView, id);
      if (llAnimBg == null) {
        break missingId;
      }

      id = R.id.record_svg_anim;
      SVGAImageView recordSvgAnim = ViewBindings.findChildViewById(rootView, id);
      if (recordSvgAnim == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; otherwise this cast throws
      // ClassCastException.
      return new ViewRecordAnimBinding((LinearLayout) rootView, llAnimBg, recordSvgAnim);
    }
    // getResourceName turns the failed ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
