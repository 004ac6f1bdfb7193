/*
 * Shows a club's levels as a swipeable card pager above a clickable strip of level icons, with the
 * rewards of the selected level listed below. On creation and on every new intent, the club id
 * from the intent is passed to the presenter's loadClubLevel, and clubLevel takes the loaded
 * ClubLevelResult: it stores levelList, rebuilds the pager and the strip, and selects the member's
 * current level. The field position is shared by page swipes, strip clicks and the current-level
 * scan. showNext reads it to swap the header image and the reward list, and it does so only while
 * levelList holds that index.
 */
package com.chat.rooka.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.R;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.adapter.ScalePageTransformer;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.ClubLevelDetailBean;
import com.chat.common.bean.ClubLevelResult;
import com.chat.common.bean.RewardItemBean;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.databinding.ActivityClubLevelBinding;
import com.chat.rooka.databinding.ItemClubLevelBinding;
import com.chat.rooka.databinding.ViewClubLevelInfoBinding;
import com.chat.rooka.dialog.BoardRuleDialog;
import com.chat.rooka.dialog.ClubLevelRewardDialog;

import app.presenter.ClubLevelPresenter;
import app.util.AppUtils;
import app.util.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Its layout comes from getLayoutId, and the club id arrives as the CLUB_ID string extra.
 */
public class ClubLevelActivity extends BaseActivity<ActivityClubLevelBinding, ClubLevelPresenter> {

    /**
     * Replaced by a new adapter on each clubLevel call rather than updated in place.
     */
    private LevelPagerAdapter pageAdapter;

    /**
     * Stays null until clubLevel receives a non-null result, and becomes null again if that
     * result's list is null; showNext checks for this.
     */
    private List<ClubLevelDetailBean> levelList;

    /**
     * Index of the selected level, written by onPageSelected, by strip clicks and by the
     * current-level scan in clubLevel; it starts at 0.
     */
    private int position;

    @Override
    public int getLayoutId() {
        return com.chat.rooka.R.layout.activity_club_level;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        vb.viewBg.setBackground(DrawableUtils.createRoundedDrawable(Color.parseColor("#1affffff"), AppUtils.dipToPx(2)));
        // The cast requires ivBg's parent to be a FrameLayout. Height scales with screen width: at
        // 1080 px wide, 1080 * 316 / 375F = 910.08, stored as 910 px.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vb.ivBg.getLayoutParams();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = (int) (screenWidth * 316 / 375F);
        vb.ivBg.setLayoutParams(lp);

        // Starts the load; the views are filled later by clubLevel.
        parseIntent(getIntent());

        // Horizontal padding scales the same way: 1080 * 28 / 375F = 80.64, so 80 px on each side.
        int padding = (int) (screenWidth * 28 / 375F);
        vb.vpLevel.setPadding(padding, 0, padding, 0);
        // Keeps up to two pages on each side of the selected one alive, so nearby cards are not
        // re-inflated while swiping.
        vb.vpLevel.setOffscreenPageLimit(2);
        vb.vpLevel.setPageTransformer(false, new ScalePageTransformer(true));
        ViewGroup.LayoutParams layoutParams = vb.vpLevel.getLayoutParams();
        layoutParams.height = (int) (screenWidth * 218 / 375F);
        vb.vpLevel.setLayoutParams(layoutParams);

        // Each page change updates position first, because showNext reads that field to choose the
        // header and the rewards.
        vb.vpLevel.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                position = pos;
                showNext();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent triggers a fresh load for its club id, and the resulting clubLevel call
        // rebuilds everything.
        parseIntent(intent);
    }

    private void parseIntent(Intent intent) {
        // If the extra is absent this is null, and it is still passed to loadClubLevel.
        String clubId = intent.getStringExtra("CLUB_ID");
        getP().loadClubLevel(clubId);
    }

