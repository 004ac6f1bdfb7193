/*
 * Shows one category of props in a two-column grid and lets the user pick one, then either buy or
 * send it, or in apply mode bind it through a dialog. getInstance stores the category bean and a
 * type in the arguments; initData reads them, chooses which bottom panel and price icon to show,
 * and asks the presenter for the list. propList installs a loaded list and buySuccess updates
 * points on the host. The adapter's selection callback and propList both set currentBean, which
 * the buttons and setSelectPrice read, and preview updates go to a hosting PropActivity.
 */
package com.chat.rooka.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.bean.AnimBean;
import com.chat.common.bean.PropBean;
import com.chat.common.bean.PropConfigBean;
import com.chat.common.bean.PropPurchaseBean;
import com.chat.common.helper.EmptyViewHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.FragmentPropBinding;
import com.chat.rooka.dialog.ApplyPropDialog;
import com.chat.rooka.ui.activity.PropActivity;
import com.chat.rooka.ui.activity.RoomShareFriendActivity;
import com.chat.rooka.ui.adapter.PropAdapter;

import java.util.List;

import app.presenter.PropPresenter;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class PropFragment extends XFragment<PropPresenter> {

    /**
     * Type 2 selects apply mode, type 1 shows the agent-point icon on the price and any other
     * value the diamond icon; the bean supplies the category id.
     */
    public static Fragment getInstance(PropConfigBean bean, int type) {
        Fragment propFragment = new PropFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        bundle.putParcelable("PARCELABLE", bean);

        propFragment.setArguments(bundle);
        return propFragment;
    }

    /**
     * Inflated in getViewBinding and used by every other method for view access.
     */
    private FragmentPropBinding binding;

    private PropAdapter propAdapter;
    private PropConfigBean bean;
    /**
     * The prop the buttons act on, set by a grid tap or to the first item when a list arrives;
     * while it is null, the buttons do nothing.
     */
    private PropBean currentBean;

    @Override
    public PropPresenter newP() {
        return new PropPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prop;
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = FragmentPropBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments nothing is set up, not even the adapter.
        if (getArguments() == null) {
            return;
        }
        bean = getArguments().getParcelable("PARCELABLE");
        int type = getArguments().getInt("TYPE");
        // Apply mode shows only the apply panel, whose button opens the bind dialog for the
        // selected prop.
        if (type == 2) {
            binding.flApplyPropView.setVisibility(View.VISIBLE);
            binding.flPropView.setVisibility(View.GONE);
            binding.tvSead.setOnClickListener(v -> {
                if (currentBean != null) {
                    new ApplyPropDialog(context).bindProp(currentBean);
                }
            });
        } else {
            binding.flPropView.setVisibility(View.VISIBLE);
            binding.flApplyPropView.setVisibility(View.GONE);
            if (type == 1) {
                binding.tvPrice.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, com.chat.common.R.drawable.icon_agent_point), null, null, null);
            } else {
                binding.tvPrice.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, com.chat.common.R.drawable.icon_diamond), null, null, null);
            }
            // Buy and send share the same two-colour gradient with 22dp corners.
            binding.tvBuy.setBackground(DrawableUtils.createGradientDrawable(Color.parseColor("#4971F8"), Color.parseColor("#6727F6"), AppUtils.dipToPx(22)));
            binding.tvSend.setBackground(DrawableUtils.createGradientDrawable(Color.parseColor("#4971F8"), Color.parseColor("#6727F6"), AppUtils.dipToPx(22)));
            binding.tvBuy.setOnClickListener(v -> {
                // Buys with the prop id and the first kit entry's id, passing 0 as the last
                // argument; a prop with no kit entries is not bought here.
                if (currentBean != null && currentBean.kit != null && !currentBean.kit.isEmpty()) {
                    getP().buyProp(currentBean.pid, currentBean.kit.get(0).kid, 0);
                }
            });
            // Send opens the share-to-friend screen with the selected prop and TYPE 1.
            binding.tvSend.setOnClickListener(v -> {
                if (currentBean != null) {
                    Router.newIntent(context)
                            .putParcelable("PARCELABLE", currentBean)
                            .putInt("TYPE", 1)
                            .to(RoomShareFriendActivity.class)
                            .launch();
                }
            });
        }
        binding.propRv.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        binding.propRv.setLayoutManager(layoutManager);
        propAdapter = new PropAdapter(context, type, null);
        binding.propRv.setAdapter(propAdapter);
        propAdapter.setEmptyView(EmptyViewHelper.createEmptyView(context));
        // A tap makes that prop current and refreshes the price and headwear preview.
        propAdapter.setListener(propBean -> {
            currentBean = propBean;
            setSelectPrice();
        });
        // Animation previews are passed to the host only when it is a PropActivity.
        propAdapter.setAnimListener(bean -> {
            if (getActivity() instanceof PropActivity) {
                ((PropActivity) getActivity()).updatePropAnim(bean);
            }
        });
        // Loads the category's props; the second argument is 1 in apply mode and 0 otherwise.
        getP().loadPropList(bean.cateid, type == 2 ? 1 : 0);
    }

    private void setSelectPrice() {
        if (currentBean != null) {
            List<PropPurchaseBean> kit = currentBean.kit;
            // The price shows the first kit entry's dayConsume; with no kit entries the previous
            // text stays.
            if (kit != null && kit.size() > 0) {
                binding.tvPrice.setText(currentBean.kit.get(0).dayConsume);
            }
        }

        if (bean != null) {
            // For a bean with menu 1, a PropActivity host's headwear preview is updated with the
            // current prop's icon and animation.
            if (bean.menu == 1) {
                if (getActivity() instanceof PropActivity && currentBean != null) {
                    ((PropActivity) getActivity()).updateHeadWear(currentBean.propIcon, currentBean.animateShow);
                }
            }
        }
    }


    public void propList(List<PropBean> propBeans, int cateId) {
        // A null or empty list changes nothing; otherwise the first prop is marked selected and
        // made current before the adapter gets the category id and the data, so the grid renders
        // with that selection.
        if (propBeans != null && propBeans.size() > 0) {
            currentBean = propBeans.get(0);
            currentBean.isSelect = true;
            setSelectPrice();
            propAdapter.setCateId(cateId);
            propAdapter.setNewData(propBeans);
        }
    }

    public void buySuccess() {
        // After a purchase, a PropActivity host refreshes its point balance.
        if (getActivity() instanceof PropActivity) {
            ((PropActivity) getActivity()).updatePoint();
        }
    }
}
