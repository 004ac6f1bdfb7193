/*
 * Binds RankListBean entries into item_rank rows and hides the row of any entry whose hasData is
 * false. A visible row shows name, avatar, rank, value, optional club badge, country flag, gender,
 * VIP level and an HTML reward line. A tap is routed by the constructor flags. Inside a room it
 * reports the user id to RoomManager; otherwise pos decides between opening a club page, entering
 * a room or opening a user profile.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.ClubInfoBean;
import com.chat.common.bean.RankListBean;
import com.chat.common.bean.RoomInfoBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemRankBinding;
import com.chat.rooka.ui.activity.ClubActivity;

import java.util.List;

import app.util.DrawableUtils;
import app.util.AppUtils;

import app.bridge.RoomManager;

public  class RankAdapter extends BaseVbAdapter<ItemRankBinding, RankListBean> {

    /**
     * isInRoom and pos are fixed at construction and only affect what a row tap does.
     */
    private final boolean isInRoom;
    /**
     * 5 dp in pixels, computed once for the shaped background of the row at position 1.
     */
    private final int radius;
    private final int pos;


    public RankAdapter(Context context, int pos, boolean isInRoom, @Nullable List<RankListBean> data) {
        super(context, R.layout.item_rank, data);
        this.isInRoom = isInRoom;
        this.pos = pos;
        radius = AppUtils.dipToPx(5);
    }


    @Override
    protected void convert(ItemRankBinding binding, RankListBean bean, int position) {

        if(bean.hasData()){
            binding.flRankItem.setVisibility(View.VISIBLE);
            // Only position 1 gets a shaped background, with the first four corner-radius values
            // set to radius and the last four set to 0. Every other row gets a white rectangle
            // with radius 0.
            if (position == 1) {
                binding.flRankItem.setBackground(DrawableUtils.createCornerRect(Color.WHITE,new float[]{radius,radius,radius,radius,0f,0f,0f,0f}));
            } else {
                binding.flRankItem.setBackground(DrawableUtils.createRoundRect(Color.WHITE,0));
            }
            ClubInfoBean clubInfo = bean.clubInfo;
            if(clubInfo!=null&&clubInfo.hasClub()){
                binding.flClub.setVisibility(View.VISIBLE);
                binding.flClub.setData(bean.clubInfo);
            }else {
                binding.flClub.setVisibility(View.GONE);
            }
            binding.tvRankName.setText(bean.getName());
            // Entries with roomInfo get a 4 dp rounded-corner avatar; all others get a circular
            // one.
            if (bean.roomInfo != null) {
                ILFactory.getLoader().loadCorner(bean.getAvatar(), binding.ivRankHead, AppUtils.dipToPx(4));
            } else {
                ILFactory.getLoader().loadCircle(bean.getAvatar(), binding.ivRankHead);
            }

            if(TextUtils.isEmpty(bean.getCountryImg())){
                binding.ivCountryImg.setVisibility(View.GONE);
            }else {
                binding.ivCountryImg.setVisibility(View.VISIBLE);
                ILFactory.getLoader().loadNetSkipMemory(binding.ivCountryImg, bean.getCountryImg(), ILoader.Options.defaultOptions());
            }


            if(bean.userInfo!=null){
                ChatUiHelper.setGenderIcon(binding.ivRankGender, bean.userInfo.gender);
                binding.rankLevelView.showVipOnly(bean.userInfo.svip, ChatUiHelper.getVipSvgaUrl(bean.userInfo.ssvip));
            }
            binding.tvRank.setText(String.valueOf(bean.rank));
            binding.tvCoinCount.setText(bean.value);
            bean.setIconType(binding.ivCoinType);
            // The reward text is parsed as HTML, and its view is hidden when reward is empty.
            if (TextUtils.isEmpty(bean.reward)) {
                binding.tvReward.setVisibility(View.GONE);
            } else {
                binding.tvReward.setVisibility(View.VISIBLE);
                binding.tvReward.setText("");
                binding.tvReward.setText(Html.fromHtml(bean.reward));
            }
            binding.flRankItem.setOnClickListener(view -> {
                // Entries without userInfo are ignored in room mode and on the user path below.
                if(isInRoom){
                    if(bean.userInfo!=null){
                        RoomManager.getInstance().notifyRoomStatus(bean.userInfo.userid);
                    }
                }else {
                    // With pos 5, the tap opens ClubActivity and passes the club id under CLUB_ID;
                    // it does nothing when clubInfo is null.
                    if(pos==5){
                        if(bean.clubInfo!=null){
                            Router.newIntent(mContext).putString("CLUB_ID",bean.clubInfo.clubId)
                                    .to(ClubActivity.class)
                                    .launch();
                        }
                    }else {
                        // With pos 1, a square entry enters its room through enterRoomWithPassword
                        // with an empty password. A square entry without roomInfo is ignored
                        // rather than falling through to the profile path.
                        if(pos==1&&bean.isSquare()){
                            RoomInfoBean roomInfo = bean.roomInfo;
                            if(roomInfo!=null){
                                ChatServiceProxy.enterRoomWithPassword(roomInfo.roomid,"");
                            }
                        }else {
                            // A missing userInfo maps to 0, so the single userId > 0 check skips
                            // both absent users and non-positive ids.
                            long userId = bean.userInfo!=null?bean.userInfo.userid:0;
                            if(userId>0){
                                ChatServiceProxy.openUserInfo(mContext,String.valueOf(bean.userInfo.userid));
                            }
                        }
                    }

                }
            });
        }else {
            // Entries without data get no click listener, only a hidden row.
            binding.flRankItem.setVisibility(View.GONE);
        }

    }
}
