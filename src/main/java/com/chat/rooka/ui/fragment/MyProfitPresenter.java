/*
 * Sends the profit screen's three server calls and reports each result to the attached
 * MyProfitActivity: cancelling a request, submitting an amount, and loading family income. Every
 * call goes through the same chain: the library's API transformer, its scheduler, then a binding
 * to the view's lifecycle. A successful submit reloads the income, so the screen refreshes itself
 * without the activity asking again. A successful cancel closes the activity.
 */
package com.chat.rooka.ui.fragment;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.FamilyIncomeResult;
import com.chat.rooka.ui.activity.MyProfitActivity;

import app.api.ApiClient;

public class MyProfitPresenter extends XPresent<MyProfitActivity> {

    /**
     * Cancels the profit request identified by rid. Only success has an effect; a failure leaves
     * the screen open and unchanged.
     */
    public void cancelRequest(String rid) {
        ApiClient.getInstance().cancelProfit("", rid)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BaseModel<Object> objectBaseModel) {
                        // Closing the activity is the whole success handling, so the caller sees
                        // no other confirmation.
                        getV().finish();
                    }
                });
    }

    /**
     * Submits a profit request for the given amount. Failure only dismisses the loading indicator;
     * success first notifies the view, then refetches income.
     */
    public void submitProfitRequest(String amount) {
        ApiClient.getInstance().submitProfit("", amount)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().dismissLoading();
                    }

                    @Override
                    public void onNext(BaseModel<Object> objectBaseModel) {
                        getV().submitSuccess();
                        // Income is fetched again after submitting so the totals shown include the
                        // new request.
                        loadFamilyIncome();
                    }
                });
    }

    public void loadFamilyIncome() {
        ApiClient.getInstance().getFamilyIncome()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<FamilyIncomeResult>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseModel<FamilyIncomeResult> resultBaseModel) {
                        // The view is updated only when both the response and its data are
                        // present; otherwise the previous income stays on screen.
                        if (resultBaseModel != null && resultBaseModel.data != null) {
                            getV().infoResult(resultBaseModel.data);
                        }
                    }
                });
    }
}
