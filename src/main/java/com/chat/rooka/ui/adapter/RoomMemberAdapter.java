/*
 * Lists room members with avatar, level, name, gender, medals, role icon and an online dot.
 * updateSearchList swaps in a result list and records the search id. While a search id is set,
 * canUpdate returns false and the member id text is passed through colorText with that id. After
 * setIsRoomer(true), rows for members other than the current user get an expandable action panel.
 * Its buttons call RoomManager.setManager with codes 3, 1 and 2, and code 3 also removes the row
 * locally. Each row's expanded state is stored in its bean's isSelect flag, so it survives
 * recycling.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.R;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.ListItemBean;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.databinding.ItemRoomMemberBinding;

import java.util.List;

import app.util.AppUtils;
import app.util.DrawableUtils;

import app.session.UserSession;

import app.bridge.RoomManager;

public class RoomMemberAdapter extends BaseVbAdapter<ItemRoomMemberBinding, ListItemBean> {

    /**
     * Corner radius in px, 10dp, used for the action panel background.
     */
    private final int radius;
    private String searchId;
    /**
     * Template whose placeholder is filled with each member's chatid.
     */
    private final String idStr;
    /**
     * Read during binding, so rows already on screen only pick up a change when they are rebound.
     */
    private boolean isRoomer;

    public RoomMemberAdapter(Context context, @Nullable List<ListItemBean> data) {
        super(context, com.chat.rooka.R.layout.item_room_member, data);
        radius = AppUtils.dipToPx(10);

        idStr = context.getString(R.string.ROOKA_APP_KEY_1096);
    }

    /**
     * True only while no search id is set, that is, outside search results.
     */
    public boolean canUpdate(){
        return TextUtils.isEmpty(searchId);
    }

    public void setIsRoomer(boolean isRoomer) {
        this.isRoomer = isRoomer;
    }


    /**
     * A null or empty searchId switches highlighting off and makes canUpdate true again.
     */
    public void updateSearchList(List<ListItemBean> list,String searchId){
        this.searchId = searchId;
        setNewData(list);
    }


    @Override
    protected void convert(ItemRoomMemberBinding binding, ListItemBean bean, int position) {

        // Recycled holders keep the previous member's listeners, so all four are cleared before
        // the isRoomer check decides which to set again.
        binding.tvMemberDelete.setOnClickListener(null);
        binding.tvMemberMember.setOnClickListener(null);
        binding.tvMemberAdmin.setOnClickListener(null);
        binding.llMemberItem.setOnClickListener(null);

        binding.ivMoreAction.setVisibility(View.GONE);

        binding.llActionMember.setBackground(DrawableUtils.createCornerDrawable(Color.parseColor("#F6F6F6"),
                new float[]{0, 0, radius, radius, radius, radius, radius, radius}));
        // isSelect chooses between the open state (panel shown, divider hidden, open icon) and the
        // closed state.
        if (bean.isSelect){
            binding.llActionMember.setVisibility(View.VISIBLE);
            binding.viewLine.setVisibility(View.GONE);
            binding.ivMoreAction.setImageResource(R.drawable.icon_member_open);
        }else{
            binding.ivMoreAction.setImageResource(R.drawable.icon_member_close);
            binding.viewLine.setVisibility(View.VISIBLE);
            binding.llActionMember.setVisibility(View.GONE);
        }


        if (bean.isOnline()){
            // Green fill when online, grey otherwise, both drawn with a 1dp stroke.
            binding.viewOnline.setBackground(DrawableUtils.ovalWithStroke(Color.parseColor("#85CA2D"),-1,AppUtils.dipToPx(1)));
        }else{
            binding.viewOnline.setBackground(DrawableUtils.ovalWithStroke(Color.parseColor("#CCCCCC"),-1,AppUtils.dipToPx(1)));
        }

        if(bean.userInfo != null){

            if (TextUtils.isEmpty(searchId)){
                binding.tvMemberId.setText(AppUtils.replacePlaceholder(idStr,bean.userInfo.chatid));
            }else{
                // With a search active, the formatted id text is passed with searchId to colorText
                // in yellow.
                binding.tvMemberId.setText(AppUtils.colorText(AppUtils.replacePlaceholder(idStr,bean.userInfo.chatid),searchId,Color.parseColor("#FFD905")));
            }


            binding.levelView.setLevel(bean.userInfo);
            ILFactory.getLoader().loadCircle(bean.userInfo.avatar, binding.ivMemberHead);
            binding.ivMemberHead.setOnClickListener(v -> {
                // Tapping the avatar passes this member's user id to notifyRoomStatus.
                RoomManager.getInstance().notifyRoomStatus(bean.userInfo.userid);
            });
            binding.tvMemberName.setText(bean.userInfo.nickname);
            ChatUiHelper.setGenderIcon(binding.ivMemberGender,bean.userInfo.gender);

            // Actions need the isRoomer flag and are never offered on the current user's own row.
            if (isRoomer && !UserSession.getInstance().isSelf(bean.userInfo.userid)) {
                binding.ivMoreAction.setVisibility(View.VISIBLE);

                binding.tvMemberDelete.setOnClickListener(v -> {
                    // Code 3 also removes the row locally. indexOf finds the bean's current
                    // position, and a negative result skips the removal.
                    RoomManager.getInstance().setManager(bean.userInfo.userid,3);
                    int index = getData().indexOf(bean);
                    if (index >= 0) {
                        getData().remove(index);
                        notifyItemRemoved(index);
                    }
                });
                binding.tvMemberMember.setOnClickListener(v -> {
                    RoomManager.getInstance().setManager(bean.userInfo.userid,1);
                });
                binding.tvMemberAdmin.setOnClickListener(v -> {
                    RoomManager.getInstance().setManager(bean.userInfo.userid,2);
                });
                binding.llMemberItem.setOnClickListener(v -> {
                    // Flips the expanded state and rebinds only this row, which re-runs the
                    // isSelect branch above.
                    bean.isSelect = !bean.isSelect;
                    int index = getData().indexOf(bean);
                    if (index >= 0) {
                        notifyItemChanged(index);
                    }
                });
            }

            ChatUiHelper.showIconList(bean.userInfo.getShowMedals(), binding.llMedals, false);
        }

        if (bean.roleInfo != null){
            bean.roleInfo.setRoleInfo(binding.ivRole);
        }
    }
}
