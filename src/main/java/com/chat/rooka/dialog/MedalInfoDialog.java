/*
 * Shows the grades of one medal in a ViewPager, with one icon page per grade, arrows to step
 * between them, and text, progress and a receive button for the grade on screen. bindMedal copies
 * the grade list into medals, installs a fresh adapter, picks the starting index and shows the
 * dialog. currentIndex is the shared position that arrow clicks, page swipes and refreshView all
 * read and write. Pressing the receive button passes the displayed grade to callback when one is
 * set.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.permission.BaseBindingDialog;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.R;
import com.chat.common.bean.MedalBean;
import com.chat.rooka.databinding.DialogMedalInfoBinding;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MedalInfoDialog extends BaseBindingDialog<DialogMedalInfoBinding, MedalBean> {

    /**
     * Grades of the bound medal; the list is created in init and refilled by each bindMedal.
     */
    private List<MedalBean> medals;

    /**
     * medalType is the bound medal's type, and it is written onto each grade as that grade is
     * displayed.
     */
    private int currentIndex, medalType;
    public MedalInfoDialog(Activity activity) {
        super(activity);
    }

    /**
     * At index 0 nothing happens, and refreshView also hides the left arrow there.
     */
    private void onPrevClick(View view) {
        if (currentIndex > 0) {
            currentIndex--;
            refreshView();
        }
    }

    private void onNextClick(View view) {
        if (currentIndex < medals.size()) {
            currentIndex++;
            refreshView();
        }
    }

    private void onFetchClick(MedalBean medalBean, View view) {
        if(callback != null){
            callback.onCallBack(medalBean);
        }
    }

    private void refreshView() {
        // Both arrows start hidden and appear only when a neighbour exists; with 3 grades, index 0
        // shows only the right arrow, index 1 shows both, and index 2 shows only the left.
        binding.ivToLeft.setVisibility(View.INVISIBLE);
        binding.ivToRight.setVisibility(View.INVISIBLE);
        if (currentIndex > 0) {
            binding.ivToLeft.setVisibility(View.VISIBLE);
        }

        if (currentIndex < medals.size() - 1) {
            binding.ivToRight.setVisibility(View.VISIBLE);
        }

        // Keeps medals.get from reading past the end of the list.
        if (currentIndex < medals.size()) {
            // When the page changes, this fires onPageSelected, which stores the same index and
            // refreshes the view once more.
            binding.vpMedals.setCurrentItem(currentIndex);
            MedalBean medal = medals.get(currentIndex);
            // Each grade receives the parent medal's type before its state is read.
            medal.type = medalType;
            binding.tvValue.setText(medal.points);
            binding.tvDesc.setText(medal.explain);
            // The required amount is appended after the localized label.
            binding.tvNeed.setText(AppUtils.fillPlaceholders(activity.getString(R.string.ROOKA_APP_KEY_830)));
            binding.tvNeed.append(String.valueOf(medal.require));
            binding.medalProgress.setProgress(medal.getProgress());
            if(medal.canFetch()){
                binding.tvReceive.setBackgroundResource(R.drawable.shape_btn_theme);
            }else{
                binding.tvReceive.setBackgroundResource(R.drawable.shape_btn_gray);
            }

            if(medal.isReceived()){
                binding.tvReceive.setText(activity.getString(R.string.ROOKA_APP_KEY_398));
            }else{
                binding.tvReceive.setText(activity.getString(R.string.ROOKA_APP_KEY_758));
            }
            // Whether the button works follows canFetch, and its text follows isReceived, so the
            // two are set independently.
            binding.tvReceive.setEnabled(medal.canFetch());
            // The listener is rebuilt on each refresh, so a click always passes the grade now
            // shown.
            binding.tvReceive.setOnClickListener(v -> onFetchClick(medal, v));
        }
    }

    private void onBackgroundClick(View view) {
        dismissDialog();
    }

    public void bindMedal(MedalBean medalBean) {
        // -1 means no starting grade has been chosen yet.
        currentIndex = -1;
        if (medalBean != null) {
            medalType = medalBean.type;
            if (medalBean.grade != null) {
                // The list is cleared first so grades from an earlier bind do not remain.
                medals.clear();
                medals.addAll(medalBean.grade);
                // The adapter keeps its own copy of the grades, separate from medals.
                MedalPagerAdapter medalPagerAdapter = new MedalPagerAdapter(medalBean.grade);
                binding.vpMedals.setAdapter(medalPagerAdapter);

                // start on the grade matching the medal's current level
                for (int i = 0, len = medals.size(); i < len; i++) {
                    MedalBean medalBean1 = medals.get(i);
                    // The first grade whose level equals the medal's level is chosen.
                    if (medalBean1.level == medalBean.level) {
                        currentIndex = i;
                        refreshView();
                        break;
                    }
                }
            }

            // Falls back to the first grade when no level matches or grade is null; a null grade
            // leaves medals as it was, and an empty list makes refreshView hide both arrows and
            // skip the detail block.
            if (currentIndex == -1) {
                currentIndex = 0;
                refreshView();
            }

            show();
        }
    }

    @Override
    protected void init() {
        // bindMedal clears and fills this list, so it has to exist before any bind.
        medals = new ArrayList<>();
        binding.llBg.setOnClickListener(this::onBackgroundClick);
        binding.ivToLeft.setOnClickListener(this::onPrevClick);
        binding.ivToRight.setOnClickListener(this::onNextClick);
        // Swipes keep currentIndex in step with the visible page.
        binding.vpMedals.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                refreshView();
            }
        });
    }

    /**
     * Each page is a full-size ImageView built on demand and removed when the pager drops it; the
     * view itself serves as the page key, so isViewFromObject compares identity.
     */
    private static class MedalPagerAdapter extends PagerAdapter {
        private final List<MedalBean> medals;

        public MedalPagerAdapter(List<MedalBean> medals) {
            // Copies the list, so later changes to the caller's list do not change the page count.
            this.medals = new ArrayList<>(medals);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return medals.size();
        }


        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            MedalBean medalBean = medals.get(position);
            ILFactory.getLoader().loadNet(imageView, medalBean.icon, ILoader.Options.defaultCenterOptions());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            container.addView(imageView);
            return imageView;
        }


        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
