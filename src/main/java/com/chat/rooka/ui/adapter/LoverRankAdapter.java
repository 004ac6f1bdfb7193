/*
 * Shows the couple ranking, sizing each card from the screen width passed in. Positions 0 to 2 get
 * an image background and a gap below. Position 3 starts a pink block with top-only radii, and
 * later rows are pink with zero radius. Each side's avatar opens that partner's profile.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.RankListBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemLoverRankBinding;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class LoverRankAdapter extends BaseVbAdapter<ItemLoverRankBinding, RankListBean> {

    private final int screenWidth;
    private final int radius= AppUtils.dipToPx(12);

    public LoverRankAdapter(Context context, int screenWidth) {
        super(context, R.layout.item_lover_rank,false);
        this.screenWidth = screenWidth;

    }

    @Override
    protected void convert(ItemLoverRankBinding binding, RankListBean item, int position) {
        FrameLayout.LayoutParams lp= (FrameLayout.LayoutParams) binding.llLoverItem.getLayoutParams();
        // Item size scales with a 375-wide design
        lp.width=(int)(screenWidth*343/375f);
        lp.height=(int)(screenWidth*90/375f);
        // Both margins are reset to zero first, because recycled rows may carry the margins of
        // positions 0 to 2.
        lp.topMargin=0;
        lp.bottomMargin=0;
        if (position==0){
            lp.topMargin= AppUtils.dipToPx(16);
        }
        // Only positions 0 to 2 get a bottom margin, so from position 3 on the rows touch and form
        // one continuous pink block.
        if (position<3){
            lp.bottomMargin=radius;
            binding.llLoverItem.setBackgroundResource(com.chat.common.R.drawable.icon_rank_cp_item_bg);
        }else if (position==3){
            binding.llLoverItem.setBackground(DrawableUtils.getRadiiDrawable(Color.parseColor("#ff91bb"),new float[]{radius,radius,radius,radius,0,0,0,0}));
        }else {
            binding.llLoverItem.setBackground(DrawableUtils.getRoundDrawable(Color.parseColor("#ff91bb"),0));
        }
        // The modified params must be applied again for the new size and margins to take effect.
        binding.llLoverItem.setLayoutParams(lp);

        binding.ivLover1.setBackground(DrawableUtils.getBorderDrawable(AppUtils.dipToPx( 1),Color.parseColor("#FF649E")));
        binding.ivLover2.setBackground(DrawableUtils.getBorderDrawable(AppUtils.dipToPx( 1),Color.parseColor("#FF649E")));

        binding.tvLoverLink.setText(item.value);

        if (item.userInfo!=null){
            binding.tvLover1.setText(item.userInfo.nickname);
            ILFactory.getLoader().loadCircleSkipMemory(item.userInfo.avatar,binding.ivLover1);
            // The click reads item.userInfo at tap time, and it is attached only when userInfo was
            // non-null during binding.
            binding.ivLover1.setOnClickListener(view -> ChatServiceProxy.openUserInfo(mContext, String.valueOf(item.userInfo.userid)));
        }

        if (item.loverUserInfo!=null){
            binding.tvLover2.setText(item.loverUserInfo.nickname);
            ILFactory.getLoader().loadCircleSkipMemory(item.loverUserInfo.avatar,binding.ivLover2);
            binding.ivLover2.setOnClickListener(view -> ChatServiceProxy.openUserInfo(mContext, String.valueOf(item.loverUserInfo.userid)));
        }

    }
}
