/*
 * Lists friends for either sending a prop or sharing. In send-prop mode the selection mark is
 * hidden and a tap reports that user's id through onShare. Otherwise a tap toggles the bean's
 * isSelect, runs checkSelect and rebinds every row. checkSelect scans all data and tells the
 * SelectListener whether anything is selected, whether everything is, and the selected user ids
 * joined by commas.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.R;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.ListItemBean;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.databinding.ItemShareFriendBinding;

import java.util.List;

public class ShareFriendAdapter extends BaseVbAdapter<ItemShareFriendBinding, ListItemBean> {

    /**
     * Fixed at construction and decides both the row look and the tap behaviour.
     */
    private final boolean isSendProp;
    private SelectListener listener;

    public ShareFriendAdapter(Context context, boolean sendProp, @Nullable List<ListItemBean> data) {
        super(context, com.chat.rooka.R.layout.item_share_friend, data);
        this.isSendProp = sendProp;
    }

    /**
     * For example, ids 1, 2 and 3 with the first two selected report hasSelect true, selectAll
     * false and "1,2". An empty list reports false, false and an empty string.
     */
    public void checkSelect(){
        List<ListItemBean> data = getData();
        boolean hasSelect = false;
        boolean selectAll = false;
        StringBuilder sb = new StringBuilder();
        if (!data.isEmpty()) {
            selectAll = true;
            for (ListItemBean bean : data) {
                if (bean.isSelect){
                    // A selected bean must carry userInfo, or reading userid throws.
                    sb.append(bean.userInfo.userid).append(",");
                    if (!hasSelect){
                        hasSelect = true;
                    }
                }else{
                    selectAll = false;
                }
            }
        }

        String userIds = sb.toString();
        // Drops the trailing comma left after the last appended id.
        if (!TextUtils.isEmpty(userIds)){
            userIds = userIds.substring(0,userIds.length() -1);
        }
        if (listener != null){
            listener.onSelectChanged(hasSelect,selectAll,userIds);
        }
    }

    public void setOnSelectListener(SelectListener listener){
        this.listener = listener;
    }

    @Override
    protected void convert(ItemShareFriendBinding binding, ListItemBean bean, int position) {
        if(bean.userInfo != null){
            ILFactory.getLoader().loadCircle(bean.userInfo.avatar, binding.ivHead);
            ILFactory.getLoader().loadNet(binding.ivCountryImg, bean.userInfo.countryImg,  ILoader.Options.defaultCenterOptions());

            binding.tvNickname.setText(bean.userInfo.nickname);
            ChatUiHelper.setGenderIcon(binding.ivGender,bean.userInfo.gender);
            //分享
            if (isSendProp){
                binding.ivSelect.setVisibility(View.GONE);
            }else{
                binding.ivSelect.setVisibility(View.VISIBLE);
                if (bean.isSelect){
                    binding.ivSelect.setImageResource(R.drawable.icon_share_select);
                }else{
                    binding.ivSelect.setImageResource(R.drawable.icon_share_select_cancel);
                }
            }
            binding.llItemShare.setOnClickListener(v -> {
                if (isSendProp){
                    if (listener != null){
                        listener.onShare(bean.userInfo.userid);
                    }
                }else{
                    bean.isSelect = !bean.isSelect;
                    checkSelect();
                    // Every row is rebound, not just the tapped one.
                    notifyItemRangeChanged(0,getData().size());
                }
            });
        }else{
            // Rows without userInfo are blanked and made untappable, so a recycled view shows no
            // earlier friend.
            binding.ivHead.setImageDrawable(null);
            binding.ivCountryImg.setImageDrawable(null);
            binding.tvNickname.setText("");
            binding.llItemShare.setOnClickListener(null);
        }
    }


    /**
     * onSelectChanged comes from checkSelect; onShare fires only in send-prop mode.
     */
    public interface SelectListener{
        void onSelectChanged(boolean hasSelect,boolean selectAll,String userIds);
        void onShare(long userId);
    }
}
