/*
 * Outer ViewPager adapter with one page per gift tab; each page inflates view_shop_gift and hosts
 * a GiftAdapter pager. Gift lists live in giftMap and built inner adapters in giftAdapterMap, both
 * keyed by the tab's gtype; the constructor seeds only the first tab, and the rest arrive through
 * addData. Taps in any inner page reach the GiftSelectListener, and updateBagGiftCount routes a
 * send result to one type's inner adapter and stores the list it returns.
 */
package com.chat.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chat.common.R;
import com.chat.common.bean.GiftItemBean;
import com.chat.common.bean.GiftTypeBean;
import com.chat.common.bean.SendGiftResult;
import com.chat.common.helper.ChatUiHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftAllAdapter extends PagerAdapter {

    private final Context context;
    private final int viewCount;
    private final List<GiftTypeBean> tabList;

    /**
     * Keys are gtype values, not page positions; each int parameter named view below is such a
     * key.
     */
    private final Map<Integer, List<GiftItemBean>> giftMap;
    private final Map<Integer, GiftAdapter> giftAdapterMap;
    public GiftSelectListener listener;

    public interface GiftSelectListener {
        void onGiftSelected(GiftItemBean itemBean);
    }

    public GiftAllAdapter(Context context, List<GiftItemBean> gifts, List<GiftTypeBean> tabList) {
        this.context = context;
        this.tabList = tabList;
        // The page count is fixed here, and tabList must be non-empty because of get(0).
        this.viewCount = tabList.size();
        giftMap = new HashMap<>();
        giftAdapterMap = new HashMap<>();
        giftMap.put(tabList.get(0).gtype, gifts);
    }

    public void addData(int view, List<GiftItemBean> gifts) {
        if (giftMap != null) {
            giftMap.put(view, gifts);
            GiftAdapter adapter = giftAdapterMap.get(view);
            if (adapter != null) {
                // Pushes the list into a page that is already built; updateData splits it into
                // pages of eight.
                adapter.updateData(gifts);
            }
        }
    }


    @Override
    public int getCount() {
        return viewCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Pages are removed from the container here when the pager discards them.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = ChatUiHelper.inflateLayout(context, R.layout.view_shop_gift);
        ViewPager vp = view.findViewById(R.id.gift_vp);
        // A tab built before its data arrives gets GiftAdapter(null), with no inner pages until
        // addData.
        GiftAdapter giftAdapter = new GiftAdapter(giftMap.get(tabList.get(position).gtype));
        giftAdapter.setListener(itemBean -> {
            if (listener != null) {
                listener.onGiftSelected(itemBean);
            }
        });
        vp.setAdapter(giftAdapter);
        giftAdapterMap.put(tabList.get(position).gtype, giftAdapter);
        container.addView(view);
        return view;
    }

    public boolean isEmptyData(int view){
        List<GiftItemBean> gifts = giftMap.get(view);
        // For a type added with an empty list, isEmptyData and hasData both return true; for an
        // unknown type, isEmptyData is true and hasData false.
        if (gifts == null || gifts.size() ==0){
            return true;
        }
        return false;
    }

    public boolean hasData(int view){
        if (giftMap != null && giftMap.containsKey(view)){
            return true;
        }
        return false;
    }

    public void setOnCallBackListener(GiftSelectListener listener) {
        this.listener = listener;
    }

    public void updateBagGiftCount(int view, SendGiftResult result) {
        GiftAdapter giftAdapter = giftAdapterMap.get(view);
        if (giftAdapter != null) {
            // Stores the flattened updated list so a rebuilt page starts from the new counts.
            giftAdapter.updateGiftCount(result, giftItemBeans -> giftMap.put(view, giftItemBeans));
        }
    }

}