    private void showNext() {
        // Does nothing when no list is loaded or when position is outside the list.
        if (levelList != null && position < levelList.size()) {
            // The header image is chosen by page index, not by bean.level. Only indices 0 to 3
            // have an image, so a fifth page keeps the previous one.
            switch (position) {
                case 0:
                    vb.ivBg.setImageResource(R.drawable.icon_club_level_1_page_1);
                    break;
                case 1:
                    vb.ivBg.setImageResource(R.drawable.icon_club_level_2_page_1);
                    break;
                case 2:
                    vb.ivBg.setImageResource(R.drawable.icon_club_level_3_page_1);
                    break;
                case 3:
                    vb.ivBg.setImageResource(R.drawable.icon_club_level_4_page_1);
                    break;
            }
            vb.rvLevel.removeAllViews();
            // A new reward adapter is built from the selected level's reward list each time the
            // selection changes.
            vb.rvLevel.setAdapter(new RewardAdapter2(context, levelList.get(position).reward));
        }
    }

    public void clubLevel(ClubLevelResult result) {
        // A null result leaves the screen as it was. A non-null one shows the privilege section
        // even if its list is null.
        if (result != null) {
            vb.llLevelPrivilege.setVisibility(View.VISIBLE);
            levelList = result.list;
            vb.titleView.setRightIcon(R.drawable.icon_question_white, view -> {
                // result.rule is checked at tap time, so a result without rules gives a help icon
                // that does nothing.
                if (result.rule != null) {
                	BoardRuleDialog boardRuleDialog = new BoardRuleDialog(context);
                	boardRuleDialog.showTitleAndRules(result.rule.title,result.rule.txts);
                }
            });

            // A pager adapter is created for every result. It copies the list, so the pager pages
            // match levelList and the strip.
            pageAdapter = new LevelPagerAdapter(levelList);
            vb.vpLevel.setAdapter(pageAdapter);
            // Clearing first keeps repeated results from stacking a second strip onto the first.
            vb.llLevel.removeAllViews();
            if (levelList != null) {
                int p = AppUtils.dipToPx(2);
                for (int i = 0, size = levelList.size(); i < size; i++) {
                    ClubLevelDetailBean bean = levelList.get(i);
                    LinearLayout linearLayout = new LinearLayout(context);
                    // Width 0 with weight 1 gives every level an equal share of the row; with four
                    // levels each item takes a quarter.
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dipToPx(28), AppUtils.dipToPx(28)));
                    TextView textView = new TextView(context);
                    textView.setTextSize(11);
                    textView.setMinimumHeight(AppUtils.dipToPx(16));
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(bean.name);
                    // Only the current level gets its network icon and white text. The others show
                    // the gray medal, inset by p on every side.
                    if (bean.isCurrentLevel()) {
                        ILFactory.getLoader().loadNet(imageView, bean.icon);
                        textView.setTextColor(Color.WHITE);
                    } else {
                        imageView.setImageResource(R.drawable.icon_clue_medal_gray);
                        imageView.setPadding(p, p, p, p);
                        textView.setTextColor(Color.parseColor("#80ffffff"));
                    }
                    linearLayout.addView(imageView);
                    linearLayout.addView(textView);
                    vb.llLevel.addView(linearLayout);
                    // A copy of i is needed because the click lambda can only capture an
                    // effectively final value.
                    int finalI = i;
                    linearLayout.setOnClickListener(view -> {
                        position = finalI;
                        // If this changes the page, onPageSelected fires and calls showNext;
                        // tapping the already selected item changes nothing visible.
                        vb.vpLevel.setCurrentItem(finalI);
                    });
                    // If several beans report isCurrentLevel, the last one wins. If none does,
                    // position keeps its earlier value, which is 0 on first load.
                    if (bean.isCurrentLevel()) {
                        position = i;
                    }
                }
                // Setting the page that is already selected fires no onPageSelected, for example
                // position 0 on first load, so showNext is also called directly.
                vb.vpLevel.setCurrentItem(position);
                showNext();
            }
        }
    }

    /**
     * Inflates one styled level card per page from its own copy of the list.
     */
    private static class LevelPagerAdapter extends PagerAdapter {

        private final List<ClubLevelDetailBean> levelItems = new ArrayList<>();

        public LevelPagerAdapter(List<ClubLevelDetailBean> items) {
            if (items != null) {
                // A null list yields an empty pager with zero pages.
                this.levelItems.addAll(items);
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return levelItems.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE marks every existing page as stale, so any data change rebuilds all
            // cards instead of reusing them.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Context context = container.getContext();
            // The inflated view is also the key object returned to the pager, which
            // isViewFromObject compares by identity.
            View view = ChatUiHelper.inflateLayout(context, com.chat.rooka.R.layout.view_club_level_info);
            ViewClubLevelInfoBinding vb = ViewClubLevelInfoBinding.bind(view);
            AppUtils.scaleViewMargins(vb.flViewItem, AppUtils.dipToPxFloat(319.0F), AppUtils.dipToPxFloat(218.0F), AppUtils.dipToPxFloat(375.0F));
            ClubLevelDetailBean bean = levelItems.get(position);
            vb.tvClubLevelName.setText(bean.decs);

            ILFactory.getLoader().loadNet(vb.ivClubLevel, bean.icon, ILoader.Options.defaultCenterOptions());

            // Without details, the experience text, tips, end label and progress bar width keep
            // their layout defaults.
            if (bean.details != null) {
                String exp = context.getString(R.string.ROOKA_APP_KEY_843);
                // When isArbLocale is true the number comes before the label, otherwise after it.
                // With value 120, the text is "120" + label in the first case and label + "120"
                // otherwise.
                if (LanguageChangeHelper.getHelper().isArbLocale()) {
                    vb.tvExpValue.setText(String.valueOf(bean.details.value).concat(exp));
                } else {
                    vb.tvExpValue.setText(exp.concat(String.valueOf(bean.details.value)));
                }
                vb.tvLevelDesc.setText(bean.details.tips);
                vb.tvEndProgress.setText(bean.getTotalStr(context.getString(R.string.ROOKA_APP_KEY_571)));
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vb.viewProgress.getLayoutParams();
                // The bar width is 295 dp scaled by getProgress. At a density of 3 and progress
                // 0.5, that gives 885 * 0.5 = 442 px after truncation.
                lp.width = (int) (AppUtils.dipToPx(295) * bean.details.getProgress());
                vb.viewProgress.setLayoutParams(lp);
            }
            vb.tvCurrentProgress.setText(bean.getCurrentProgressStr(context.getString(R.string.ROOKA_APP_KEY_861)));
            vb.tvLevelTime.setText(bean.expire);

            // Card colours and images are keyed by bean.level, not by page index. Levels outside 1
            // to 4 keep the layout's default styling.
            switch (bean.level) {
                case 1:
                    vb.viewProgress.setBackground(DrawableUtils.createRoundedDrawable(Color.parseColor("#D9953B"), AppUtils.dipToPx(6)));
                    vb.flProgress.setBackground(DrawableUtils.createRoundedDrawable(Color.parseColor("#331C01"), AppUtils.dipToPx(6)));

                    vb.llLevelCardBg.setBackgroundResource(R.drawable.icon_club_level_1_page_3);
                    vb.ivClubLevelBg.setImageResource(R.drawable.icon_club_level_1_page_2);
                    vb.tvClubLevelName.setTextColor(Color.parseColor("#D9953B"));
                    vb.tvExpValue.setTextColor(Color.parseColor("#D9953B"));
                    vb.tvLevelDesc.setTextColor(Color.parseColor("#815821"));
                    vb.tvCurrentProgress.setTextColor(Color.parseColor("#815821"));
                    vb.tvEndProgress.setTextColor(Color.parseColor("#815821"));
                    vb.tvLevelTime.setTextColor(Color.parseColor("#583C16"));
                    break;
                case 2:
                    vb.llLevelCardBg.setBackgroundResource(R.drawable.icon_club_level_2_page_3);
                    vb.ivClubLevelBg.setImageResource(R.drawable.icon_club_level_2_page_2);
                    vb.tvClubLevelName.setTextColor(Color.parseColor("#A7E2BB"));
                    vb.tvExpValue.setTextColor(Color.parseColor("#A7E2BB"));
                    vb.tvLevelDesc.setTextColor(Color.parseColor("#709A7E"));
                    vb.tvCurrentProgress.setTextColor(Color.parseColor("#709A7E"));
                    vb.tvEndProgress.setTextColor(Color.parseColor("#709A7E"));
                    vb.tvLevelTime.setTextColor(Color.parseColor("#4D6957"));
                    vb.viewProgress.setBackground(DrawableUtils.createRoundedDrawable(Color.parseColor("#A7E2BB"), AppUtils.dipToPx(6)));
                    vb.flProgress.setBackground(DrawableUtils.createRoundedDrawable(Color.parseColor("#37443C"), AppUtils.dipToPx(6)));
                    break;
                case 3:
                    vb.llLevelCardBg.setBackgroundResource(R.drawable.icon_club_level_3_page_3);
                    vb.ivClubLevelBg.setImageResource(R.drawable.icon_club_level_3_page_2);
                    vb.tvClubLevelName.setTextColor(Color.parseColor("#C7B0FF"));
                    vb.tvExpValue.setTextColor(Color.parseColor("#C7B0FF"));
                    vb.tvLevelDesc.setTextColor(Color.parseColor("#72609B"));
                    vb.tvCurrentProgress.setTextColor(Color.parseColor("#72609B"));
                    vb.tvEndProgress.setTextColor(Color.parseColor("#72609B"));
                    vb.tvLevelTime.setTextColor(Color.parseColor("#58487D"));
                    vb.viewProgress.setBackground(DrawableUtils.createRoundedDrawable(Color.parseColor("#C7B0FF"), AppUtils.dipToPx(6)));
                    vb.flProgress.setBackground(DrawableUtils.createRoundedDrawable(Color.parseColor("#4A3D6A"), AppUtils.dipToPx(6)));
                    break;
                case 4:
                    vb.llLevelCardBg.setBackgroundResource(R.drawable.icon_club_level_4_page_3);
                    vb.ivClubLevelBg.setImageResource(R.drawable.icon_club_level_4_page_2);
                    vb.tvClubLevelName.setTextColor(Color.parseColor("#FFD894"));
                    vb.tvExpValue.setTextColor(Color.parseColor("#FFD894"));
                    vb.tvLevelDesc.setTextColor(Color.parseColor("#907950"));
                    vb.tvCurrentProgress.setTextColor(Color.parseColor("#907950"));
                    vb.tvEndProgress.setTextColor(Color.parseColor("#907950"));
                    vb.tvLevelTime.setTextColor(Color.parseColor("#5D4E32"));
                    vb.viewProgress.setBackground(DrawableUtils.createRoundedDrawable(Color.parseColor("#FFD894"), AppUtils.dipToPx(6)));
                    vb.flProgress.setBackground(DrawableUtils.createRoundedDrawable(Color.parseColor("#51442E"), AppUtils.dipToPx(6)));
                    break;
            }

            // The page must be attached to the container before it is returned as the key.
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    @Override
    protected boolean isTextDark() {
        // Returns false to the BaseActivity hook of this name.
        return false;
    }

    /**
     * Binds each RewardItemBean into an item_club_level row, and tapping a row's icon opens a
     * reward detail dialog.
     */
    private static class RewardAdapter2 extends BaseVbAdapter<ItemClubLevelBinding, RewardItemBean> {

        public RewardAdapter2(Context context, @Nullable List<RewardItemBean> data) {
            super(context, com.chat.rooka.R.layout.item_club_level, data);
        }

        private void showRewardDetail(RewardItemBean reward, View view) {
            // The cast requires the adapter's context to be an Activity; any other context throws
            // ClassCastException when an icon is tapped.
            ClubLevelRewardDialog rewardDialog = new ClubLevelRewardDialog((Activity) mContext);
            rewardDialog.showReward(reward);
        }

        @Override
        protected void convert(ItemClubLevelBinding vb, RewardItemBean bean, int position) {
            // The rounded background is created again on every bind.
            vb.llClubRewardBg.setBackground(DrawableUtils.createRoundedDrawable(Color.parseColor("#202025"), AppUtils.dipToPx(4)));
            vb.tvClubReward.setText(bean.name);
            ILFactory.getLoader().loadNet(vb.ivClubReward, bean.icon, ILoader.Options.defaultCenterOptions());
            // The listener is set again on every bind and captures that bind's bean, so a recycled
            // row opens the reward it currently shows.
            vb.ivClubReward.setOnClickListener(view -> showRewardDetail(bean, view));
        }
    }
}
