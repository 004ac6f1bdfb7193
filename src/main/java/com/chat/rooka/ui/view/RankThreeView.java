/*
 * Shows one leaderboard card whose entries page through a switcher. setData takes a
 * TopBoardResult, picks the card background by board kind, wires the click to the board link,
 * splits the entry list into pages and passes them to updateRanks. updateRanks creates the
 * switcher adapter on first use and pushes new pages on each call. Each page binds up to three
 * images, or for CP boards one entry's image plus its lover's avatar with a heart between them.
 * updateScroll starts or stops automatic paging independently of the data, and the view stays
 * INVISIBLE until setData gets non-null data.
 */
package com.chat.rooka.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adapter.ItemViewAdapter;
import app.bridge.LinkRouter;

import com.chat.common.R;
import com.chat.common.bean.TopBoardBean;
import com.chat.common.bean.TopBoardResult;
import com.chat.common.helper.ChatUiHelper;
import com.chat.common.helper.ImageCacheHelper;
import com.chat.rooka.databinding.ItemTopRankBinding;
import com.chat.rooka.databinding.ViewRankThreeBinding;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class RankThreeView extends LinearLayout {

    private final ViewRankThreeBinding binding;
    private ItemViewAdapter<List<TopBoardBean>> adapter;

    public RankThreeView(@NonNull Context context) {
        this(context, null);
    }

    public RankThreeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankThreeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewRankThreeBinding.bind(LayoutInflater.from(context).inflate(com.chat.rooka.R.layout.view_rank_three, this));
        // The context must be an Activity because of the cast. Three cards share the screen width
        // less 48dp, and the height keeps a 109:65 ratio. If dipToPx(48) gives 144px on a 1080px
        // screen, (1080 - 144) / 3 = 312px wide and 312 * 65 / 109.0 = 186.06, truncated to 186px
        // high.
        int flRankBgWidth = (AppUtils.getRealScreenWidth((Activity) context) - AppUtils.dipToPx(48)) / 3;
        int flRankBgHeight = (int) (flRankBgWidth * 65 / 109.0F);
        LayoutParams params = new LayoutParams(flRankBgWidth, flRankBgHeight);
        binding.flRankBg.setLayoutParams(params);
        // INVISIBLE keeps the card's space in the layout while no data is set.
        setVisibility(INVISIBLE);
    }

    private void openLink(TopBoardResult data, View ignored) {
        // The clicked view is ignored; the route depends only on the board's link.
        LinkRouter.handleLink(getContext(), data.link);
    }

    /**
     * Null ranks are ignored. The adapter is built only on the first call and keeps that call's
     * isCp value, so later calls only replace its pages.
     */
    private void updateRanks(boolean isCp, List<List<TopBoardBean>> ranks) {
        if (ranks == null) return;
        if (adapter == null) {
            adapter = new ItemViewAdapter<List<TopBoardBean>>() {

                // The adapter copies the outer list, so later changes to the caller's list do not
                // alter the pages. The inner page lists are not copied.
                private final List<List<TopBoardBean>> items = new ArrayList<>();

                @Override
                public void setItems(List<List<TopBoardBean>> items) {
                    this.items.clear();
                    this.items.addAll(items);
                }

                @Override
                public void bindView(View convertView, List<TopBoardBean> item) {
                    try {
                        ItemTopRankBinding rankBinding = ItemTopRankBinding.bind(convertView);
                        rankBinding.ivRankFirst.setBackground(DrawableUtils.colorDrawable(Color.parseColor("#80ffffff")));
                        rankBinding.ivRankSecond.setBackground(DrawableUtils.colorDrawable(Color.parseColor("#80ffffff")));
                        rankBinding.ivRankThird.setBackground(DrawableUtils.colorDrawable(Color.parseColor("#80ffffff")));

                        int size = item.size();
                        rankBinding.ivRankFirst.setVisibility(GONE);
                        rankBinding.ivRankSecond.setVisibility(GONE);
                        rankBinding.ivRankThird.setVisibility(GONE);

                        if (size > 0) {
                            TopBoardBean topBoardBean = item.get(0);
                            // CP pages use only the first entry. Its image goes in the first slot
                            // and the lover's avatar in the third. The heart icon is brought to
                            // front in the second slot with its background removed. The third slot
                            // is shown even when loverUserInfo is null, but then it gets no new
                            // image.
                            if (isCp) {
                                rankBinding.ivRankSecond.setImageResource(R.drawable.icon_heart_pink);
                                rankBinding.ivRankSecond.bringToFront();
                                rankBinding.ivRankSecond.setVisibility(VISIBLE);
                                rankBinding.ivRankFirst.setVisibility(VISIBLE);
                                rankBinding.ivRankThird.setVisibility(VISIBLE);
                                rankBinding.ivRankSecond.setBackgroundResource(0);
                                ImageCacheHelper.getInstance().loadHome(topBoardBean.getImg(), rankBinding.ivRankFirst);
                                if (topBoardBean.loverUserInfo != null) {
                                    ImageCacheHelper.getInstance().loadHome(topBoardBean.loverUserInfo.avatar, rankBinding.ivRankThird);
                                }
                            } else {
                                rankBinding.ivRankFirst.setVisibility(VISIBLE);
                                rankBinding.ivRankFirst.setBackground(DrawableUtils.colorDrawable(Color.parseColor("#80ffffff")));
                                ImageCacheHelper.getInstance().loadHome(topBoardBean.getImg(), rankBinding.ivRankFirst);
                                // Slots fill in order, so a page of two entries shows the first
                                // and second images and leaves the third hidden.
                                if (size > 1) {
                                    topBoardBean = item.get(1);
                                    rankBinding.ivRankSecond.setVisibility(VISIBLE);
                                    ImageCacheHelper.getInstance().loadHome(topBoardBean.getImg(), rankBinding.ivRankSecond);
                                    if (size > 2) {
                                        topBoardBean = item.get(2);
                                        rankBinding.ivRankThird.setVisibility(VISIBLE);
                                        ImageCacheHelper.getInstance().loadHome(topBoardBean.getImg(), rankBinding.ivRankThird);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }

                @Override
                public List<TopBoardBean> getItem(int position) {
                    // An out-of-range position gets an empty page, which bindView renders with all
                    // three images hidden.
                    if (position < items.size()) {
                        return items.get(position);
                    }
                    return new ArrayList<>();
                }

                @Override
                public int getCount() {
                    return items.size();
                }

                @Override
                public View makeView() {
                    try {
                        // If inflation fails, a bare View is returned instead. bindView catches
                        // any failure when binding it.
                        return ChatUiHelper.inflateLayout(RankThreeView.this.getContext(), com.chat.rooka.R.layout.item_top_rank);
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                    return new View(RankThreeView.this.getContext());
                }
            };
            binding.advertSwitcher.setAdapter(adapter);
        }
        // The pages are replaced first, and the switcher is notified afterwards, so it reads the
        // new list.
        adapter.setItems(ranks);
        binding.advertSwitcher.notifyDataChanged();
    }

    /**
     * Starting or stopping is skipped when the switcher is already in that state, so repeated
     * calls have no further effect.
     */
    public void updateScroll(boolean isAutoFlip) {
        if (binding != null) {
            if (isAutoFlip) {
                if (!binding.advertSwitcher.isFlipping()) {
                    binding.advertSwitcher.startFlipping();
                }
            } else if (binding.advertSwitcher.isFlipping()) {
                binding.advertSwitcher.stopFlipping();
            }
        }
    }

    public void setData(TopBoardResult data) {
        if (data == null) return;
        setVisibility(VISIBLE);
        binding.tvRankType.setText(data.name);
        // Only total, CP and club boards set a background; any other kind keeps whatever
        // background flRankBg already had.
        if (data.isTotal()) {
            binding.flRankBg.setBackgroundResource(R.drawable.icon_rank_total_bg);
        } else if (data.isCp()) {
            binding.flRankBg.setBackgroundResource(R.drawable.icon_rank_cp_bg);
        } else if (data.isClub()) {
            binding.flRankBg.setBackgroundResource(R.drawable.icon_rank_club_bg);
        }
        // The listener is replaced on every call and captures this data, so clicks follow the
        // latest board.
        setOnClickListener(ev -> openLink(data, ev));
        // CP boards show one entry per page, other boards up to three
        List<List<TopBoardBean>> ranks = new ArrayList<>();
        // subList returns views backed by data.list, not copies. Non-CP pages start at each index
        // divisible by 3, so seven entries give [0,3), [3,6) and [6,7).
        int size = data.list.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (data.isCp()) {
                    List<TopBoardBean> group = data.list.subList(i, i + 1);
                    ranks.add(group);
                } else {
                    if (i % 3 == 0) {
                        List<TopBoardBean> group;
                        if (i + 3 < size) {
                            group = data.list.subList(i, i + 3);
                        } else {
                            group = data.list.subList(i, size);
                        }
                        ranks.add(group);
                    }
                }
            }
        } else {
            // An empty list still yields one empty page, so the switcher shows a card with all
            // images hidden rather than having no page.
            ranks.add(new ArrayList<>());
        }
        updateRanks(data.isCp(), ranks);
    }
}
