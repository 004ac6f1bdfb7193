/*
 * Gives typed access to the views of the nim_message_activity_text_layout layout, whose root is a
 * LinearLayout. inflate builds the tree, optionally adds it to a parent, and passes it to bind.
 * bind looks up fourteen children in a fixed order and calls the private constructor only when all
 * are found; the first absent id ends the lookups and is reported in a NullPointerException.
 */
package com.netease.nim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.nim.uikit.R;

/**
 * 文字输入布局
 */
public final class NimMessageActivityTextLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot; it is not one of the looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonAudioMessage;

  @NonNull
  public final ImageView buttonGift;

  @NonNull
  public final ImageView buttonPhoto;

  @NonNull
  public final ImageView buttonRedPackage;

  /**
   * Typed as TextView rather than ImageView, so the view under buttonSendMessage must be a
   * TextView or a subclass.
   */
  @NonNull
  public final TextView buttonSendMessage;

  @NonNull
  public final EditText editTextMessage;

  @NonNull
  public final ImageView emojiButton;

  /**
   * Bound as an ImageView, so the layout must put an ImageView or subclass under flDiyEmo or bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageView flDiyEmo;

  @NonNull
  public final FrameLayout flInput;

  @NonNull
  public final ImageView ivTranslation;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llInputPanelBottom;

  /**
   * Found by id among the descendants, so this is a view inside the root, not the root itself.
   */
  @NonNull
  public final LinearLayout textMessageLayout;

  @NonNull
  public final TextView tvHoldSpeak;

  private NimMessageActivityTextLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonAudioMessage, @NonNull ImageView buttonGift,
      @NonNull ImageView buttonPhoto, @NonNull ImageView buttonRedPackage,
      @NonNull TextView buttonSendMessage, @NonNull EditText editTextMessage,
      @NonNull ImageView emojiButton, @NonNull ImageView flDiyEmo, @NonNull FrameLayout flInput,
      @NonNull ImageView ivTranslation, @NonNull LinearLayout llInput,
      @NonNull LinearLayout llInputPanelBottom, @NonNull LinearLayout textMessageLayout,
      @NonNull TextView tvHoldSpeak) {
    this.rootView = rootView;
    this.buttonAudioMessage = buttonAudioMessage;
    this.buttonGift = buttonGift;
    this.buttonPhoto = buttonPhoto;
    this.buttonRedPackage = buttonRedPackage;
    this.buttonSendMessage = buttonSendMessage;
    this.editTextMessage = editTextMessage;
    this.emojiButton = emojiButton;
    this.flDiyEmo = flDiyEmo;
    this.flInput = flInput;
    this.ivTranslation = ivTranslation;
    this.llInput = llInput;
    this.llInputPanelBottom = llInputPanelBottom;
    this.textMessageLayout = textMessageLayout;
    this.tvHoldSpeak = tvHoldSpeak;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageActivityTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageActivityTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so inflate returns the layout's own root instead of the parent,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.nim_message_activity_text_layout, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageActivityTextLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the view that was not found.
    int id;
    // Lookups run in field order and stop at the first null; if both buttonGift and tv_hold_speak
    // are missing, only buttonGift is reported.
    missingId: {
      id = R.id.buttonAudioMessage;
      // findChildViewById does not match rootView itself; a view of another class under this id
      // makes the assignment throw ClassCastException.
      ImageView buttonAudioMessage = ViewBindings.findChildViewById(rootView, id);
      if (buttonAudioMessage == null) {
        break missingId;
      }

      id = R.id.buttonGift;
      ImageView buttonGift = ViewBindings.findChildViewById(rootView, id);
      if (buttonGift == null) {
        break missingId;
      }

      id = R.id.buttonPhoto;
      ImageView buttonPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonPhoto == null) {
        break missingId;
      }

      id = R.id.buttonRedPackage;
      ImageView buttonRedPackage = ViewBindings.findChildViewById(rootView, id);
      if (buttonRedPackage == null) {
        break missingId;
      }

      id = R.id.buttonSendMessage;
      TextView buttonSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendMessage == null) {
        break missingId;
      }

      id = R.id.editTextMessage;
      EditText editTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessage == null) {
        break missingId;
      }

      id = R.id.emoji_button;
      ImageView emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.flDiyEmo;
      ImageView flDiyEmo = ViewBindings.findChildViewById(rootView, id);
      if (flDiyEmo == null) {
        break missingId;
      }

      id = R.id.fl_input;
      FrameLayout flInput = ViewBindings.findChildViewById(rootView, id);
      if (flInput == null) {
        break missingId;
      }

      id = R.id.iv_translation;
      ImageView ivTranslation = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslation == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.ll_input_panel_bottom;
      LinearLayout llInputPanelBottom = ViewBindings.findChildViewById(rootView, id);
      if (llInputPanelBottom == null) {
        break missingId;
      }

      id = R.id.textMessageLayout;
      LinearLayout textMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (textMessageLayout == null) {
        break missingId;
      }

      id = R.id.tv_hold_speak;
      TextView tvHoldSpeak = ViewBindings.findChildViewById(rootView, id);
      if (tvHoldSpeak == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; a root that is not a LinearLayout
      // throws ClassCastException in the cast.
      return new NimMessageActivityTextLayoutBinding((LinearLayout) rootView, buttonAudioMessage,
          buttonGift, buttonPhoto, buttonRedPackage, buttonSendMessage, editTextMessage, emojiButton,
          flDiyEmo, flInput, ivTranslation, llInput, llInputPanelBottom, textMessageLayout,
          tvHoldSpeak);
    }
    // Reached only through a break; the resource name, in the form package:id/name, identifies the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
