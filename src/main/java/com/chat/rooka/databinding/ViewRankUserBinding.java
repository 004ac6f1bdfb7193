/*
 * Gives typed access to the view_rank_user layout: a LinearLayout root holding a ClubMedalView,
 * two ImageViews, a HeadImageView and two TextViews. inflate builds the root from the layout and
 * passes it to bind. bind resolves the six children one by one in a fixed order and only then
 * calls the private constructor. If any child is missing, bind stops at that child and throws a
 * NullPointerException naming it, so a partly filled binding is never returned.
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
import com.chat.rooka.ui.view.ClubMedalView;
import com.chat.rooka.ui.view.HeadImageView;

public final class ViewRankUserBinding implements ViewBinding {
    @NonNull
    public final ClubMedalView clubMedalView;
    @NonNull
    public final ImageView ivCountryImg;
    /**
     * ivRankGender and ivCountryImg share a type, so the constructor tells them apart only by
     * argument position.
     */
    @NonNull
    public final ImageView ivRankGender;
    @NonNull
    public final HeadImageView ivRankHead;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvRankName;
    @NonNull
    public final TextView tvRankValue;

    /**
     * The two ImageView and two TextView arguments are matched by position: imageView goes to
     * ivCountryImg, imageView2 to ivRankGender, textView to tvRankName and textView2 to
     * tvRankValue. Swapping them at the call site would still compile.
     */
    private ViewRankUserBinding(@NonNull LinearLayout linearLayout, @NonNull ClubMedalView clubMedalView, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull HeadImageView headImageView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.clubMedalView = clubMedalView;
        this.ivCountryImg = imageView;
        this.ivRankGender = imageView2;
        this.ivRankHead = headImageView;
        this.tvRankName = textView;
        this.tvRankValue = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewRankUserBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewRankUserBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated against the parent without attaching, so the result is the layout root. addView
        // then attaches it, which requires a non-null parent.
        View root = layoutInflater.inflate(R.layout.view_rank_user, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRankUserBinding bind(@NonNull View view) {
        // Each nested check reassigns id before its lookup, so the throw at the end reports
        // exactly the first absent child. For instance, a layout lacking only ivRankHead passes
        // three checks and fails with the resource name of R.id.ivRankHead.
        int id = R.id.clubMedalView;
        ClubMedalView clubMedalView = (ClubMedalView) ViewBindings.findChildViewById(view, id);
        if (clubMedalView != null) {
            id = R.id.ivCountryImg;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.ivRankGender;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView2 != null) {
                    id = R.id.ivRankHead;
                    HeadImageView headImageView = (HeadImageView) ViewBindings.findChildViewById(view, id);
                    if (headImageView != null) {
                        id = R.id.tvRankName;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            id = R.id.tvRankValue;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                return new ViewRankUserBinding((LinearLayout) view, clubMedalView, imageView, imageView2, headImageView, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
