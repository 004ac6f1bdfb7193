/*
 * Binds one page of gifts into item_gift_page cells and keeps a single selection within the page.
 * Each bind shows the stack count if it is positive, a coin icon for free or paid gifts, up to two
 * badges from the func list, rounded backgrounds, the price and the picture. A selected cell shows
 * the highlight view and plays a 600 ms pop on its picture. lastSelect holds the index of the last
 * selected cell bound, and a tap moves the flag from that item to the tapped one, redraws both and
 * calls the listener.
 */
package com.chat.common.adapter;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.R;
import com.chat.common.bean.FunBean;
import com.chat.common.bean.GiftItemBean;
import com.chat.common.helper.ImageCacheHelper;

import java.util.List;

import callback.Callback;

import app.util.AppUtils;

import app.util.DrawableUtils;

public class GiftPageAdapter extends BaseQuickAdapter<GiftItemBean, BaseViewHolder> {

    /**
     * Starts at 0 and changes only when a selected item is bound, so a tap before that clears item
     * 0's flag.
     */
    private int lastSelect;
    private Callback<GiftItemBean> listener;

    public GiftPageAdapter(@Nullable List<GiftItemBean> data) {
        super(R.layout.item_gift_page, data);
    }

    public void setListener(Callback<GiftItemBean> listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftItemBean item) {
        View view_bg = helper.getView(R.id.view_bg);

        TextView tvCount = helper.getView(R.id.tv_count);
        // Example: a count of 3 shows "x3"; zero or a negative count hides the label.
        if (item.count > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText("x" + item.count);
        } else {
            tvCount.setVisibility(View.GONE);
        }

        View ll_gift_bg = helper.getView(R.id.ll_gift_bg);

        ImageView ivLucky = helper.getView(R.id.iv_lucky);
        // Badges are hidden again on every bind because cells are reused; only func icons make
        // them visible.
        ivLucky.setVisibility(View.GONE);
        ImageView ivSVip = helper.getView(R.id.iv_s_vip);
        ImageView ivCoinType = helper.getView(R.id.iv_coin_type);
        if (item.isFreeGift()){
            ivCoinType.setImageResource(R.drawable.icon_coin_green);
        }else {
            ivCoinType.setImageResource(R.drawable.icon_diamond);
        }
        ivSVip.setVisibility(View.GONE);

        ImageView iv_gift_pic = helper.getView(R.id.iv_gift_pic);

        List<FunBean> func = item.func;
        if (func != null && func.size() > 0) {
            String icon = item.func.get(0).icon;
            // A first icon whose URL ends in "4.png" goes to the lucky badge and a second icon to
            // the S-VIP badge; otherwise the two roles are swapped.
            if (!TextUtils.isEmpty(icon) && icon.endsWith("4.png")) {
                ivLucky.setVisibility(View.VISIBLE);
                ILFactory.getLoader().loadNet(ivLucky,icon, ILoader.Options.defaultCenterOptions());
                if (item.func.size() > 1) {
                    String ivSvipUrl = item.func.get(1).icon;
                    ivSVip.setVisibility(View.VISIBLE);
                    ILFactory.getLoader().loadNet(ivSVip,ivSvipUrl, ILoader.Options.defaultCenterOptions());
                }
            } else {
                ivSVip.setVisibility(View.VISIBLE);
                ILFactory.getLoader().loadNet(ivSVip,icon, ILoader.Options.defaultCenterOptions());
                if (item.func.size() > 1) {
                    String ivLuckyUrl = item.func.get(1).icon;
                    ivLucky.setVisibility(View.VISIBLE);
                    ILFactory.getLoader().loadNet(ivLucky,ivLuckyUrl, ILoader.Options.defaultCenterOptions());
                }
            }
            if (LanguageChangeHelper.getHelper().isArbLocale()) {
                ivLucky.setRotationY(180);
                ivSVip.setRotationY(180);
            }
        }

        int normalRadius = AppUtils.dipToPx(6);
        view_bg.setBackground(DrawableUtils.getRoundDrawable(Color.parseColor("#353250"), normalRadius));
        ll_gift_bg.setBackground(DrawableUtils.getRoundDrawable(Color.parseColor("#353250"), normalRadius));
        View view = helper.getView(R.id.view_select);
        view.setBackground(DrawableUtils.getRoundDrawable(Color.parseColor("#FFD905"), normalRadius));

        // Index of the first equal item, captured for the click handler below.
        final int index = getData().indexOf(item);

        if (item.isSelect) {
            lastSelect = index;

            // Scales from 1.0 to 1.3 and back on each axis over 600 ms, and runs on every bind of
            // a selected item, including the redraw after a tap.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(iv_gift_pic, View.SCALE_X, 1.0f, 1.3f, 1.0f);
            scaleXAnimator.setDuration(600);
            scaleXAnimator.start();

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(iv_gift_pic, View.SCALE_Y, 1.0f, 1.3f, 1.0f);
            scaleYAnimator.setDuration(600);
            scaleYAnimator.start();
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_diamond, item.price);
        ImageCacheHelper.getInstance().loadGift(item.gimg, iv_gift_pic);
        helper.itemView.setOnClickListener(v -> {

            // Clearing before setting keeps the tapped item selected when it is already
            // lastSelect.
            getData().get(lastSelect).isSelect = false;
            item.isSelect = true;
            notifyItemChanged(lastSelect);
            // The rebind of index then updates lastSelect through the selected branch above.
            notifyItemChanged(index);
            if (listener != null) {
                listener.onCallBack(item);
            }

            // lastSelect still holds the old index here, so this is true only when the
            // already-selected item is tapped again.
            if (lastSelect == index) {

                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(iv_gift_pic, View.SCALE_X, 1.0f, 1.3f, 1.0f);
                scaleXAnimator.setDuration(600);
                scaleXAnimator.start();

                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(iv_gift_pic, View.SCALE_Y, 1.0f, 1.3f, 1.0f);
                scaleYAnimator.setDuration(600);
                scaleYAnimator.start();
            }
        });
    }
}
