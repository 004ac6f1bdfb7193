/*
 * Binds PropBean items into item_prop rows, with shopType choosing one of two modes. When shopType
 * is 3, a row shows the remaining time, and a used item gets an in-use badge and outline. In any
 * other mode, a row shows a selection outline and, for shopType 0 or 1, a price. cateId picks the
 * icon size. A row tap rewrites used or isSelect across every item, redraws all rows, then hands
 * the item to listener; updateData patches one item's used value by pid.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.bean.AnimBean;
import com.chat.common.bean.PropBean;
import com.chat.common.bean.PropPurchaseBean;
import com.chat.rooka.R;

import java.util.List;

import callback.Callback;

import app.util.DrawableUtils;
import app.util.AppUtils;

public class PropAdapter  extends BaseQuickAdapter<PropBean, BaseViewHolder> {


    /**
     * Read on every bind to size the icon. It stays 0 until setCateId is called, which gives the
     * 100x100 dp default, and setting it does not refresh rows already shown.
     */
    private int cateId;
    private final int shopType;
    /**
     * Both icons are loaded once here, and the same Drawable instances are attached to every price
     * label.
     */
    private final Drawable diamonds;
    private final  Drawable points;
    private Callback<AnimBean> animListener;
    private Callback<PropBean> listener;
    public PropAdapter( Context context,int shopType,  @Nullable List<PropBean> data) {
        super(R.layout.item_prop, data);
        this.shopType = shopType;
        diamonds = ContextCompat.getDrawable(context, com.chat.common.R.drawable.icon_diamond);
        points = ContextCompat.getDrawable(context, com.chat.common.R.drawable.icon_agent_point);
    }

    public void setAnimListener(Callback<AnimBean> animListener) {
        this.animListener = animListener;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setListener(Callback<PropBean> listener) {
        this.listener = listener;
    }

    /**
     * Scans in list order and updates only the first item whose pid matches, refreshing just that
     * row; an unknown pid changes nothing.
     */
    public void updateData(int pid,int used){
        List<PropBean> list = getData();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if(list.get(i).pid==pid){
                list.get(i).used = used;
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PropBean item) {
        ImageView imgProp = helper.getView(R.id.iv_prop_icon);
        ImageView imgTag = helper.getView(R.id.ivPropTag);
        TextView tvRestTime = helper.getView(R.id.tv_rest_time);
        TextView tvPrice = helper.getView(R.id.tv_prop_price);
        // The price label and in-use badge start hidden on every bind because rows are recycled;
        // only the branches below turn them back on.
        tvPrice.setVisibility(View.GONE);
        View flPropItem = helper.getView(R.id.fl_prop_item);
        View tvInUse = helper.getView(R.id.tv_in_use);
        tvInUse.setVisibility(View.GONE);
        if (TextUtils.isEmpty(item.func)) {
            // Resource 0 clears any tag image left from a recycled row when func is empty.
            imgTag.setImageResource(0);
        } else {
            ILFactory.getLoader().loadNet(imgTag, item.func);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imgProp.getLayoutParams();
        // Icon size by category: 4 gives a wide 150x40 dp strip, 2 gives 60x60 dp, and every other
        // value, including the unset 0, gives 100x100 dp.
        if (cateId==4) {
            params.width = AppUtils.dipToPx(150);
            params.height = AppUtils.dipToPx(40);
        }else if(cateId==2){
            params.height = AppUtils.dipToPx(60);
            params.width = AppUtils.dipToPx(60);
        }else {
            params.width = AppUtils.dipToPx(100);
            params.height = AppUtils.dipToPx(100);
        }
        imgProp.setLayoutParams(params);
        if (shopType == 3) {
            tvRestTime.setVisibility(View.VISIBLE);
            tvRestTime.setText(item.remain);
            if (item.isUsed()) {
                tvInUse.setVisibility(View.VISIBLE);
                int r =AppUtils.dipToPx(10);
                tvInUse.setBackground(DrawableUtils.createCornerRect(Color.parseColor("#7592F6"), new float[]{r, r, 0f, 0f, r,r, 0f, 0f}));
                flPropItem.setBackground(DrawableUtils.createStrokeRoundRect(AppUtils.dipToPx(10), Color.parseColor("#f7f7f7"),Color.parseColor("#7592F6"),AppUtils.dipToPx(1)));
            } else {
                flPropItem.setBackground(DrawableUtils.createRoundRect( Color.parseColor("#f7f7f7"), AppUtils.dipToPx(10)));
            }
        } else {
            tvRestTime.setVisibility(View.GONE);
            if(item.isSelect){
                flPropItem.setBackground(DrawableUtils.createStrokeRoundRect(AppUtils.dipToPx(10), Color.parseColor("#f7f7f7"),Color.parseColor("#7592F6"),AppUtils.dipToPx(1)));
            }else {
                flPropItem.setBackground(DrawableUtils.createRoundRect( Color.parseColor("#f7f7f7"), AppUtils.dipToPx(10)));
            }
            List<PropPurchaseBean> listKit = item.kit;
            // A price appears only when kit has at least one entry and shopType is 0 or 1. It
            // shows the coins of the first entry, with the point icon for 1 and the diamond icon
            // for 0.
            if(listKit!=null&&listKit.size()>0){
                if(shopType==1||shopType==0){
                    tvPrice.setVisibility(View.VISIBLE);
                    if(shopType==1){
                        tvPrice.setCompoundDrawablesWithIntrinsicBounds(points,null,null,null);
                    }else {
                        tvPrice.setCompoundDrawablesWithIntrinsicBounds(diamonds,null,null,null);
                    }
                    tvPrice.setText(item.kit.get(0).coins);
                }

            }

        }
        ImageView imgPropStart = helper.getView(R.id.iv_prop_start);
        ILFactory.getLoader().loadNet(imgProp, item.propIcon, ILoader.Options.defaultCenterOptions());
        // The play button is shown only when animateShow has a non-empty svgaDir, and tapping it
        // passes animateShow to animListener if one is set.
        if(TextUtils.isEmpty(item.animateShow.svgaDir)){
            imgPropStart.setVisibility(View.GONE);
        }else {
            imgPropStart.setVisibility(View.VISIBLE);
            imgPropStart.setOnClickListener(view -> {
                if (animListener != null) {
                    animListener.onCallBack(item.animateShow);
                }
            });
        }
        helper.itemView.setOnClickListener(view -> {
            // Tapping an unused item sets used to 0 on every item, the tapped one included, so no
            // row shows the badge until used is set again, for example through updateData. Tapping
            // an item in use changes no values.
            if (shopType == 3) {
                if (!item.isUsed()) {
                    for (PropBean bean : getData()) {
                        bean.used = 0;
                    }
                }
            } else {
                // Selection is single: every item is cleared and only the tapped one is marked.
                for (PropBean bean : getData()) {
                    bean.isSelect = false;
                }
                item.isSelect = true;
            }
            // A full refresh is needed because the loops above can change any row, not just the
            // tapped one.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onCallBack(item);
            }
        });

    }
}
