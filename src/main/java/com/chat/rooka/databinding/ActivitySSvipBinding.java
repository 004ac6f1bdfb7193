/*
 * Holds typed references to the views of the activity_s_svip layout so callers can reach them
 * without repeated lookups. A caller either uses one of the inflate methods, which both end in
 * bind, or passes an already inflated root straight to bind. bind looks up the sixteen child views
 * by ID in a fixed order and builds the instance only when every one is found. Otherwise it
 * throws, naming the first ID that was missing. All fields are final, so a binding keeps referring
 * to the views it was built with.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.chat.rooka.R;
import com.chat.rooka.ui.view.TitleView;

public final class ActivitySSvipBinding implements ViewBinding {
    /**
     * The layout's root, exposed only through getRoot; it comes from a cast of the view given to
     * bind, so that view must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clLabel;

    @NonNull
    public final FrameLayout flVp;

    @NonNull
    public final ImageView ivSsVIP;

    @NonNull
    public final ImageView ivSsVIPLock;

    @NonNull
    public final ImageView ivTriangle;

    @NonNull
    public final RecyclerView rvPrivileges;

    @NonNull
    public final TitleView titleView;

    @NonNull
    public final TextView tvExpValue;

    @NonNull
    public final TextView tvGoRecharge;

    @NonNull
    public final TextView tvNextExp;

    @NonNull
    public final TextView tvSsVipRestTime;

    @NonNull
    public final View viewBottomShadow;

    @NonNull
    public final View viewProgress;

    @NonNull
    public final View viewProgressBg;

    @NonNull
    public final View viewSVipInfo;

    @NonNull
    public final ViewPager vpSVip;

    /**
     * Private so instances come only from bind, which calls this only after every lookup returned
     * a non-null view.
     */
    private ActivitySSvipBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clLabel, @NonNull FrameLayout flVp,
            @NonNull ImageView ivSsVIP, @NonNull ImageView ivSsVIPLock, @NonNull ImageView ivTriangle,
            @NonNull RecyclerView rvPrivileges, @NonNull TitleView titleView,
            @NonNull TextView tvExpValue, @NonNull TextView tvGoRecharge,
            @NonNull TextView tvNextExp, @NonNull TextView tvSsVipRestTime,
            @NonNull View viewBottomShadow, @NonNull View viewProgress,
            @NonNull View viewProgressBg, @NonNull View viewSVipInfo, @NonNull ViewPager vpSVip) {
        this.rootView = rootView;
        this.clLabel = clLabel;
        this.flVp = flVp;
        this.ivSsVIP = ivSsVIP;
        this.ivSsVIPLock = ivSsVIPLock;
        this.ivTriangle = ivTriangle;
        this.rvPrivileges = rvPrivileges;
        this.titleView = titleView;
        this.tvExpValue = tvExpValue;
        this.tvGoRecharge = tvGoRecharge;
        this.tvNextExp = tvNextExp;
        this.tvSsVipRestTime = tvSsVipRestTime;
        this.viewBottomShadow = viewBottomShadow;
        this.viewProgress = viewProgress;
        this.viewProgressBg = viewProgressBg;
        this.viewSVipInfo = viewSVipInfo;
        this.vpSVip = vpSVip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySSvipBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the inflater has no parent from which to build layout
        // parameters for the root, so it gets none until some caller adds it to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySSvipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view itself when asked; passing
        // parent still lets the inflater build layout parameters for the root from it. When
        // attachToParent is true, parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_s_svip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end here, so a layout lacking a required ID fails at inflation time
        // too.
        return bind(root);
    }

    @NonNull
    public static ActivitySSvipBinding bind(@NonNull View rootView) {
        // Set before every lookup so that, after a break, it holds the ID of the view that was not
        // found.
        int id;
        // A labeled block: any failed lookup breaks out to the throw below, and only a run where
        // all sixteen lookups succeed reaches the return. For example, if ivTriangle were absent,
        // id would hold R.id.ivTriangle at the break, and the three views found before it are
        // discarded.
        missingId: {
            id = R.id.clLabel;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself, and returns null when nothing matches.
            ConstraintLayout clLabel = ViewBindings.findChildViewById(rootView, id);
            if (clLabel == null) {
                break missingId;
            }

            id = R.id.flVp;
            FrameLayout flVp = ViewBindings.findChildViewById(rootView, id);
            if (flVp == null) {
                break missingId;
            }

            id = R.id.ivSsVIP;
            ImageView ivSsVIP = ViewBindings.findChildViewById(rootView, id);
            if (ivSsVIP == null) {
                break missingId;
            }

            id = R.id.ivSsVIPLock;
            ImageView ivSsVIPLock = ViewBindings.findChildViewById(rootView, id);
            if (ivSsVIPLock == null) {
                break missingId;
            }

            id = R.id.ivTriangle;
            ImageView ivTriangle = ViewBindings.findChildViewById(rootView, id);
            if (ivTriangle == null) {
                break missingId;
            }

            id = R.id.rvPrivileges;
            RecyclerView rvPrivileges = ViewBindings.findChildViewById(rootView, id);
            if (rvPrivileges == null) {
                break missingId;
            }

            id = R.id.titleView;
            TitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.tvExpValue;
            TextView tvExpValue = ViewBindings.findChildViewById(rootView, id);
            if (tvExpValue == null) {
                break missingId;
            }

            id = R.id.tvGoRecharge;
            TextView tvGoRecharge = ViewBindings.findChildViewById(rootView, id);
            if (tvGoRecharge == null) {
                break missingId;
            }

            id = R.id.tvNextExp;
            TextView tvNextExp = ViewBindings.findChildViewById(rootView, id);
            if (tvNextExp == null) {
                break missingId;
            }

            id = R.id.tvSsVipRestTime;
            TextView tvSsVipRestTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSsVipRestTime == null) {
                break missingId;
            }

            id = R.id.viewBottomShadow;
            View viewBottomShadow = ViewBindings.findChildViewById(rootView, id);
            if (viewBottomShadow == null) {
                break missingId;
            }

            id = R.id.viewProgress;
            View viewProgress = ViewBindings.findChildViewById(rootView, id);
            if (viewProgress == null) {
                break missingId;
            }

            id = R.id.viewProgressBg;
            View viewProgressBg = ViewBindings.findChildViewById(rootView, id);
            if (viewProgressBg == null) {
                break missingId;
            }

            id = R.id.viewSVipInfo;
            View viewSVipInfo = ViewBindings.findChildViewById(rootView, id);
            if (viewSVipInfo == null) {
                break missingId;
            }

            id = R.id.vpSVip;
            ViewPager vpSVip = ViewBindings.findChildViewById(rootView, id);
            if (vpSVip == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, which can
            // happen only after every child was found.
            return new ActivitySSvipBinding((ConstraintLayout) rootView, clLabel, flVp, ivSsVIP,
                    ivSsVIPLock, ivTriangle, rvPrivileges, titleView, tvExpValue, tvGoRecharge,
                    tvNextExp, tvSsVipRestTime, viewBottomShadow, viewProgress, viewProgressBg,
                    viewSVipInfo, vpSVip);
        }
        // The local String may share the label's name because Java keeps labels in a separate
        // namespace; getResourceName turns the numeric ID into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
