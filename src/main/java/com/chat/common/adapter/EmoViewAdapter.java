/*
 * Pages emoji across a ViewPager, eight per page. The constructor splits the list into page
 * slices; instantiateItem builds a four-column grid RecyclerView with an EmoAdapter for one slice,
 * records that adapter by position in adapterMap and forwards its taps to the listener.
 * refreshFirstPage redraws the page with the given number once it has been built.
 */
package com.chat.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.chat.common.bean.FaceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.Callback;

import app.util.AppUtils;

public class EmoViewAdapter extends PagerAdapter {

    public static final int PAGE_SIZE = 8;

    private Callback<FaceBean> listener;

    /**
     * Each entry is a subList view of the caller's list, so its contents become undefined if that
     * list is structurally changed later.
     */
    private final List<List<FaceBean>> emoList = new ArrayList<>();
    /**
     * Entries are not removed in destroyItem, so a rebuilt page replaces the adapter stored for
     * its position.
     */
    private final Map<Integer, EmoAdapter> adapterMap = new HashMap<>();

    public EmoViewAdapter(List<FaceBean> emoBeans) {
        if (emoBeans != null) {
            int sum = emoBeans.size();
            // Ceiling division: 19 emoji give 19 / 8 = 2 with remainder 3, so 3 pages covering
            // [0,8), [8,16) and [16,19). An empty or null list gives no pages.
            int count = sum / PAGE_SIZE;
            if (sum % PAGE_SIZE > 0) {
                count++;
            }

            for (int i = 0; i < count; i++) {
                if (i < count - 1) {
                    emoList.add(emoBeans.subList(PAGE_SIZE * i, (i + 1) * PAGE_SIZE));
                } else {
                    emoList.add(emoBeans.subList(PAGE_SIZE * (count - 1), sum));
                }

            }
        }
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return emoList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView rv = new RecyclerView(container.getContext());
        rv.setPadding(AppUtils.dipToPx(10), 0, AppUtils.dipToPx(10), 0);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new GridLayoutManager(container.getContext(), 4));
        rv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        EmoAdapter emoAdapter = new EmoAdapter(container.getContext(), emoList.get(position));
        adapterMap.put(position, emoAdapter);
        emoAdapter.setListener(bean -> {
            // Read at tap time, so setListener also works after pages are built.
            if (listener != null) {
                listener.onCallBack(bean);
            }
        });
        rv.setAdapter(emoAdapter);
        container.addView(rv);
        return rv;
    }


    public void refreshFirstPage(int no) {
        EmoAdapter emoAdapter = adapterMap.get(no);
        if (emoAdapter != null) {
            // Does nothing for a page that was never instantiated.
            emoAdapter.notifyItemRangeChanged(0, emoAdapter.getData().size());
        }
    }

    public void setListener(Callback<FaceBean> listener) {
        this.listener = listener;
    }

}
