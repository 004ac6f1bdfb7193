/*
 * Renders ranking rows with a label, the user's circular avatar and nickname, the sum text, and a
 * horizontal strip of gift icons, each followed by its count. The gift strip is built by hand in
 * code on every bind, not through a nested adapter.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.SweetDrawRankBean;
import com.chat.common.bean.SweetDrawRecordBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemSweetDrawRankBinding;

import java.util.List;

import app.util.AppUtils;

public class SweetDrawRankAdapter extends BaseVbAdapter<ItemSweetDrawRankBinding, SweetDrawRankBean> {

    public SweetDrawRankAdapter(Context context, @Nullable List<SweetDrawRankBean> data) {
        super(context, R.layout.item_sweet_draw_rank, data);
    }

    @Override
    protected void convert(ItemSweetDrawRankBinding viewBind, SweetDrawRankBean item, int position) {
        viewBind.tvRank.setText(item.tagLabel);
        // A missing userInfo clears the avatar and name, so a reused row does not keep the
        // previous user's.
        if (item.userInfo != null) {
            ILFactory.getLoader().loadCircle(item.userInfo.avatar, viewBind.ivRankHead);
            viewBind.tvRankName.setText(item.userInfo.nickname);
        } else {
            viewBind.ivRankHead.setImageDrawable(null);
            viewBind.tvRankName.setText("");
        }
        viewBind.tvRankDiamonds.setText(item.sum);
        // Drops the views added by this row's previous bind; without this, gifts would pile up as
        // views are reused.
        viewBind.llRankGift.removeAllViews();
        List<SweetDrawRecordBean> gifts = item.gifts;
        if (gifts != null) {
            for (SweetDrawRecordBean record : gifts) {
                ImageView view = new ImageView(mContext);
                // Each gift icon is 20×18 dp and is followed by its count in yellow 12-size text
                // with 5 dp padding on each side. For example, two gift records add four children:
                // icon, count, icon, count.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppUtils.dipToPx(20), AppUtils.dipToPx(18));
                view.setLayoutParams(lp);
                ILFactory.getLoader().loadNet(view, record.img, ILoader.Options.defaultCenterOptions());
                viewBind.llRankGift.addView(view);

                TextView desc = new TextView(mContext);
                desc.setText(record.count);
                desc.setTextColor(Color.parseColor("#FDCD33"));
                desc.setTextSize(12);
                desc.setPadding(AppUtils.dipToPx(5), 0, AppUtils.dipToPx(5), 0);
                viewBind.llRankGift.addView(desc);
            }
        }
    }
}
