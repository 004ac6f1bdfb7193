/*
 * Reads the image list and start index from the intent and gives the pager an inner adapter that
 * builds one view per image when it is needed. An "n/total" label follows the pager. The page
 * listener is added before setCurrentItem, and showIndex is also called directly, so the starting
 * page's label doesn't depend on the listener firing.
 */
package com.chat.rooka.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.ImgOptionBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityBigImagesBinding;
import com.chat.rooka.databinding.ViewShowImageBinding;

import java.util.ArrayList;
import java.util.List;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

/**
 * Full-screen pager of the pictures in the "PARCELABLE" extra, opened at "POSITION". Each page shows
 * the thumbnail under the full picture; a tap closes the screen.
 */
public class BigImagesActivity extends BaseActivity<ActivityBigImagesBinding, Object> {

    private List<ImgOptionBean> images;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_images;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        images = getIntent().getParcelableArrayListExtra("PARCELABLE");
        // With no images there is nothing to page through, so the screen closes; the return keeps
        // the code below away from the empty list.
        if (images == null || images.isEmpty()) {
            finish();
            return;
        }
        // Clamps the requested index to 0..size-1: with 3 images, POSITION 7 opens page 2 and -1
        // opens page 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("POSITION", 0), images.size() - 1));
        vb.vpImages.setAdapter(new ImagePagerAdapter());
        vb.vpImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndex(index);
            }
        });
        vb.vpImages.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int index) {
        // The label counts from one, so index 0 of 5 shows "1/5".
        vb.tvIndex.setText((index + 1) + "/" + images.size());
    }

    @Override
    protected boolean isTextDark() {
        return false;
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page's root view as its key, so a view matches its key
            // only when they are the same object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ViewShowImageBinding page = ViewShowImageBinding.inflate(getLayoutInflater(), container, false);
            ImgOptionBean bean = images.get(position);
            ILFactory.getLoader().loadNet(page.ivSmall, bean.thumb);
            ILFactory.getLoader().loadNet(page.ivBig, bean.url);
            page.ivBig.setOnClickListener(v -> finish());
            // The page has to be added to the container here; destroyItem removes this same root
            // view when the pager drops the page.
            container.addView(page.getRoot());
            return page.getRoot();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
