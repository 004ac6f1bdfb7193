/*
 * Lays out the images of one dynamic post at a single size, computed once from the window width
 * and the image count. When an image is tapped, it opens BigImagesActivity with the screen
 * position of every image. A lone image is sized from its width and height in picInfo, while two
 * or more images are three equal squares to a row. convert records each ImageView in viewMap by
 * position, and the click handler reads those views to build the list for the viewer.
 */
package com.chat.rooka.ui.adapter;

import android.graphics.Color;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.bean.ImgOptionBean;
import com.chat.rooka.R;
import com.chat.rooka.ui.activity.BigImagesActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.DrawableUtils;
import app.util.AppUtils;

public class DynamicImageAdapter extends BaseQuickAdapter<String, BaseViewHolder>
{

    /**
     * Pairs of width then height for each image, matched to data by index; may be null or shorter
     * than data.
     */
    private int[][] picInfo;
    private int itemWidth;
    private int itemHeight;
    /**
     * Maps a data index to the ImageView last bound for it; created only when data is non-null.
     */
    private Map<Integer, View> viewMap;

    private static final String[] BG_COLORS = {"#b8d1d4", "#d0dcad", "#e6c9d1", "#f2dabc", "#cfd1e6", "#b8c9dc"};

    public DynamicImageAdapter(int windowWidth, @Nullable List<String> data, int[][] picInfo)
    {
        super(R.layout.item_dynamic_image, data);

        // With null data, both sizes stay 0 and viewMap stays null.
        if (data != null)
        {
            viewMap = new ArrayMap<>();
            this.picInfo = picInfo;
            if (data.size() == 1)
            {
                if (picInfo != null && picInfo.length == 1 && picInfo[0].length == 2 &&
                        picInfo[0][0] != 0)
                {
                    // Landscape or square images get 198/375 of the window width and portrait ones
                    // 150/375, and the height keeps the aspect ratio. Example: a window of 750 and
                    // a 400x300 picture give width 396 and height 297.
                    if (picInfo[0][0] >= picInfo[0][1])
                    {
                        itemWidth = (int) (windowWidth * 198F / 375F);
                    } else
                    {
                        itemWidth = (int) (windowWidth * 150F / 375F);
                    }
                    itemHeight = (int) (picInfo[0][1] * itemWidth * 1F / picInfo[0][0]);
                } else
                {
                    // Falls back to a fixed 200x150dp box when picInfo has no usable single pair.
                    itemWidth = AppUtils.dipToPx(200);
                    itemHeight = AppUtils.dipToPx(150);
                }

            } else
            {
                // Example: a window of 1080 with 84dp at 252px leaves 828, so each square is
                // 276px.
                itemWidth = (windowWidth - AppUtils.dipToPx(84)) / 3;
                itemHeight = itemWidth;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item)
    {
        // The position is looked up by value, giving the index of the first matching URL.
        int position = getData().indexOf(item);
        ImageView imageView = helper.getView(R.id.ivDynamicImage);
        // A placeholder colour is picked at random on each bind, so it can change when a row is
        // rebound.
        int rand = (int) (Math.random() * BG_COLORS.length);
        imageView.setBackground(DrawableUtils.solidRoundRect(Color.parseColor(BG_COLORS[rand]), AppUtils.dipToPx(10)));
        viewMap.put(position, imageView);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        // The thumbnail loads the URL rewritten by insertDashBeforeExtension; the viewer gets both
        // the original and the rewritten URL.
        String replaceItemUrl = AppUtils.insertDashBeforeExtension(item);
        ILFactory.getLoader().loadCorner(replaceItemUrl, imageView, AppUtils.dipToPx(10));
        helper.getView(R.id.llDynamicImageItem).setOnClickListener(view ->
        {
            ArrayList<ImgOptionBean> lists = new ArrayList<>();
            int len = getData().size();
            for (int i = 0; i < len; i++)
            {
                ImgOptionBean bean;
                // Images that have not been bound yet have no view in viewMap and are left out of
                // the list.
                View view1 = viewMap.get(i);
                if (view1 != null)
                {
                    int[] location = new int[2];
                    view1.getLocationOnScreen(location);
                    bean = new ImgOptionBean(location, itemWidth, itemHeight, getData().get(i),
                            AppUtils.insertDashBeforeExtension(getData().get(i)));
                    bean.whList = new ArrayList<>();
                    //防止图片过多 可能picture数组无数据 防止异常
                    if (picInfo != null && i < picInfo.length)
                    {
                        bean.whList.add(picInfo[i][0]);
                        bean.whList.add(picInfo[i][1]);
                    }
                    lists.add(bean);
                }
            }
            // Opens with no enter or exit animation and passes the tapped index along with the
            // list of bounds.
            Router.newIntent(mContext)
                    .anim(0, 0)
                    .putInt("POSITION", position)
                    .putParcelableArrayList("PARCELABLE", lists)
                    .to(BigImagesActivity.class)
                    .launch();
        });
    }


}
