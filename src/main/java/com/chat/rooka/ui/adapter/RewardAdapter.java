package com.chat.rooka.ui.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.bean.RewardItemBean;
import com.chat.rooka.R;

import java.util.List;

public class RewardAdapter extends BaseQuickAdapter<RewardItemBean, BaseViewHolder> {

    public RewardAdapter( @Nullable List<RewardItemBean> data) {
        super(R.layout.item_reward, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RewardItemBean bean) {
        ILFactory.getLoader().loadNet((ImageView) holder.getView(R.id.iv_reward_icon), bean.icon, ILoader.Options.defaultCenterOptions());
        // valueClr wins over value, and both are parsed as HTML. When both are empty the text is
        // cleared, so a recycled row does not keep its old text.
        if(!TextUtils.isEmpty(bean.valueClr)){
            holder.setText(R.id.tv_reward_value, Html.fromHtml(bean.valueClr));
        }else if(!TextUtils.isEmpty(bean.value)){
            holder.setText(R.id.tv_reward_value, Html.fromHtml(bean.value));
        }else{
            holder.setText(R.id.tv_reward_value, "");
        }
    }
}
