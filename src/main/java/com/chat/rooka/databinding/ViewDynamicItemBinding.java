/*
 * Binds view_dynamic_item, a ConstraintLayout whose eighteen required children are exposed as
 * public final fields. These include a plain divider View, four ImageViews, an SVGAImageView, a
 * LevelView, a LinearLayout, two RecyclerViews and eight TextViews. inflate builds the tree and
 * hands it to bind. bind resolves every child by id in the order the fields are declared, and only
 * then constructs the holder. One missing child aborts the whole bind with a NullPointerException,
 * so no partly bound holder is ever returned. getRoot returns the ConstraintLayout, which callers
 * add to a container.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.common.view.LevelView;
import com.chat.rooka.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ViewDynamicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods through this field.
   */
  @NonNull
  public final View dynamicLine;

  @NonNull
  public final ImageView ivDynamicCountry;

  @NonNull
  public final ImageView ivDynamicGender;

  @NonNull
  public final ImageView ivDynamicHead;

  @NonNull
  public final ImageView ivDynamicMoreSupport;

  /**
   * An SVGAImageView from the svgaplayer library. The element with this id in the layout must be
   * of that class, or bind fails with a cast error.
   */
  @NonNull
  public final SVGAImageView ivLivingAnim;

  /**
   * A LevelView from com.chat.common.view; the same type rule applies as for ivLivingAnim.
   */
  @NonNull
  public final LevelView levelView;

  @NonNull
  public final LinearLayout llDynamicLiving;

  /**
   * The binding only locates this RecyclerView and rvDynamicSupportList. It sets no adapter or
   * layout manager on either of them.
   */
  @NonNull
  public final RecyclerView rvDynamicPics;

  @NonNull
  public final RecyclerView rvDynamicSupportList;

  @NonNull
  public final TextView tvDynamicComment;

  @NonNull
  public final TextView tvDynamicContent;

  @NonNull
  public final TextView tvDynamicContentMore;

  @NonNull
  public final TextView tvDynamicFollow;

  @NonNull
  public final TextView tvDynamicGift;

  @NonNull
  public final TextView tvDynamicName;

  @NonNull
  public final TextView tvDynamicPublishTime;

  @NonNull
  public final TextView tvDynamicSupport;

  private ViewDynamicItemBinding(@NonNull ConstraintLayout rootView, @NonNull View dynamicLine,
      @NonNull ImageView ivDynamicCountry, @NonNull ImageView ivDynamicGender,
      @NonNull ImageView ivDynamicHead, @NonNull ImageView ivDynamicMoreSupport,
      @NonNull SVGAImageView ivLivingAnim, @NonNull LevelView levelView,
      @NonNull LinearLayout llDynamicLiving, @NonNull RecyclerView rvDynamicPics,
      @NonNull RecyclerView rvDynamicSupportList, @NonNull TextView tvDynamicComment,
      @NonNull TextView tvDynamicContent, @NonNull TextView tvDynamicContentMore,
      @NonNull TextView tvDynamicFollow, @NonNull TextView tvDynamicGift,
      @NonNull TextView tvDynamicName, @NonNull TextView tvDynamicPublishTime,
      @NonNull TextView tvDynamicSupport) {
    // Stores the views as given, with no null checks here. The non-null guarantee rests on bind,
    // which is the only caller of this private constructor.
    this.rootView = rootView;
    this.dynamicLine = dynamicLine;
    this.ivDynamicCountry = ivDynamicCountry;
    this.ivDynamicGender = ivDynamicGender;
    this.ivDynamicHead = ivDynamicHead;
    this.ivDynamicMoreSupport = ivDynamicMoreSupport;
    this.ivLivingAnim = ivLivingAnim;
    this.levelView = levelView;
    this.llDynamicLiving = llDynamicLiving;
    this.rvDynamicPics = rvDynamicPics;
    this.rvDynamicSupportList = rvDynamicSupportList;
    this.tvDynamicComment = tvDynamicComment;
    this.tvDynamicContent = tvDynamicContent;
    this.tvDynamicContentMore = tvDynamicContentMore;
    this.tvDynamicFollow = tvDynamicFollow;
    this.tvDynamicGift = tvDynamicGift;
    this.tvDynamicName = tvDynamicName;
    this.tvDynamicPublishTime = tvDynamicPublishTime;
    this.tvDynamicSupport = tvDynamicSupport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDynamicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDynamicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params from the XML. attachToParent true needs a
    // non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.view_dynamic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDynamicItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Children are searched from dynamicLine through tvDynamicSupport. For example, if a layout
      // lacks both ivDynamicHead and tvDynamicName, only ivDynamicHead is reported, because the
      // first break ends the block before tvDynamicName is checked.
      id = R.id.dynamicLine;
      View dynamicLine = ViewBindings.findChildViewById(rootView, id);
      if (dynamicLine == null) {
        break missingId;
      }

      id = R.id.ivDynamicCountry;
      ImageView ivDynamicCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivDynamicCountry == null) {
        break missingId;
      }

      id = R.id.ivDynamicGender;
      ImageView ivDynamicGender = ViewBindings.findChildViewById(rootView, id);
      if (ivDynamicGender == null) {
        break missingId;
      }

      id = R.id.ivDynamicHead;
      ImageView ivDynamicHead = ViewBindings.findChildViewById(rootView, id);
      if (ivDynamicHead == null) {
        break missingId;
      }

      id = R.id.ivDynamicMoreSupport;
      ImageView ivDynamicMoreSupport = ViewBindings.findChildViewById(rootView, id);
      if (ivDynamicMoreSupport == null) {
        break missingId;
      }

      id = R.id.ivLivingAnim;
      // The generic lookup takes its type from the assignment. A view with this id that is of
      // another class therefore throws ClassCastException here rather than the missing-view
      // NullPointerException.
      SVGAImageView ivLivingAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivLivingAnim == null) {
        break missingId;
      }

      id = R.id.levelView;
      LevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.llDynamicLiving;
      LinearLayout llDynamicLiving = ViewBindings.findChildViewById(rootView, id);
      if (llDynamicLiving == null) {
        break missingId;
      }

      id = R.id.rvDynamicPics;
      // The two RecyclerViews are looked up by separate ids. Swapping those ids in the layout
      // would still bind, but it would hand each field the other list.
      RecyclerView rvDynamicPics = ViewBindings.findChildViewById(rootView, id);
      if (rvDynamicPics == null) {
        break missingId;
      }

      id = R.id.rvDynamicSupportList;
      RecyclerView rvDynamicSupportList = ViewBindings.findChildViewById(rootView, id);
      if (rvDynamicSupportList == null) {
        break missingId;
      }

      id = R.id.tvDynamicComment;
      TextView tvDynamicComment = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicComment == null) {
        break missingId;
      }

      id = R.id.tvDynamicContent;
      TextView tvDynamicContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicContent == null) {
        break missingId;
      }

      id = R.id.tvDynamicContentMore;
      TextView tvDynamicContentMore = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicContentMore == null) {
        break missingId;
      }

      id = R.id.tvDynamicFollow;
      TextView tvDynamicFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicFollow == null) {
        break missingId;
      }

      id = R.id.tvDynamicGift;
      TextView tvDynamicGift = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicGift == null) {
        break missingId;
      }

      id = R.id.tvDynamicName;
      TextView tvDynamicName = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicName == null) {
        break missingId;
      }

      id = R.id.tvDynamicPublishTime;
      TextView tvDynamicPublishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicPublishTime == null) {
        break missingId;
      }

      id = R.id.tvDynamicSupport;
      TextView tvDynamicSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicSupport == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned a view. A root of any type other than
      // ConstraintLayout throws ClassCastException at this cast.
      return new ViewDynamicItemBinding((ConstraintLayout) rootView, dynamicLine, ivDynamicCountry,
          ivDynamicGender, ivDynamicHead, ivDynamicMoreSupport, ivLivingAnim, levelView,
          llDynamicLiving, rvDynamicPics, rvDynamicSupportList, tvDynamicComment, tvDynamicContent,
          tvDynamicContentMore, tvDynamicFollow, tvDynamicGift, tvDynamicName, tvDynamicPublishTime,
          tvDynamicSupport);
    }
    // id still holds the id whose lookup failed. It is converted to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
