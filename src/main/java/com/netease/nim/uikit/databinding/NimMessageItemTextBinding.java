/*
 * Gives typed, non-null access to a layout whose root is a LinearLayout with four required
 * descendants: a LinearLayout, two TextViews and a plain View. Both inflate methods funnel into
 * bind. bind is the only caller of the private constructor, so it rejects the layout unless all
 * four are present.
 */
package com.netease.nim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.nim.uikit.R;

public final class NimMessageItemTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, since bind casts the root once and stores it under both
   * fields.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llTextBg;

  @NonNull
  public final TextView nimMessageItemText;

  @NonNull
  public final TextView nimMessageItemTextTranslate;

  @NonNull
  public final View viewLine;

  /**
   * The constructor is private, so every instance comes through bind with all four children
   * already checked for null.
   */
  private NimMessageItemTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llTextBg,
      @NonNull TextView nimMessageItemText, @NonNull TextView nimMessageItemTextTranslate,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.llTextBg = llTextBg;
    this.nimMessageItemText = nimMessageItemText;
    this.nimMessageItemTextTranslate = nimMessageItemTextTranslate;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching happens below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.nim_message_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    LinearLayout llContainer = (LinearLayout) rootView;

    int id;
    // The lookups run in a fixed order: ll_text_bg, nim_message_item_text,
    // nim_message_item_text_translate, view_line. The first null stops the search, so when several
    // views are missing only the earliest in this order is reported.
    missingId: {
      id = R.id.ll_text_bg;
      LinearLayout llTextBg = ViewBindings.findChildViewById(rootView, id);
      if (llTextBg == null) {
        break missingId;
      }

      id = R.id.nim_message_item_text;
      TextView nimMessageItemText = ViewBindings.findChildViewById(rootView, id);
      if (nimMessageItemText == null) {
        break missingId;
      }

      id = R.id.nim_message_item_text_translate;
      TextView nimMessageItemTextTranslate = ViewBindings.findChildViewById(rootView, id);
      if (nimMessageItemTextTranslate == null) {
        break missingId;
      }

      id = R.id.view_line;
      // The field is typed as a plain View, so a view of any class with this ID satisfies the
      // check.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new NimMessageItemTextBinding((LinearLayout) rootView, llContainer, llTextBg,
          nimMessageItemText, nimMessageItemTextTranslate, viewLine);
    }
    // For example, if ll_text_bg is found but nim_message_item_text is not, the break leaves id
    // set to R.id.nim_message_item_text. The message then ends in id/nim_message_item_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
