/*
 * Gives typed access to the views of the room share dialog layout. The inflate overloads build the
 * tree from R.layout.dialog_room_share and hand its root to bind. bind looks up each required
 * child by ID in a fixed order and builds the binding only when all seven are found; otherwise it
 * throws, naming the first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;

public final class DialogRoomShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final RecyclerView shareRv;

  @NonNull
  public final TextView tvCopyLink;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvShareFb;

  @NonNull
  public final TextView tvShareWhatsApp;

  private DialogRoomShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelectAll,
      @NonNull LinearLayout llBg, @NonNull RecyclerView shareRv, @NonNull TextView tvCopyLink,
      @NonNull TextView tvSelectAll, @NonNull TextView tvSend, @NonNull TextView tvShareFb,
      @NonNull TextView tvShareWhatsApp) {
    this.rootView = rootView;
    this.ivSelectAll = ivSelectAll;
    this.llBg = llBg;
    this.shareRv = shareRv;
    this.tvCopyLink = tvCopyLink;
    this.tvSelectAll = tvSelectAll;
    this.tvSend = tvSend;
    this.tvShareFb = tvShareFb;
    this.tvShareWhatsApp = tvShareWhatsApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, so the
    // root's XML size attributes take effect only once someone attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it; attaching is left to
    // the next step. When attachToParent is true the parent must not be null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.dialog_room_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomShareBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID just tried; since
    // lookups run in field order, only the first missing view is named.
    missingId: {
      id = R.id.ivSelectAll;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      // This runs before the later lookups, so a root that is not a LinearLayout fails here with
      // ClassCastException rather than with the missing-view error.
      LinearLayout llBg = (LinearLayout) rootView;

      id = R.id.shareRv;
      RecyclerView shareRv = ViewBindings.findChildViewById(rootView, id);
      if (shareRv == null) {
        break missingId;
      }

      id = R.id.tvCopyLink;
      TextView tvCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyLink == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvShareFb;
      TextView tvShareFb = ViewBindings.findChildViewById(rootView, id);
      if (tvShareFb == null) {
        break missingId;
      }

      id = R.id.tvShareWhatsApp;
      TextView tvShareWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWhatsApp == null) {
        break missingId;
      }

      return new DialogRoomShareBinding((LinearLayout) rootView, ivSelectAll, llBg, shareRv,
          tvCopyLink, tvSelectAll, tvSend, tvShareFb, tvShareWhatsApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
