/*
 * Shows FaceBean emoji in item_emo cells and reports taps. The name's extension picks the loader,
 * and on low memory the animated .webp and .svga names are swapped for the .png of the same base
 * name; remote paths come from ResourceConfig under "others".
 */
package com.chat.common.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.R;
import com.chat.common.bean.FaceBean;
import com.chat.common.bean.SvgBean;
import com.chat.common.databinding.ItemEmoBinding;
import com.chat.common.helper.SvgLoader;

import java.util.List;

import app.resource.ResourceConfig;

import callback.Callback;

import app.util.AppUtils;

public class EmoAdapter extends BaseVbAdapter<ItemEmoBinding, FaceBean> {

    /**
     * The overridden setListener stores here, not in the inherited simpleListener, which stays
     * unset.
     */
    private Callback<FaceBean> listener;

    public static final String PNG = ".png";

    public static final String SVG = ".svga";

    public static final String WEBP = ".webp";

    public EmoAdapter(Context context, @Nullable List<FaceBean> data) {
        super(context, R.layout.item_emo, data);
    }

    @Override
    public void setListener(Callback<FaceBean> listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ItemEmoBinding itemEmoBinding, FaceBean item, int j) {
        if (item.name.endsWith(WEBP)) {
            // Example: "smile.webp" on a low-memory device loads "smile.png" as a still image.
            // replace swaps every occurrence, not only the suffix.
            if (AppUtils.isLowMemory(mContext)) {
                ILFactory.getLoader().loadNet(itemEmoBinding.ivEmoSelect, ResourceConfig.getRemotePath(item.name.replace(WEBP, PNG), "others"));
            } else {
                ILFactory.getLoader().loadWebp(ResourceConfig.getRemotePath(item.name,"others"), itemEmoBinding.ivEmoSelect);
            }
        } else if (item.name.endsWith(SVG)) {
            if (AppUtils.isLowMemory(mContext)) {
                ILFactory.getLoader().loadNet(itemEmoBinding.ivEmoSelect, ResourceConfig.getRemotePath(item.name.replace(SVG, PNG), "others"));
            } else {
                SvgLoader.getInstance().loadSvga(SvgBean.build(ResourceConfig.getRemotePath(item.name,"others")), itemEmoBinding.ivEmoSelect);
            }
        } else if (item.name.endsWith(PNG)) {
            // A name with none of the three extensions loads no image but still gets the click
            // listener below.
            ILFactory.getLoader().loadNet(itemEmoBinding.ivEmoSelect, ResourceConfig.getRemotePath(item.name , "others"));
        }

        // Set on every bind so a reused cell reports its current item; the listener field is read
        // at tap time.
        itemEmoBinding.ivEmoSelect.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCallBack(item);
            }
        });
    }
}
