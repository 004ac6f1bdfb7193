/*
 * Gives typed access to the five required child views of the activity_select_country layout, whose
 * root is a FrameLayout. The inflate overloads produce the root and hand it to bind. bind looks up
 * each view by its underscore-separated ID and fills the camel-case field made of the same words.
 * It throws, naming the first ID it fails to find.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.common.view.WaveSideBar;
import com.chat.rooka.R;
import com.chat.rooka.ui.view.TitleView;

public final class ActivitySelectCountryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EditText etArea;

    @NonNull
    public final LinearLayout llSearch;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final WaveSideBar sideBar;

    @NonNull
    public final TitleView titleView;

    /**
     * Private; reached only from bind once all five views are found.
     */
    private ActivitySelectCountryBinding(@NonNull FrameLayout rootView, @NonNull EditText etArea,
            @NonNull LinearLayout llSearch, @NonNull RecyclerView rvList, @NonNull WaveSideBar sideBar,
            @NonNull TitleView titleView) {
        this.rootView = rootView;
        this.etArea = etArea;
        this.llSearch = llSearch;
        this.rvList = rvList;
        this.sideBar = sideBar;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectCountryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; when attachToParent is true the view is added below,
        // and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_select_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectCountryBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to that lookup's ID; the
        // block ends with a return, so the throw below runs only after a break.
        missingId: {
            // The order of these lookups decides which ID is reported when several are missing:
            // et_area is checked first, title_view last.
            id = R.id.et_area;
            EditText etArea = ViewBindings.findChildViewById(rootView, id);
            if (etArea == null) {
                break missingId;
            }

            id = R.id.ll_search;
            LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.side_bar;
            WaveSideBar sideBar = ViewBindings.findChildViewById(rootView, id);
            if (sideBar == null) {
                break missingId;
            }

            id = R.id.title_view;
            TitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout, even when all children
            // were found.
            return new ActivitySelectCountryBinding((FrameLayout) rootView, etArea, llSearch, rvList,
                    sideBar, titleView);
        }
        // Converts the numeric ID to its resource name so the message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
