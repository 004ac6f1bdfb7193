/*
 * Binds view_enter_room to six child fields under a FrameLayout root: an inner FrameLayout, two
 * ImageViews, an SVGAImageView and two TextViews. inflate creates the tree and passes it to bind.
 * bind looks up flEnterRoot, iv_car_icon, iv_enter_anim_bg, svgEnterIv, tv_enter_desc and
 * tv_enter_name, in that order, and builds the holder only if all of them are present. A missing
 * child raises a NullPointerException naming the first absent id. A child of the wrong class
 * raises a ClassCastException.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ViewEnterRoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child FrameLayout that is found by id under the root; it is a separate view from rootView.
   */
  @NonNull
  public final FrameLayout flEnterRoot;

  @NonNull
  public final ImageView ivCarIcon;

  @NonNull
  public final ImageView ivEnterAnimBg;

  /**
   * The field type requires the layout element with id svgEnterIv to be an SVGAImageView,
   * otherwise bind throws ClassCastException.
   */
  @NonNull
  public final SVGAImageView svgEnterIv;

  @NonNull
  public final TextView tvEnterDesc;

  @NonNull
  public final TextView tvEnterName;

  private ViewEnterRoomBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flEnterRoot,
      @NonNull ImageView ivCarIcon, @NonNull ImageView ivEnterAnimBg,
      @NonNull SVGAImageView svgEnterIv, @NonNull TextView tvEnterDesc,
      @NonNull TextView tvEnterName) {
    this.rootView = rootView;
    this.flEnterRoot = flEnterRoot;
    this.ivCarIcon = ivCarIcon;
    this.ivEnterAnimBg = ivEnterAnimBg;
    this.svgEnterIv = svgEnterIv;
    this.tvEnterDesc = tvEnterDesc;
    this.tvEnterName = tvEnterName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEnterRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEnterRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.view_enter_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEnterRoomBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // This lookup runs first. If it fails, none of the five later ids are checked, so only
      // flEnterRoot is named in the exception.
      id = R.id.flEnterRoot;
      FrameLayout flEnterRoot = ViewBindings.findChildViewById(rootView, id);
      if (flEnterRoot == null) {
        break missingId;
      }

      id = R.id.iv_car_icon;
      ImageView ivCarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCarIcon == null) {
        break missingId;
      }

      id = R.id.iv_enter_anim_bg;
      ImageView ivEnterAnimBg = ViewBindings.findChildViewById(rootView, id);
      if (ivEnterAnimBg == null) {
        break missingId;
      }

      id = R.id.svgEnterIv;
      SVGAImageView svgEnterIv = ViewBindings.findChildViewById(rootView, id);
      if (svgEnterIv == null) {
        break missingId;
      }

      id = R.id.tv_enter_desc;
      TextView tvEnterDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterDesc == null) {
        break missingId;
      }

      id = R.id.tv_enter_name;
      TextView tvEnterName = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterName == null) {
        break missingId;
      }

      // All six lookups succeeded by this point. The root cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ViewEnterRoomBinding((FrameLayout) rootView, flEnterRoot, ivCarIcon, ivEnterAnimBg,
          svgEnterIv, tvEnterDesc, tvEnterName);
    }
    // Converts the last attempted id, which is the missing one, to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
