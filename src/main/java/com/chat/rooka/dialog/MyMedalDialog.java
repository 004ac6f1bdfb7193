/*
 * Collects from the grouped medal list every medal the user owns that is not in a slot, and shows
 * them in a three-column grid. A tap marks the medal as slotted, passes it to the callback and
 * closes the dialog. The adapter is created once in init and refilled on each showMedalList call.
 * The callback is optional, and the medal is marked either way.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.permission.BaseBindingDialog;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.MedalBean;
import com.chat.common.bean.MedalTypeBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.DialogMyMedalBinding;
import com.chat.rooka.databinding.ItemMedalBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker of the medals the user owns and has not put in a slot; a tap hands the medal back.
 */
public class MyMedalDialog extends BaseBindingDialog<DialogMyMedalBinding, MedalBean> {

    /**
     * Created once in init. Each showMedalList call replaces its data.
     */
    private OwnMedalAdapter adapter;

    public MyMedalDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        setupBottomDialog();
        adapter = new OwnMedalAdapter(activity);
        binding.rvMedal.setLayoutManager(new GridLayoutManager(activity, 3));
        binding.rvMedal.setAdapter(adapter);
    }

    public void showMedalList(List<MedalTypeBean> list) {
        // A new list is built on each call. A null group list, or a group whose list is null, adds
        // nothing, and if nothing is added the grid is empty.
        List<MedalBean> owned = new ArrayList<>();
        if (list != null) {
            for (MedalTypeBean typeBean : list) {
                if (typeBean.list == null) continue;
                for (MedalBean bean : typeBean.list) {
                    // Owned medals that are already slotted are left out, and so are slot-free
                    // medals the user does not own.
                    if (bean.hasMedal() && !bean.isSlot()) {
                        owned.add(bean);
                    }
                }
            }
        }
        adapter.setNewData(owned);
        show();
    }

    private void pick(MedalBean bean) {
        // The medal is the same object held in the caller's group list, so setting slot here also
        // changes it there, and the callback receives it already marked.
        bean.slot = 1;
        if (callback != null) {
            callback.onCallBack(bean);
        }
        dismissDialog();
    }

    private class OwnMedalAdapter extends BaseVbAdapter<ItemMedalBinding, MedalBean> {

        OwnMedalAdapter(Context context) {
            super(context, R.layout.item_medal);
        }

        @Override
        protected void convert(ItemMedalBinding vb, MedalBean bean, int position) {
            ILFactory.getLoader().loadNetSkipMemory(vb.ivMedal, bean.icon, ILoader.Options.defaultCenterOptions());
            vb.tvName.setText(bean.name);
            vb.tvDesc.setText(bean.points);
            // The item layout's dot is always hidden in this picker.
            vb.viewDot.setVisibility(View.GONE);
            // The listener is set again on every bind, so a recycled row always picks the medal it
            // currently shows.
            vb.getRoot().setOnClickListener(v -> pick(bean));
        }
    }
}
