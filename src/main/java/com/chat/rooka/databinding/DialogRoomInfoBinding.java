/*
 * Wraps the dialog_room_info layout in a typed object whose final fields hold each child view the
 * layout must contain, so callers get the views without their own lookups. Either inflate method
 * builds the view tree and hands its root to bind, which is the only path to the private
 * constructor. bind looks up every required child in a fixed order and stops at the first one it
 * cannot find, throwing with that view's resource name. Each instance therefore holds a full,
 * non-null set of references taken from a single view tree; it keeps no other state.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;
import com.chat.rooka.ui.view.RoomMedalProgress;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for one inflated dialog_room_info tree: it holds references only and never inflates
 * again, so a new tree needs a new instance from inflate or bind.
 */
public final class DialogRoomInfoBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; bind casts the passed root to LinearLayout, so
   * that layout's outermost view must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchUser;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCountryImg;

  @NonNull
  public final ImageView ivInfoMedal;

  @NonNull
  public final ImageView ivRoomHead;

  @NonNull
  public final ImageView ivRoomReport;

  @NonNull
  public final ImageView ivRoomSetting;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llMedalInfo;

  @NonNull
  public final LinearLayout llMember;

  /**
   * The root view itself rather than a child looked up by ID, so it is the same object as rootView
   * and getRoot.
   */
  @NonNull
  public final LinearLayout llRoomContent;

  @NonNull
  public final LinearLayout llRoomInfo;

  @NonNull
  public final LinearLayout llRoomInfoBg;

  @NonNull
  public final LinearLayout llRoomMember;

  @NonNull
  public final RecyclerView memberRv;

  @NonNull
  public final RoomMedalProgress progressMedal;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvInfoExp;

  @NonNull
  public final TextView tvMedalLevel;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvMemberNum;

  @NonNull
  public final TextView tvMemberNumber;

  @NonNull
  public final TextView tvRoomId;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvRoomNotice;

  @NonNull
  public final TextView tvRoomTag;

  @NonNull
  public final View viewInfo;

  @NonNull
  public final View viewMember;

  /**
   * Private, so every instance comes from bind after all lookups have succeeded, which is why each
   * field can be marked non-null.
   */
  private DialogRoomInfoBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearchUser,
      @NonNull ImageView ivClose, @NonNull ImageView ivCountryImg, @NonNull ImageView ivInfoMedal,
      @NonNull ImageView ivRoomHead, @NonNull ImageView ivRoomReport,
      @NonNull ImageView ivRoomSetting, @NonNull LinearLayout llInfo,
      @NonNull LinearLayout llMedalInfo, @NonNull LinearLayout llMember,
      @NonNull LinearLayout llRoomContent, @NonNull LinearLayout llRoomInfo,
      @NonNull LinearLayout llRoomInfoBg, @NonNull LinearLayout llRoomMember,
      @NonNull RecyclerView memberRv, @NonNull RoomMedalProgress progressMedal,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvCancel,
      @NonNull TextView tvFollow, @NonNull TextView tvInfo, @NonNull TextView tvInfoExp,
      @NonNull TextView tvMedalLevel, @NonNull TextView tvMember, @NonNull TextView tvMemberNum,
      @NonNull TextView tvMemberNumber, @NonNull TextView tvRoomId, @NonNull TextView tvRoomName,
      @NonNull TextView tvRoomNotice, @NonNull TextView tvRoomTag, @NonNull View viewInfo,
      @NonNull View viewMember) {
    this.rootView = rootView;
    this.etSearchUser = etSearchUser;
    this.ivClose = ivClose;
    this.ivCountryImg = ivCountryImg;
    this.ivInfoMedal = ivInfoMedal;
    this.ivRoomHead = ivRoomHead;
    this.ivRoomReport = ivRoomReport;
    this.ivRoomSetting = ivRoomSetting;
    this.llInfo = llInfo;
    this.llMedalInfo = llMedalInfo;
    this.llMember = llMember;
    this.llRoomContent = llRoomContent;
    this.llRoomInfo = llRoomInfo;
    this.llRoomInfoBg = llRoomInfoBg;
    this.llRoomMember = llRoomMember;
    this.memberRv = memberRv;
    this.progressMedal = progressMedal;
    this.refreshLayout = refreshLayout;
    this.tvCancel = tvCancel;
    this.tvFollow = tvFollow;
    this.tvInfo = tvInfo;
    this.tvInfoExp = tvInfoExp;
    this.tvMedalLevel = tvMedalLevel;
    this.tvMember = tvMember;
    this.tvMemberNum = tvMemberNum;
    this.tvMemberNumber = tvMemberNumber;
    this.tvRoomId = tvRoomId;
    this.tvRoomName = tvRoomName;
    this.tvRoomNotice = tvRoomNotice;
    this.tvRoomTag = tvRoomTag;
    this.viewInfo = viewInfo;
    this.viewMember = viewMember;
  }

  /**
   * Returns the root with its LinearLayout type, so callers can use it directly, for example as a
   * dialog's content view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach step, so the root gets no layout params from a parent
   * until the caller adds it somewhere.
   */
  @NonNull
  public static DialogRoomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches the root to parent, then binds; a missing child surfaces from
   * bind as a NullPointerException.
   */
  @NonNull
  public static DialogRoomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that this call returns the layout's own root rather than
    // parent; passing parent still lets the root's layout params be built for that parent.
    View root = inflater.inflate(R.layout.dialog_room_info, parent, false);
    // Attaching is done by hand here, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the root is already in parent when a missing view makes
    // bind throw.
    return bind(root);
  }

  /**
   * Builds the binding from a tree that has already been inflated, for example one inflated
   * elsewhere from the same layout.
   */
  @NonNull
  public static DialogRoomInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, id holds its ID
    // for the error below.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below; only reaching the
    // constructor call returns normally.
    missingId: {
      // The order of these checks decides which ID is reported: if both tvFollow and tvInfo were
      // absent, tvFollow is checked first, so only its name appears in the error.
      id = R.id.etSearchUser;
      EditText etSearchUser = ViewBindings.findChildViewById(rootView, id);
      if (etSearchUser == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCountryImg;
      ImageView ivCountryImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryImg == null) {
        break missingId;
      }

      id = R.id.ivInfoMedal;
      ImageView ivInfoMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoMedal == null) {
        break missingId;
      }

      id = R.id.ivRoomHead;
      ImageView ivRoomHead = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomHead == null) {
        break missingId;
      }

      id = R.id.ivRoomReport;
      ImageView ivRoomReport = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomReport == null) {
        break missingId;
      }

      id = R.id.ivRoomSetting;
      ImageView ivRoomSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomSetting == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.llMedalInfo;
      LinearLayout llMedalInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMedalInfo == null) {
        break missingId;
      }

      id = R.id.llMember;
      LinearLayout llMember = ViewBindings.findChildViewById(rootView, id);
      if (llMember == null) {
        break missingId;
      }

      // Needs no lookup and no null check, but the cast throws ClassCastException if the root is
      // not a LinearLayout; since it comes after the llMember check, a missing earlier view is
      // still reported first.
      LinearLayout llRoomContent = (LinearLayout) rootView;

      id = R.id.llRoomInfo;
      LinearLayout llRoomInfo = ViewBindings.findChildViewById(rootView, id);
      if (llRoomInfo == null) {
        break missingId;
      }

      id = R.id.llRoomInfoBg;
      LinearLayout llRoomInfoBg = ViewBindings.findChildViewById(rootView, id);
      if (llRoomInfoBg == null) {
        break missingId;
      }

      id = R.id.llRoomMember;
      LinearLayout llRoomMember = ViewBindings.findChildViewById(rootView, id);
      if (llRoomMember == null) {
        break missingId;
      }

      id = R.id.memberRv;
      RecyclerView memberRv = ViewBindings.findChildViewById(rootView, id);
      if (memberRv == null) {
        break missingId;
      }

      id = R.id.progressMedal;
      RoomMedalProgress progressMedal = ViewBindings.findChildViewById(rootView, id);
      if (progressMedal == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvInfoExp;
      TextView tvInfoExp = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoExp == null) {
        break missingId;
      }

      id = R.id.tvMedalLevel;
      TextView tvMedalLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalLevel == null) {
        break missingId;
      }

      id = R.id.tvMember;
      TextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.tvMemberNum;
      TextView tvMemberNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNum == null) {
        break missingId;
      }

      id = R.id.tvMemberNumber;
      TextView tvMemberNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNumber == null) {
        break missingId;
      }

      id = R.id.tvRoomId;
      TextView tvRoomId = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomId == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tvRoomNotice;
      TextView tvRoomNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomNotice == null) {
        break missingId;
      }

      id = R.id.tvRoomTag;
      TextView tvRoomTag = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTag == null) {
        break missingId;
      }

      id = R.id.viewInfo;
      View viewInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewInfo == null) {
        break missingId;
      }

      id = R.id.viewMember;
      View viewMember = ViewBindings.findChildViewById(rootView, id);
      if (viewMember == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so all the constructor arguments are
      // non-null.
      return new DialogRoomInfoBinding((LinearLayout) rootView, etSearchUser, ivClose,
          ivCountryImg, ivInfoMedal, ivRoomHead, ivRoomReport, ivRoomSetting, llInfo, llMedalInfo,
          llMember, llRoomContent, llRoomInfo, llRoomInfoBg, llRoomMember, memberRv, progressMedal,
          refreshLayout, tvCancel, tvFollow, tvInfo, tvInfoExp, tvMedalLevel, tvMember, tvMemberNum,
          tvMemberNumber, tvRoomId, tvRoomName, tvRoomNotice, tvRoomTag, viewInfo, viewMember);
    }
    // Turns the numeric ID left in id by the failed check into its resource name so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException for a missing required view, so callers catching a layout mismatch
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
