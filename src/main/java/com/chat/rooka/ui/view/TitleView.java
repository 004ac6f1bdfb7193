/*
 * Builds a title bar by inflating view_title into this RelativeLayout and configuring it once from
 * XML attributes: title and its color, back button visibility and icon, right text, color and
 * image, optional status-bar top padding, and a divider line. After construction, the public
 * setters only swap text, images or listeners on the bound views. Both the default back action and
 * the close button finish the hosting context, which must be an Activity.
 */
package com.chat.rooka.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chat.common.R;
import com.chat.rooka.databinding.ViewTitleBinding;

import app.util.AppUtils;

/**
 * 标题栏 返回 居中标题 右上角可换成文字或者图片
 */
public class TitleView extends RelativeLayout {

    private final ViewTitleBinding binding;


    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are recycled in the finally block, even if inflation or binding throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView, 0, 0);
        try {
            String title;
            boolean canBack;
            int imgBack;
            int rightImg;
            String rightText;
            int rightColor;
            int titleColor;
            boolean hasPaddingTop;
            boolean hasLine;

            title = typedArray.getString(R.styleable.TitleView_title_title);
            canBack = typedArray.getBoolean(R.styleable.TitleView_can_back, false);
            // When an attribute is unset, the defaults are: the black back icon, no right image
            // (0), right text #999999, and title #333333.
            imgBack = typedArray.getResourceId(R.styleable.TitleView_img_back, R.drawable.icon_back_black);
            rightImg = typedArray.getResourceId(R.styleable.TitleView_right_img, 0);
            rightText = typedArray.getString(R.styleable.TitleView_title_right_text);
            rightColor = typedArray.getColor(R.styleable.TitleView_right_text_color,
                    Color.parseColor("#999999"));
            titleColor = typedArray.getColor(R.styleable.TitleView_title_color, Color.parseColor("#333333"));
            hasPaddingTop = typedArray.getBoolean(R.styleable.TitleView_has_padding_top, false);
            hasLine = typedArray.getBoolean(R.styleable.TitleView_has_line, false);

            View view = LayoutInflater.from(context).inflate(com.chat.rooka.R.layout.view_title, this);
            this.binding = ViewTitleBinding.bind(view);
            // The close button stays hidden until showCloseButton is called.
            binding.ivClose.setVisibility(GONE);
            if (hasPaddingTop) {
                // The container is padded down by the status bar height so its content clears a
                // translucent status bar.
                int statusBarHeight = AppUtils.getStatusBarHeight(context);
                binding.rlContainer.setPadding(0, statusBarHeight, 0, 0);
            }
            if (hasLine) {
                binding.titleLine.setVisibility(VISIBLE);
            } else {
                binding.titleLine.setVisibility(GONE);
            }
            if (canBack) {
                binding.ivReturn.setVisibility(VISIBLE);
                binding.ivReturn.setOnClickListener(v -> onBackClick(context, v));
            } else {
                // INVISIBLE rather than GONE keeps the back button's space in the layout.
                binding.ivReturn.setVisibility(INVISIBLE);
            }
            // The back icon and right image are applied even when hidden or when the resource id
            // is 0.
            binding.ivReturn.setImageResource(imgBack);
            binding.tvCenterTitle.setText(title);
            binding.tvCenterTitle.setTextColor(titleColor);
            binding.tvRight.setText(rightText);
            binding.tvRight.setTextColor(rightColor);
            binding.ivRight.setImageResource(rightImg);
        } finally {
            typedArray.recycle();
        }
    }

    private static void onBackClick(Context context, View view) {
        ((Activity) context).finish();
    }

    private void onCloseClick(View view) {
        ((Activity) getContext()).finish();
    }

    public void setRightIcon(int res, OnClickListener listener) {
        binding.ivRight.setImageResource(res);
        binding.ivRight.setOnClickListener(listener);
    }

    public void showCloseButton() {
        binding.ivClose.setVisibility(VISIBLE);
        binding.ivClose.setOnClickListener(this::onCloseClick);
    }

    public ImageView getRightIv() {
        return binding.ivRight;
    }

    public TextView getRightTv() {
        return binding.tvRight;
    }

    public void setBackOnClick(OnClickListener listener) {
        // Replaces the default finish listener set in the constructor.
        binding.ivReturn.setOnClickListener(listener);
    }


    public void setCanBack(boolean canBack) {
        // Only enables or disables the back button; its visibility and listener stay as they are.
        binding.ivReturn.setEnabled(canBack);
    }

    public void setRightTextClick(OnClickListener onClickListener) {
        binding.tvRight.setOnClickListener(onClickListener);
    }

    public void setTitle(String title) {
        binding.tvCenterTitle.setText(title);
    }

}
