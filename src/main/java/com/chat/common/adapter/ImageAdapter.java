/*
 * Backs a ViewPager with one page per image URL; each page is inflated from view_image and reports
 * taps by index to an optional Callback. Because getItemPosition always answers POSITION_NONE,
 * updateData makes the pager rebuild every live page instead of keeping stale ones.
 * instantiateItem returns the page view itself as the key, which is why isViewFromObject compares
 * by identity and destroyItem casts the key back to a View.
 */
package com.chat.common.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import callback.Callback;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.R;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageAdapter extends PagerAdapter {

    private final List<String> imageList = new ArrayList<>();
    private Callback<Integer> listener;

    public ImageAdapter(List<String> list) {
        // Copies the entries, so later changes to the caller's list are not seen; a null list
        // leaves the pager empty.
        if (list != null) imageList.addAll(list);
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    public void updateData(List<String> list) {
        // A null list is ignored and the current pages stay as they are.
        if (list != null) {
            imageList.clear();
            imageList.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_image, null, false);
        ImageView iv_image = view.findViewById(R.id.iv_image);

        // Hidden first so an empty or null URL still yields a page, only without a visible image.
        iv_image.setVisibility(View.GONE);
        String url = imageList.get(position);
        if (!TextUtils.isEmpty(url)) {
            iv_image.setVisibility(View.VISIBLE);
            // URLs ending in .webp go through the WebP loader without rounding; all others get
            // 10dp rounded top corners and skip the memory cache.
            if (url.endsWith(".webp")) {
                ILFactory.getLoader().loadWebp(url, iv_image);
            } else {
                ILFactory.getLoader().loadCornerSkipMemory(url, iv_image, AppUtils.dipToPx(10), RoundedCornersTransformation.CornerType.TOP);
            }
        }

        iv_image.setOnClickListener(v -> {
            // Reports the index fixed when this page was built.
            if (listener != null) listener.onCallBack(position);
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

}
