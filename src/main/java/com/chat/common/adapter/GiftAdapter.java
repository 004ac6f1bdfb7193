/*
 * Pages gifts across a ViewPager as four-column grids, each backed by a GiftPageAdapter. The
 * constructor puts all gifts on one page, while updateData re-splits them into pages of eight and
 * asks the pager to rebuild. A tap on one page notifies the listener and then calls updateSelect
 * to clear selection on the other built pages. updateGiftCount applies a send result to the
 * flattened gift list and re-pages it through updateData.
 */
package com.chat.common.adapter;

import android.graphics.Color;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.chat.common.bean.GiftItemBean;
import com.chat.common.bean.SendGiftResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import callback.Callback;

public class GiftAdapter extends PagerAdapter {

    public static final int PAGE_SIZE = 8;

    private Callback<GiftItemBean> listener;

    /**
     * One inner list per page; the constructor's list is a copy, while updateData stores subList
     * views of its argument.
     */
    private List<List<GiftItemBean>> totalGifts = new ArrayList<>();
    /**
     * Keyed by page position; cleared in updateData so updateSelect never touches adapters of
     * discarded pages.
     */
    private final Map<Integer, GiftPageAdapter> giftPageAdapterMap = new ArrayMap<>();

    public GiftAdapter(List<GiftItemBean> gifts) {
        if (gifts != null && gifts.size() > 0) {
            // Unlike updateData, there is no splitting: 20 gifts give a single page of 20.
            totalGifts.add(new ArrayList<>(gifts));
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return totalGifts.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // With POSITION_NONE the pager drops every current page on notifyDataSetChanged and builds
        // each again through instantiateItem.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView rv = new RecyclerView(container.getContext());
        rv.setBackgroundColor(Color.parseColor("#2D2A46"));
        rv.setLayoutManager(new GridLayoutManager(container.getContext(), 4));
        rv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GiftPageAdapter giftAdapter = new GiftPageAdapter(totalGifts.get(position));
        giftAdapter.setListener(bean -> {
            if (listener != null) {
                listener.onCallBack(bean);
            }
            // Runs after the listener; the tapped page's own adapter moves its selection, and this
            // clears every other page.
            updateSelect(position);
        });
        giftPageAdapterMap.put(position, giftAdapter);
        rv.setAdapter(giftAdapter);
        container.addView(rv);
        return rv;
    }


    public void setListener(Callback<GiftItemBean> listener) {
        this.listener = listener;
    }

    public void updateData(List<GiftItemBean> gifts) {
        if (totalGifts == null) {
            totalGifts = new ArrayList<>();
        }
        totalGifts.clear();
        giftPageAdapterMap.clear();
        if (gifts != null && gifts.size() > 0) {
            int sum = gifts.size();
            // Same ceiling split: 10 gifts give count 2, pages [0,8) and [8,10).
            int count = sum / PAGE_SIZE;
            if (sum % PAGE_SIZE > 0) {
                count++;
            }

            for (int i = 0; i < count; i++) {
                if (i < count - 1) {
                    totalGifts.add(gifts.subList(PAGE_SIZE * i, (i + 1) * PAGE_SIZE));
                } else {
                    totalGifts.add(gifts.subList(PAGE_SIZE * (count - 1), sum));
                }
            }
        }
        this.notifyDataSetChanged();
    }


    public void updateGiftCount(SendGiftResult result, Callback<List<GiftItemBean>> callback) {
        if (result == null || totalGifts == null) {
            return;
        }
        // Flattened into a new list so removal and re-paging span all pages; the beans are the
        // same objects, so count changes reach them directly.
        List<GiftItemBean> data = new ArrayList<>();
        for (List<GiftItemBean> datum : totalGifts) {
            data.addAll(datum);
        }

        for (GiftItemBean datum : data) {
            if (datum.gid == result.gid) {
                // Example: a stack of 5 and a result count of 3 set the count to 3; a stack of 1
                // or a result count of 0 removes the gift. Only the first gid match is handled,
                // and the break right after remove ends the loop before the iterator advances
                // again.
                if (datum.count > 1 && result.count > 0) {
                    datum.count = result.count;
                } else {
                    data.remove(datum);
                    if (data.size() > 0) {
                        // The first remaining gift becomes selected and is reported as the new
                        // choice.
                        data.get(0).isSelect = true;
                        if (listener != null) {
                            listener.onCallBack(data.get(0));
                        }
                    }
                }
                break;
            }
        }
        updateData(data);
        if (callback != null) {
            callback.onCallBack(data);
        }

    }

    public void updateSelect(int pos) {
        Map<Integer, GiftPageAdapter> mapData = this.giftPageAdapterMap;
        if (mapData != null) {
            Set<Integer> keys = giftPageAdapterMap.keySet();
            for (Integer key : keys) {
                // key is unboxed here, so this compares values rather than references.
                if (key != pos) {
                    GiftPageAdapter pageAdapter = this.giftPageAdapterMap.get(key);
                    if (pageAdapter != null) {
                        List<GiftItemBean> giftItemBeans = pageAdapter.getData();
                        for (GiftItemBean bean : giftItemBeans) {
                            bean.isSelect = false;
                        }
                        pageAdapter.notifyItemRangeChanged(0, pageAdapter.getData().size());
                    }
                }
            }
        }
    }

}
