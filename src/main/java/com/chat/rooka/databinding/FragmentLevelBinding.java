/*
 * Wraps the views of the fragment_level layout in one object of typed, final references so a
 * fragment can reach them directly. Callers either use inflate, which builds the layout and hands
 * its root to bind, or call bind on a root they already hold. bind looks up each required child by
 * id in a fixed order and stops at the first one that is absent, throwing with that id's resource
 * name. Only when every lookup succeeds does it call the private constructor. The root must be a
 * ScrollView, and llLevelTop is that same root object rather than a child.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class FragmentLevelBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout flLevelBg;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivLevelHead;

  @NonNull
  public final SVGAImageView ivLevelWear;

  @NonNull
  public final LinearLayout llLevelBottom;

  @NonNull
  public final LinearLayout llLevelContent;

  @NonNull
  public final LinearLayout llLevelInfo;

  @NonNull
  public final LinearLayout llLevelPosition;

  /**
   * Not filled by a child lookup: bind casts the root into this field, so it and getRoot() return
   * one object.
   */
  @NonNull
  public final ScrollView llLevelTop;

  @NonNull
  public final LinearLayout llLevelUpInfo;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLevelDesc;

  @NonNull
  public final TextView tvLevelInfo;

  @NonNull
  public final TextView tvLevelUp;

  @NonNull
  public final TextView tvLevelValue;

  @NonNull
  public final View viewLevel;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * already checked for null.
   */
  private FragmentLevelBinding(@NonNull ScrollView rootView, @NonNull FrameLayout flLevelBg,
      @NonNull ImageView ivBg, @NonNull ImageView ivLevelHead, @NonNull SVGAImageView ivLevelWear,
      @NonNull LinearLayout llLevelBottom, @NonNull LinearLayout llLevelContent,
      @NonNull LinearLayout llLevelInfo, @NonNull LinearLayout llLevelPosition,
      @NonNull ScrollView llLevelTop, @NonNull LinearLayout llLevelUpInfo,
      @NonNull LinearLayout llTop, @NonNull TextView tvBadge, @NonNull TextView tvLevel,
      @NonNull TextView tvLevelDesc, @NonNull TextView tvLevelInfo, @NonNull TextView tvLevelUp,
      @NonNull TextView tvLevelValue, @NonNull View viewLevel) {
    this.rootView = rootView;
    this.flLevelBg = flLevelBg;
    this.ivBg = ivBg;
    this.ivLevelHead = ivLevelHead;
    this.ivLevelWear = ivLevelWear;
    this.llLevelBottom = llLevelBottom;
    this.llLevelContent = llLevelContent;
    this.llLevelInfo = llLevelInfo;
    this.llLevelPosition = llLevelPosition;
    this.llLevelTop = llLevelTop;
    this.llLevelUpInfo = llLevelUpInfo;
    this.llTop = llTop;
    this.tvBadge = tvBadge;
    this.tvLevel = tvLevel;
    this.tvLevelDesc = tvLevelDesc;
    this.tvLevelInfo = tvLevelInfo;
    this.tvLevelUp = tvLevelUp;
    this.tvLevelValue = tvLevelValue;
    this.viewLevel = viewLevel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // The narrowed ScrollView return type lets callers use scrolling methods without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; use the
    // three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, which bind then
    // casts to ScrollView; with true the returned view would be parent.
    View root = inflater.inflate(R.layout.fragment_level, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLevelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    // A break skips the constructor call and lands on the error path, where id still holds the
    // last id assigned, which is the one that failed. For example, if flLevelBg is found but ivBg
    // is not, id equals R.id.ivBg at the break, the message names ivBg, and the views after it are
    // never searched.
    missingId: {
      id = R.id.flLevelBg;
      // findChildViewById searches the descendants of rootView, so the root's own id is never
      // matched here.
      FrameLayout flLevelBg = ViewBindings.findChildViewById(rootView, id);
      if (flLevelBg == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivLevelHead;
      ImageView ivLevelHead = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelHead == null) {
        break missingId;
      }

      id = R.id.ivLevelWear;
      SVGAImageView ivLevelWear = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelWear == null) {
        break missingId;
      }

      id = R.id.llLevelBottom;
      LinearLayout llLevelBottom = ViewBindings.findChildViewById(rootView, id);
      if (llLevelBottom == null) {
        break missingId;
      }

      id = R.id.llLevelContent;
      LinearLayout llLevelContent = ViewBindings.findChildViewById(rootView, id);
      if (llLevelContent == null) {
        break missingId;
      }

      id = R.id.llLevelInfo;
      LinearLayout llLevelInfo = ViewBindings.findChildViewById(rootView, id);
      if (llLevelInfo == null) {
        break missingId;
      }

      id = R.id.llLevelPosition;
      LinearLayout llLevelPosition = ViewBindings.findChildViewById(rootView, id);
      if (llLevelPosition == null) {
        break missingId;
      }

      // id is not updated before this cast, so a root that is not a ScrollView throws
      // ClassCastException rather than the missing-view error.
      ScrollView llLevelTop = (ScrollView) rootView;

      id = R.id.llLevelUpInfo;
      LinearLayout llLevelUpInfo = ViewBindings.findChildViewById(rootView, id);
      if (llLevelUpInfo == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvLevelDesc;
      TextView tvLevelDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelDesc == null) {
        break missingId;
      }

      id = R.id.tvLevelInfo;
      TextView tvLevelInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelInfo == null) {
        break missingId;
      }

      id = R.id.tvLevelUp;
      TextView tvLevelUp = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelUp == null) {
        break missingId;
      }

      id = R.id.tvLevelValue;
      TextView tvLevelValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelValue == null) {
        break missingId;
      }

      id = R.id.viewLevel;
      View viewLevel = ViewBindings.findChildViewById(rootView, id);
      if (viewLevel == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null; the root is cast again here, which
      // matches the object already held in llLevelTop.
      return new FragmentLevelBinding((ScrollView) rootView, flLevelBg, ivBg, ivLevelHead,
          ivLevelWear, llLevelBottom, llLevelContent, llLevelInfo, llLevelPosition, llLevelTop,
          llLevelUpInfo, llTop, tvBadge, tvLevel, tvLevelDesc, tvLevelInfo, tvLevelUp, tvLevelValue,
          viewLevel);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any bound view fails here at bind time rather than later, when a field is
    // first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
