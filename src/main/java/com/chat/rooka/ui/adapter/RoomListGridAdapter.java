/*
 * Renders room list entries as grid cells. Each cell gets a square cover sized so two cells fit
 * across the screen. A block of hot-game shortcuts, laid out two per row, is added unless the
 * session is an email login. When the entry carries a room with a room id, the cell also shows the
 * room card with rank badge, lock, cover, texts and country flag. Tapping a shortcut hands its
 * link to LinkRouter, and tapping the room card enters the room with an empty password. Views are
 * recycled, so each optional part is hidden before it is conditionally shown.
 */
package com.chat.rooka.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.ListItemBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemRoomListGridBinding;

import app.util.AppUtils;
import app.util.DrawableUtils;

import app.session.UserSession;

import app.bridge.LinkRouter;

public class RoomListGridAdapter extends BaseVbAdapter<ItemRoomListGridBinding, ListItemBean> {

    /**
     * Side length in px of every square cover, fixed once at construction.
     */
    private final int itemSize;

    public RoomListGridAdapter(Context context) {
        super(context, R.layout.item_room_list_grid, null);
        // Screen width minus 38dp of margins, split into two columns. For example, 1080px at 3x
        // density gives (1080 - 114) / 2 = 483px. The cast means the context must be an Activity,
        // or construction throws ClassCastException.
        itemSize = (int) ((AppUtils.getRealScreenWidth((Activity) context) - AppUtils.dipToPx(38)) / 2f);
    }

    @Override
    protected void convert(ItemRoomListGridBinding binding, ListItemBean bean, int position) {

        // Fresh square LayoutParams on every bind override whatever size the row layout declares
        // for the cover.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
        binding.flCover.setLayoutParams(params);

        // Hidden first so a recycled cell that showed games for another entry does not keep them.
        binding.llHotGame.setVisibility(View.GONE);
        if (!UserSession.getInstance().isEmailLogin()) {
            if (bean.hotGame != null && bean.hotGame.size() > 0) {
                binding.llHotGame.setVisibility(View.VISIBLE);
                // Old game views are removed; without this each rebind of a recycled cell would
                // append more rows.
                binding.llGames.removeAllViews();
                LinearLayout linearLayout = null;
                int size = bean.hotGame.size();
                // One 45dp square LayoutParams instance is shared by every icon created in this
                // bind.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(AppUtils.dipToPx(45), AppUtils.dipToPx(45));
                for (int i = 0; i < size; i++) {
                    // Even indices open a new horizontal row, so games pair up; 5 games give rows
                    // of 2, 2 and 1, and an odd last game sits alone.
                    if (i % 2 == 0) {
                        linearLayout = new LinearLayout(mContext);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout.setGravity(Gravity.CENTER);
                        linearLayout.setPadding(0, 0, 0, AppUtils.dipToPx(10));
                        binding.llGames.addView(linearLayout);
                    }
                    // Each game is a vertical column of icon over label with 15dp padding on each
                    // side.
                    LinearLayout linearLayout1 = new LinearLayout(mContext);
                    linearLayout1.setOrientation(LinearLayout.VERTICAL);
                    linearLayout1.setGravity(Gravity.CENTER);
                    linearLayout1.setPadding(AppUtils.dipToPx(15), 0, AppUtils.dipToPx(15), 0);
                    ImageView imageView = new ImageView(mContext);
                    imageView.setLayoutParams(params1);
                    ILFactory.getLoader().loadNet(imageView, bean.hotGame.get(i).ico, ILoader.Options.defaultCenterOptions());
                    linearLayout1.addView(imageView);
                    TextView textView = new TextView(mContext);
                    textView.setMinWidth(AppUtils.dipToPx(50));
                    textView.setText(bean.hotGame.get(i).tle);
                    textView.setTextSize(10);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.parseColor("#181818"));
                    linearLayout1.addView(textView);
                    // The loop index is copied to a final local so the click lambda captures this
                    // game's position.
                    final int index = i;
                    linearLayout1.setOnClickListener(v -> {
                        LinkRouter.handleLink(mContext, bean.hotGame.get(index).link);
                    });
                    linearLayout.addView(linearLayout1);
                }
            }
        }

        // The room card appears only when roomInfo exists and has a non-empty room id; otherwise
        // the whole card is gone.
        if (bean.roomInfo != null && !TextUtils.isEmpty(bean.roomInfo.roomid)){
            binding.llRoomItem.setVisibility(View.VISIBLE);
            // Rank, lock and flag are reset to hidden so only this entry's checks below can switch
            // them on.
            binding.tvRoomRank.setVisibility(View.INVISIBLE);
            binding.ivRoomLock.setVisibility(View.GONE);
            binding.ivCountryImg.setVisibility(View.GONE);
            if (bean.roomInfo != null) {
                // Only a positive rank gets the yellow gradient badge, whose text fills the
                // placeholder of ROOKA_APP_KEY_500 with the rank number.
                if (bean.roomInfo.rank > 0) {
                    binding.tvRoomRank.setVisibility(View.VISIBLE);
                    binding.tvRoomRank.setBackground(DrawableUtils.createGradientDrawable("#FFDC2A","#FFD900",AppUtils.dipToPx(8)));
                    binding.tvRoomRank.setText(AppUtils.replacePlaceholder(mContext.getString(com.chat.common.R.string.ROOKA_APP_KEY_500),bean.roomInfo.rank+""));
                }
                binding.tvRoomNum.setText(bean.roomInfo.activeDesc);
                if (bean.roomInfo.isPwd()){
                    binding.ivRoomLock.setVisibility(View.VISIBLE);
                }
                ILFactory.getLoader().loadCorner(bean.roomInfo.cover, binding.ivRoomCover, AppUtils.dipToPx(8));
                binding.tvRoomDesc.setText(bean.roomInfo.intro);
                binding.tvRoomTitle.setText(bean.getShowName());
                ((AnimationDrawable) binding.ivRoomAnim.getDrawable()).start();
            }
            // The room is entered by its room id with an empty password string.
            binding.llRoomItem.setOnClickListener(v -> {
                ChatServiceProxy.enterRoomWithPassword(bean.roomInfo.roomid, "");
            });
            // The flag needs both userInfo and a non-empty countryImg.
            if (bean.userInfo != null && !TextUtils.isEmpty(bean.userInfo.countryImg)){
                binding.ivCountryImg.setVisibility(View.VISIBLE);
                ILFactory.getLoader().loadNet(binding.ivCountryImg, bean.userInfo.countryImg,  ILoader.Options.defaultOptions());
            }
        }else{
            binding.llRoomItem.setVisibility(View.GONE);
        }
    }
}
