/*
 * Shows the agencies list, adds one by the id typed into a number dialog, and removes one from its
 * row. Add and delete both go through call(), whose success reloads the whole list through
 * loadAgencies(), so rows change only after the server answers. Rows reuse the room member item
 * layout, keeping the delete action and hiding the admin label and the more icon.
 */
package com.chat.rooka.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.AgencyBean;
import com.chat.common.bean.ListDataResult;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityCountryAgencyBinding;
import com.chat.rooka.databinding.ItemRoomMemberBinding;
import com.chat.rooka.dialog.InviteCodeDialog;

import app.api.ApiClient;

/** The country agent's agencies: the list, adding one by its user id and removing one. */
public class CountryAgencyActivity extends BaseActivity<ActivityCountryAgencyBinding, Object> {

    private AgencyAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_country_agency;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter must exist before loadAgencies() runs, since its onNext writes into it.
        adapter = new AgencyAdapter(this);
        vb.rvAgency.setLayoutManager(new LinearLayoutManager(this));
        vb.rvAgency.setAdapter(adapter);
        vb.tvAdd.setOnClickListener(v -> new InviteCodeDialog(this)
                .setCallback4(chatId -> call(ApiClient.getService().agencyAdd(chatId)))
                .showNumberInput());
        loadAgencies();
    }

    private void loadAgencies() {
        // The arguments 0 and 1 are passed as they stand. The result replaces all rows with
        // pageData, and a null model or data leaves the current rows as they were. bindToLifecycle
        // drops an answer that arrives after the screen is gone.
        ApiClient.getService().agencyList(0, 1)
                .compose(XApi.<BaseModel<ListDataResult<AgencyBean>>>getApiTransformer())
                .compose(XApi.<BaseModel<ListDataResult<AgencyBean>>>getScheduler())
                .compose(this.<BaseModel<ListDataResult<AgencyBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListDataResult<AgencyBean>>>() {
                    @Override
                    public void onNext(BaseModel<ListDataResult<AgencyBean>> model) {
                        if (model != null && model.data != null) {
                            adapter.setNewData(model.data.pageData);
                        }
                    }
                });
    }

    /**
     * Runs add and delete requests only for their success. On success the list is read again from
     * the server rather than edited locally, and failures are left to ApiSubscriber.
     */
    private void call(io.reactivex.Flowable<BaseModel<Object>> request) {
        request.compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(this.<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> model) {
                        loadAgencies();
                    }
                });
    }

    private class AgencyAdapter extends BaseVbAdapter<ItemRoomMemberBinding, AgencyBean> {

        AgencyAdapter(Context context) {
            super(context, R.layout.item_room_member, null);
        }

        @Override
        protected void convert(ItemRoomMemberBinding binding, AgencyBean bean, int position) {
            // Visibility is set on every bind because rows are recycled and must not keep another
            // row's state.
            binding.llActionMember.setVisibility(View.VISIBLE);
            binding.tvMemberAdmin.setVisibility(View.GONE);
            binding.ivMoreAction.setVisibility(View.GONE);
            // A row whose userInfo is null gets no avatar, text or delete listener from this bind.
            if (bean.userInfo != null) {
                ILFactory.getLoader().loadCircle(bean.userInfo.avatar, binding.ivMemberHead);
                binding.tvMemberName.setText(bean.userInfo.nickname);
                // The shown id is the ids string followed directly by getIdStr(), while delete
                // sends the numeric userid.
                binding.tvMemberId.setText(getString(R.string.ids) + bean.userInfo.getIdStr());
                binding.tvMemberDelete.setOnClickListener(v -> call(ApiClient.getService().agencyDelete(bean.userInfo.userid)));
            }
        }
    }
}
