/*
 * A bottom-anchored text input panel in one of two modes chosen by an XML attribute: a notice
 * editor with a confirm button and character counter, or a live-message box with a send icon. The
 * constructor inflates the chosen layout, registers a keyboard layout listener and hides the view.
 * showInput or setContent opens it with the keyboard. Confirming or sending passes the text to the
 * callback set through setSimpleListener and hides the panel again. release unregisters the
 * listener and drops the callback.
 */
package com.chat.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chat.common.R;
import com.chat.common.databinding.ViewLiveInputBinding;
import com.chat.common.databinding.ViewReadyInputBinding;
import com.chat.common.helper.ChatUiHelper;

import callback.Callback;
import callback.KeyboardListener;
import callback.SimpleTextWatcher;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class InputView extends FrameLayout {

    /**
     * Read from the type attribute. 1 selects the notice editor; any other value, including the
     * default 2, selects the live input.
     */
    private final int inputType;
    /**
     * The inflated panel. It is also handed to KeyboardListener, so it must exist before
     * addKeyboardListener runs.
     */
    private View inputLayout;
    private int maxLength = 40;
    private KeyboardListener keyboardListener;
    private Callback<String> callback;
    /**
     * After construction exactly one of these two bindings is non-null, matching inputType. Every
     * method branches on which one is set.
     */
    private ViewReadyInputBinding readyBinding;
    private ViewLiveInputBinding liveBinding;

    public InputView(@NonNull Context context) {
        this(context, null, 0);
    }

    public InputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputView, 0, 0);
        try {
            inputType = typedArray.getInteger(R.styleable.InputView_type, 2);
            // setupLayout runs inside try so that the TypedArray is recycled even if inflation
            // throws.
            setupLayout();
        } finally {
            typedArray.recycle();
        }
        addKeyboardListener();
        // A tap on the root frame, outside the panel, closes the input.
        setOnClickListener(this::onRootClick);
        setVisibility(GONE);
    }

    /**
     * The context is cast to Activity, so the view must be hosted with an Activity context or the
     * cast throws.
     */
    private void hideInput() {
        if (readyBinding != null) {
            AppUtils.hideInputMethod((Activity) getContext(), readyBinding.etNoticeContent);
        } else if (liveBinding != null) {
            AppUtils.hideInputMethod((Activity) getContext(), liveBinding.etLiveMsg);
        }
        setVisibility(View.GONE);
    }

    private void onRootClick(View v) {
        hideInput();
    }

    /**
     * The panel is hidden first, and the text is then passed on even if it is empty. Only the send
     * path in live mode checks for emptiness.
     */
    private void onReadyConfirm(View v) {
        hideInput();
        if (callback != null) {
            callback.onCallBack(readyBinding.etNoticeContent.getText().toString());
        }
    }

    /**
     * Empty text does nothing and the panel stays open. On send, the field is cleared before
     * hiding, so the next open starts blank.
     */
    private void onLiveSend(View v) {
        String content = liveBinding.etLiveMsg.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            if (callback != null) {
                callback.onCallBack(content);
            }
            liveBinding.etLiveMsg.setText("");
            hideInput();
        }
    }

    /**
     * The null check keeps a second listener from being registered. After release sets the field
     * to null, nothing in this class registers one again.
     */
    private void addKeyboardListener() {
        if (keyboardListener == null) {
            keyboardListener = new KeyboardListener(this, inputLayout, true);
            getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }
    }

    private void setupLayout() {
        // type 1: notice editor, otherwise live message input
        if (inputType == 1) {
            inputLayout = ChatUiHelper.inflateLayout(getContext(), R.layout.view_ready_input);
            readyBinding = ViewReadyInputBinding.bind(inputLayout);
            int padding = AppUtils.dipToPx(12);
            readyBinding.llViewReadyInputView.setBackground(DrawableUtils.createCorners(Color.WHITE, new float[]{padding, padding, padding, padding, 0, 0, 0, 0}));
            readyBinding.viewNoticeLine.setBackground(DrawableUtils.createRound(Color.parseColor("#EDEDED"), AppUtils.dipToPx(3)));
            readyBinding.etNoticeContent.setBackground(DrawableUtils.createRound(Color.parseColor("#F8F8F8"), AppUtils.dipToPx(4)));
            readyBinding.tvSetNotice.setOnClickListener(this::onReadyConfirm);
            readyBinding.etNoticeContent.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The confirm button dims to 0.6 alpha while the field is empty.
                    if (TextUtils.isEmpty(s.toString())) {
                        readyBinding.tvSetNotice.setAlpha(0.6f);
                    } else {
                        readyBinding.tvSetNotice.setAlpha(1.0f);
                    }
                    // The counter hint shows current length over maxLength, e.g. 12 typed
                    // characters give "12/40".
                    readyBinding.tvNoticeCount.setHint(s.toString().length() + "/" + maxLength);
                }
            });
        } else {
            inputLayout = ChatUiHelper.inflateLayout(getContext(), R.layout.view_live_input);
            liveBinding = ViewLiveInputBinding.bind(inputLayout);
            liveBinding.ivLiveSendMsg.setOnClickListener(this::onLiveSend);
            liveBinding.etLiveMsg.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The send icon switches between a gray image for empty text and a light image
                    // otherwise.
                    if (TextUtils.isEmpty(s.toString())) {
                        liveBinding.ivLiveSendMsg.setImageResource(R.drawable.icon_video_send_msg_gray);
                    } else {
                        liveBinding.ivLiveSendMsg.setImageResource(R.drawable.icon_video_send_msg_light);
                    }
                }
            });
            int padding = AppUtils.dipToPx(12);
            liveBinding.llLiveInputView.setBackground(DrawableUtils.createCorners(Color.WHITE, new float[]{padding, padding, padding, padding, 0, 0, 0, 0}));
            liveBinding.etLiveMsg.setBackground(DrawableUtils.createRound(Color.parseColor("#f8f8f8"), AppUtils.dipToPx(19)));
        }

        // Bottom gravity keeps the panel at the bottom of the frame.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        addView(inputLayout, lp);
    }

    /**
     * Returns an empty string as a fallback when neither binding is set.
     */
    public String getText() {
        if (readyBinding != null) {
            return readyBinding.etNoticeContent.getText().toString();
        } else if (liveBinding != null) {
            return liveBinding.etLiveMsg.getText().toString();
        }
        return "";
    }

    /**
     * After this, confirm and send no longer report text, and keyboard layout changes are no
     * longer observed.
     */
    public void release() {
        callback = null;
        if (keyboardListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        keyboardListener = null;
    }

    public void showInput() {
        setVisibility(View.VISIBLE);
        if (readyBinding != null) {
            AppUtils.showKeyboard((Activity) getContext(), readyBinding.etNoticeContent);
        } else if (liveBinding != null) {
            AppUtils.showKeyboard((Activity) getContext(), liveBinding.etLiveMsg);
        }
    }

    /**
     * The hint is changed only in live mode with non-empty content. In notice mode the content is
     * ignored, and the panel opens either way.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content) && liveBinding != null) {
            liveBinding.etLiveMsg.setHint(content);
        }
        showInput();
    }

    public void setSimpleListener(Callback<String> callback) {
        this.callback = callback;
    }
}
