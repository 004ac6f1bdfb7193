/*
 * Binds the fragment_info_center layout, whose root is a ScrollView, to seventeen required child
 * views held in final typed fields. Callers use an inflate overload or call bind on an existing
 * view. bind fills the fields in declaration order and stops at the first id it cannot find,
 * reporting that id's resource name in a NullPointerException. Several fields use project view
 * classes (HeadWearImageView, LevelView) or a library view (SVGAImageView), so the layout ids must
 * match those exact types.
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

import com.chat.common.view.HeadWearImageView;
import com.chat.common.view.LevelView;
import com.chat.rooka.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class FragmentInfoCenterBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which keeps its ScrollView type for callers.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout flTopView;

  @NonNull
  public final ImageView ivClubMedal;

  @NonNull
  public final ImageView ivCountryImg;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivGoEdit;

  /**
   * Declared with its own view class rather than ImageView, so callers can use that class's
   * methods without a cast.
   */
  @NonNull
  public final HeadWearImageView ivInfoHead;

  @NonNull
  public final SVGAImageView ivTheme;

  @NonNull
  public final LevelView levelView;

  @NonNull
  public final LinearLayout llFans;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final LinearLayout llMedals;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llTopView;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvNickname;

  /**
   * Private, so instances come only from bind, which first confirms that none of the seventeen
   * views is null.
   */
  private FragmentInfoCenterBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout flTopView, @NonNull ImageView ivClubMedal,
      @NonNull ImageView ivCountryImg, @NonNull ImageView ivGender, @NonNull ImageView ivGoEdit,
      @NonNull HeadWearImageView ivInfoHead, @NonNull SVGAImageView ivTheme,
      @NonNull LevelView levelView, @NonNull LinearLayout llFans, @NonNull LinearLayout llFollow,
      @NonNull LinearLayout llMedals, @NonNull LinearLayout llMenu, @NonNull LinearLayout llTopView,
      @NonNull TextView tvFans, @NonNull TextView tvFollow, @NonNull TextView tvId,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.flTopView = flTopView;
    this.ivClubMedal = ivClubMedal;
    this.ivCountryImg = ivCountryImg;
    this.ivGender = ivGender;
    this.ivGoEdit = ivGoEdit;
    this.ivInfoHead = ivInfoHead;
    this.ivTheme = ivTheme;
    this.levelView = levelView;
    this.llFans = llFans;
    this.llFollow = llFollow;
    this.llMedals = llMedals;
    this.llMenu = llMenu;
    this.llTopView = llTopView;
    this.tvFans = tvFans;
    this.tvFollow = tvFollow;
    this.tvId = tvId;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to derive layout params, with attach set to false so the call
    // returns the inflated root. Attaching then happens below when requested, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_info_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoCenterBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break out of this labeled block always leaves id
    // equal to the first view that could not be found. For example, if flTopView, ivClubMedal and
    // ivCountryImg are found but ivGender is not, id ends as R.id.ivGender, and the thirteen views
    // after it are never looked up. Reordering these steps changes which missing id gets reported.
    missingId: {
      id = R.id.flTopView;
      FrameLayout flTopView = ViewBindings.findChildViewById(rootView, id);
      if (flTopView == null) {
        break missingId;
      }

      id = R.id.ivClubMedal;
      ImageView ivClubMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivClubMedal == null) {
        break missingId;
      }

      id = R.id.ivCountryImg;
      ImageView ivCountryImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryImg == null) {
        break missingId;
      }

      id = R.id.ivGender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.ivGoEdit;
      ImageView ivGoEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivGoEdit == null) {
        break missingId;
      }

      id = R.id.ivInfoHead;
      HeadWearImageView ivInfoHead = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoHead == null) {
        break missingId;
      }

      id = R.id.ivTheme;
      SVGAImageView ivTheme = ViewBindings.findChildViewById(rootView, id);
      if (ivTheme == null) {
        break missingId;
      }

      id = R.id.levelView;
      LevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.llFans;
      LinearLayout llFans = ViewBindings.findChildViewById(rootView, id);
      if (llFans == null) {
        break missingId;
      }

      id = R.id.llFollow;
      LinearLayout llFollow = ViewBindings.findChildViewById(rootView, id);
      if (llFollow == null) {
        break missingId;
      }

      id = R.id.llMedals;
      LinearLayout llMedals = ViewBindings.findChildViewById(rootView, id);
      if (llMedals == null) {
        break missingId;
      }

      id = R.id.llMenu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.llTopView;
      LinearLayout llTopView = ViewBindings.findChildViewById(rootView, id);
      if (llTopView == null) {
        break missingId;
      }

      id = R.id.tvFans;
      TextView tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // Reached only when every lookup returns a view. The cast assumes the bound view is a
      // ScrollView and throws ClassCastException otherwise.
      return new FragmentInfoCenterBinding((ScrollView) rootView, flTopView, ivClubMedal,
          ivCountryImg, ivGender, ivGoEdit, ivInfoHead, ivTheme, levelView, llFans, llFollow,
          llMedals, llMenu, llTopView, tvFans, tvFollow, tvId, tvNickname);
    }
    // Turns the failing numeric id into its resource name for a readable exception message, rather
    // than reporting a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
