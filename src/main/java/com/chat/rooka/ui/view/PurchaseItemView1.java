/*
 * Builds a hidden purchase item card whose ring progress view is styled entirely in the
 * constructor. The three constructors chain to the last one. It inflates view_purchase_item1 into
 * this FrameLayout, binds it, and sets the ring's colors, sizes and zero progress before hiding
 * the view.
 */
package com.chat.rooka.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.chat.rooka.R;
import com.chat.rooka.databinding.ViewPurchaseItem1Binding;

import app.util.AppUtils;
import app.util.DrawableUtils;

/**
 * 价格模型
 */
public class PurchaseItemView1 extends FrameLayout {

    private ViewPurchaseItem1Binding binding;

    public PurchaseItemView1(Context context) {
        this(context, null);
    }

    public PurchaseItemView1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PurchaseItemView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewPurchaseItem1Binding.bind(LayoutInflater.from(context).inflate(R.layout.view_purchase_item1, this));

        binding.ringView.setRoundBackgroundColor(Color.parseColor("#b3E7E7E7"));
        // Ring sizes go through dipToPx, so the 80dp circle and 4dp stroke scale with screen
        // density, and progress starts at 0f.
        binding.ringView.setCircleWidth(AppUtils.dipToPx(80));
        binding.ringView.setRoundWidth(AppUtils.dipToPx(4));
        binding.viewBg.setBackground(DrawableUtils.colorDrawable(Color.TRANSPARENT));
        binding.ringView.setColors(new int[]{Color.parseColor("#7174F2"), Color.parseColor("#6727F6")});
        binding.ringView.setProgress(0f);
        // The card starts GONE, so a caller must make it visible before it shows.
        setVisibility(GONE);
    }
}
