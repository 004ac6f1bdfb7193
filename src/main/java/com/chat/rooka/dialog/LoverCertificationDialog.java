/*
 * Shows a couple's certification card: two circular avatars with white 1 dp rings, a level image
 * and a grid of privilege icons. init sets the ring backgrounds, and bindData loads every image
 * through the shared image loader, lays out the icon grid and then shows the dialog.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.RewardItemBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.DialogLoverCertificationBinding;
import com.chat.rooka.databinding.ItemLoverPrivilegeBinding;

import java.util.List;

import app.util.AppUtils;
import app.util.DrawableUtils;

import app.permission.BaseBindingDialog;

public class LoverCertificationDialog extends BaseBindingDialog<DialogLoverCertificationBinding, String> {
    public LoverCertificationDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        binding.ivLover1.setBackground(DrawableUtils.createStrokeCircle(AppUtils.dipToPx(1), Color.WHITE));
        binding.ivLover2.setBackground(DrawableUtils.createStrokeCircle(AppUtils.dipToPx(1), Color.WHITE));
    }

    public void bindData(String maleAvatar, String femaleAvatar, String levelUrl, List<RewardItemBean> privilegeIcons) {
        ILFactory.getLoader().loadCircle(maleAvatar, binding.ivLover1);
        ILFactory.getLoader().loadCircle(femaleAvatar, binding.ivLover2);
        ILFactory.getLoader().loadNet(binding.ivLoverLevel, levelUrl, ILoader.Options.defaultCenterOptions());

        // With a null or empty icon list the grid keeps whatever layout manager and adapter it
        // had, and the dialog is still shown.
        if (privilegeIcons != null && privilegeIcons.size() > 0) {
            // One column per icon, capped at four, so a few icons sit in a single row: 3 icons
            // give 3 columns, while 6 icons give 4 columns spread over two rows.
            int spanCount = privilegeIcons.size();
            if (spanCount > 4) {
                spanCount = 4;
            }
            GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
            binding.rvPrivilege.setLayoutManager(layoutManager);
            binding.rvPrivilege.setAdapter(new PrivilegeAdapter(activity, privilegeIcons));
        }

        show();
    }


    private static class PrivilegeAdapter extends BaseVbAdapter<ItemLoverPrivilegeBinding, RewardItemBean> {
        public PrivilegeAdapter(Context context, @Nullable List<RewardItemBean> data) {
            super(context, R.layout.item_lover_privilege, data);
        }

        @Override
        protected void convert(ItemLoverPrivilegeBinding binding, RewardItemBean item, int position) {
            // The rounded background is set on every bind, before the icon load starts, so a
            // recycled row never keeps an older background.
            binding.ivPrivilege.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#EAAF59"), AppUtils.dipToPx(2)));
            ILFactory.getLoader().loadNet(binding.ivPrivilege, item.icon, ILoader.Options.defaultCenterOptions());
        }
    }
}
