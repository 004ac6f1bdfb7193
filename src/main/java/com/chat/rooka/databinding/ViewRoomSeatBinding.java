/*
 * Wraps the room seat layout, whose LinearLayout root holds the head image, the mic state icons,
 * the wave images, several SVGA animation views, and the name and star text. Callers either use
 * one of the two inflate overloads, which both end in bind, or call bind directly on a view
 * already built from this layout. bind resolves every child by id in a fixed order and passes them
 * to the private constructor, so a binding is built only after all twenty-one child views are
 * found. After construction the fields only hold references, and nothing here reassigns them.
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

import com.chat.common.view.HeadWearImageView;
import com.chat.rooka.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Implements ViewBinding so that getRoot exposes the layout's top view. Because the constructor is
 * private, instances come only from bind.
 */
public final class ViewRoomSeatBinding implements ViewBinding {
  /**
   * Same object as the view given to bind, narrowed to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flRoomStars;

  @NonNull
  public final ImageView funGiftBg;

  @NonNull
  public final SVGAImageView funGiftView;

  @NonNull
  public final SVGAImageView ivEmo;

  /**
   * HeadWearImageView is a project view class; whatever view carries iv_head_view must be
   * assignable to it, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final HeadWearImageView ivHeadView;

  @NonNull
  public final SVGAImageView ivLoverAnim;

  @NonNull
  public final ImageView ivLoverAnimBg;

  @NonNull
  public final ImageView ivMicBan;

  @NonNull
  public final ImageView ivMicStatus;

  @NonNull
  public final ImageView ivMovieSeatBg;

  @NonNull
  public final SVGAImageView ivSeatSVipLevel;

  @NonNull
  public final ImageView ivSeatStarTop;

  @NonNull
  public final ImageView ivSeatVipLevel;

  @NonNull
  public final ImageView ivWave1;

  @NonNull
  public final ImageView ivWave2;

  @NonNull
  public final ImageView iveMo7771;

  @NonNull
  public final ImageView iveMo7772;

  @NonNull
  public final ImageView iveMo7773;

  @NonNull
  public final LinearLayout llEmo777;

  @NonNull
  public final TextView tvMicUserName;

  @NonNull
  public final TextView tvRoomStars;

  /**
   * Stores the views exactly as bind found them and does no null checks itself, so the non-null
   * guarantee depends on bind breaking out before it reaches this call.
   */
  private ViewRoomSeatBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flRoomStars,
      @NonNull ImageView funGiftBg, @NonNull SVGAImageView funGiftView,
      @NonNull SVGAImageView ivEmo, @NonNull HeadWearImageView ivHeadView,
      @NonNull SVGAImageView ivLoverAnim, @NonNull ImageView ivLoverAnimBg,
      @NonNull ImageView ivMicBan, @NonNull ImageView ivMicStatus, @NonNull ImageView ivMovieSeatBg,
      @NonNull SVGAImageView ivSeatSVipLevel, @NonNull ImageView ivSeatStarTop,
      @NonNull ImageView ivSeatVipLevel, @NonNull ImageView ivWave1, @NonNull ImageView ivWave2,
      @NonNull ImageView iveMo7771, @NonNull ImageView iveMo7772, @NonNull ImageView iveMo7773,
      @NonNull LinearLayout llEmo777, @NonNull TextView tvMicUserName,
      @NonNull TextView tvRoomStars) {
    this.rootView = rootView;
    this.flRoomStars = flRoomStars;
    this.funGiftBg = funGiftBg;
    this.funGiftView = funGiftView;
    this.ivEmo = ivEmo;
    this.ivHeadView = ivHeadView;
    this.ivLoverAnim = ivLoverAnim;
    this.ivLoverAnimBg = ivLoverAnimBg;
    this.ivMicBan = ivMicBan;
    this.ivMicStatus = ivMicStatus;
    this.ivMovieSeatBg = ivMovieSeatBg;
    this.ivSeatSVipLevel = ivSeatSVipLevel;
    this.ivSeatStarTop = ivSeatStarTop;
    this.ivSeatVipLevel = ivSeatVipLevel;
    this.ivWave1 = ivWave1;
    this.ivWave2 = ivWave2;
    this.iveMo7771 = iveMo7771;
    this.iveMo7772 = iveMo7772;
    this.iveMo7773 = iveMo7773;
    this.llEmo777 = llEmo777;
    this.tvMicUserName = tvMicUserName;
    this.tvRoomStars = tvRoomStars;
  }

  /**
   * Returns the LinearLayout root, which is the view to add to a hierarchy when the binding was
   * inflated without attaching.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element gets no LayoutParams from a parent and is left
   * detached for the caller to add.
   */
  @NonNull
  public static ViewRoomSeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomSeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the parent only supplies matching
    // LayoutParams and the inflater returns the layout's own root, which bind needs; with true it
    // would return the parent instead.
    View root = inflater.inflate(R.layout.view_room_seat, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a LinearLayout, or the cast at the return fails, and every child id
   * below must be present among its descendants.
   */
  @NonNull
  public static ViewRoomSeatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id last looked up, so after a break it names the missing view. For
    // example, if flRoomStars, fun_gift_bg and fun_gift_view resolve but iv_emo does not, the
    // block exits with id equal to R.id.iv_emo, and no later id is searched.
    missingId: {
      id = R.id.flRoomStars;
      FrameLayout flRoomStars = ViewBindings.findChildViewById(rootView, id);
      if (flRoomStars == null) {
        break missingId;
      }

      id = R.id.fun_gift_bg;
      ImageView funGiftBg = ViewBindings.findChildViewById(rootView, id);
      if (funGiftBg == null) {
        break missingId;
      }

      id = R.id.fun_gift_view;
      SVGAImageView funGiftView = ViewBindings.findChildViewById(rootView, id);
      if (funGiftView == null) {
        break missingId;
      }

      id = R.id.iv_emo;
      SVGAImageView ivEmo = ViewBindings.findChildViewById(rootView, id);
      if (ivEmo == null) {
        break missingId;
      }

      id = R.id.iv_head_view;
      HeadWearImageView ivHeadView = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadView == null) {
        break missingId;
      }

      id = R.id.ivLoverAnim;
      SVGAImageView ivLoverAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivLoverAnim == null) {
        break missingId;
      }

      id = R.id.ivLoverAnimBg;
      ImageView ivLoverAnimBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLoverAnimBg == null) {
        break missingId;
      }

      id = R.id.iv_mic_ban;
      ImageView ivMicBan = ViewBindings.findChildViewById(rootView, id);
      if (ivMicBan == null) {
        break missingId;
      }

      id = R.id.ivMicStatus;
      ImageView ivMicStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivMicStatus == null) {
        break missingId;
      }

      id = R.id.ivMovieSeatBg;
      ImageView ivMovieSeatBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMovieSeatBg == null) {
        break missingId;
      }

      id = R.id.ivSeatSVipLevel;
      SVGAImageView ivSeatSVipLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivSeatSVipLevel == null) {
        break missingId;
      }

      id = R.id.ivSeatStarTop;
      ImageView ivSeatStarTop = ViewBindings.findChildViewById(rootView, id);
      if (ivSeatStarTop == null) {
        break missingId;
      }

      id = R.id.iv_seat_vip_level;
      ImageView ivSeatVipLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivSeatVipLevel == null) {
        break missingId;
      }

      id = R.id.iv_wave_1;
      ImageView ivWave1 = ViewBindings.findChildViewById(rootView, id);
      if (ivWave1 == null) {
        break missingId;
      }

      id = R.id.iv_wave_2;
      ImageView ivWave2 = ViewBindings.findChildViewById(rootView, id);
      if (ivWave2 == null) {
        break missingId;
      }

      id = R.id.iveMo7771;
      ImageView iveMo7771 = ViewBindings.findChildViewById(rootView, id);
      if (iveMo7771 == null) {
        break missingId;
      }

      id = R.id.iveMo7772;
      ImageView iveMo7772 = ViewBindings.findChildViewById(rootView, id);
      if (iveMo7772 == null) {
        break missingId;
      }

      id = R.id.iveMo7773;
      ImageView iveMo7773 = ViewBindings.findChildViewById(rootView, id);
      if (iveMo7773 == null) {
        break missingId;
      }

      id = R.id.llEmo777;
      LinearLayout llEmo777 = ViewBindings.findChildViewById(rootView, id);
      if (llEmo777 == null) {
        break missingId;
      }

      id = R.id.tvMicUserName;
      TextView tvMicUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvMicUserName == null) {
        break missingId;
      }

      id = R.id.tvRoomStars;
      TextView tvRoomStars = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomStars == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new ViewRoomSeatBinding((LinearLayout) rootView, flRoomStars, funGiftBg, funGiftView,
          ivEmo, ivHeadView, ivLoverAnim, ivLoverAnimBg, ivMicBan, ivMicStatus, ivMovieSeatBg,
          ivSeatSVipLevel, ivSeatStarTop, ivSeatVipLevel, ivWave1, ivWave2, iveMo7771, iveMo7772,
          iveMo7773, llEmo777, tvMicUserName, tvRoomStars);
    }
    // Turns the missing numeric id into its full resource name for the exception message; this
    // runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
