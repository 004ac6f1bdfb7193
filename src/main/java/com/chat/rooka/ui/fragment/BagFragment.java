/*
 * Shows the props of one bag category in a two-column grid. getInstance packs the category config
 * into the arguments; initData reads it back, sets up the adapter and asks the presenter for that
 * config's menu list. bagList and useProp push the presenter's results into the adapter, item taps
 * go to the presenter's useProp, and animation requests go to MyBagActivity when it is the host.
 */
package com.chat.rooka.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.chat.common.bean.PropBean;
import com.chat.common.bean.PropConfigBean;
import com.chat.common.helper.EmptyViewHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.FragmentBagBinding;
import com.chat.rooka.ui.activity.MyBagActivity;
import com.chat.rooka.ui.adapter.PropAdapter;

import app.presenter.BagPresenter;

import java.util.List;

public class BagFragment extends XFragment<BagPresenter> {

    private FragmentBagBinding binding;
    private PropAdapter propAdapter;

    public static Fragment getInstance(PropConfigBean configBean) {
        Fragment fragment = new BagFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PARCELABLE", configBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ViewBinding getViewBinding() {
        // The binding kept here is the one initData uses to reach the list view.
        binding = FragmentBagBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bag;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments or a config nothing is set up or loaded, and propAdapter stays null.
        if (getArguments() == null) return;
        PropConfigBean configBean = getArguments().getParcelable("PARCELABLE");
        if (configBean == null) return;

        binding.rvBag.setHasFixedSize(true);
        binding.rvBag.setLayoutManager(new GridLayoutManager(context, 2));
        propAdapter = new PropAdapter(context, 3, null);
        propAdapter.setAnimListener(animBean -> {
            if (getActivity() instanceof MyBagActivity) {
                ((MyBagActivity) getActivity()).updatePropAnim(animBean);
            }
        });
        propAdapter.setEmptyView(EmptyViewHelper.createEmptyView(context));
        binding.rvBag.setAdapter(propAdapter);
        propAdapter.setListener(propBean -> {
            getP().useProp(propBean);
        });

        getP().loadBagList(configBean.menu);
    }

    public void bagList(List<PropBean> data) {
        if (data != null) {
            // The adapter takes its category id from the first item; an empty list replaces the
            // data without touching the id, and a null list is ignored.
            if (data.size() > 0) propAdapter.setCateId(data.get(0).cateid);
            propAdapter.setNewData(data);
        }
    }

    public void useProp(int position, boolean use) {
        // The item at the given position gets state 1 when in use and 0 otherwise.
        propAdapter.updateData(position, use ? 1 : 0);
    }

    @Override
    public BagPresenter newP() {
        return new BagPresenter();
    }
}
