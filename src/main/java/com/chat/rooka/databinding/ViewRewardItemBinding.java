/*
 * Binds the view_reward_item layout, a LinearLayout root with an ImageView and a TextView. inflate
 * builds the root and calls bind. bind looks up iv_reward_icon and then tv_reward_desc, and
 * constructs the binding only if both are present.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;

public final class ViewRewardItemBinding implements ViewBinding {
    @NonNull
    public final ImageView ivRewardIcon;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvRewardDesc;

    /**
     * The root is stored privately and exposed through getRoot, while the two children become
     * public fields.
     */
    private ViewRewardItemBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.ivRewardIcon = imageView;
        this.tvRewardDesc = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewRewardItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewRewardItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with the parent but without attaching returns the layout root with layout
        // params derived from the parent. attachToParent true requires a non-null parent for
        // addView.
        View root = layoutInflater.inflate(R.layout.view_reward_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRewardItemBinding bind(@NonNull View view) {
        // id tracks the current lookup. If the icon is missing, the message names iv_reward_icon.
        // If only the description is missing, id has already moved on to tv_reward_desc, so the
        // message names that one instead.
        int id = R.id.iv_reward_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.tv_reward_desc;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                return new ViewRewardItemBinding((LinearLayout) view, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
