/*
 * Loads a star list for a fragment view and exchanges stars, with each call sent as one request
 * through the same transformer, scheduler and lifecycle binding. A successful exchange first
 * notifies the view and then runs the list load again, so the view receives current data after
 * every exchange.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import app.api.ApiClient;

import com.chat.common.bean.AgainResult;
import com.chat.rooka.ui.fragment.AgainStarFragment;

public class AgainStarPresenter extends XPresent<AgainStarFragment> {

    public void loadAgainStar() {
        ApiClient.service().getAgainList()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<AgainResult>>() {
                    @Override
                    public void onNext(BaseModel<AgainResult> model) {
                        // A non-null response reaches the view, but its data field is passed on
                        // even when it is null, so againStar must accept a null result.
                        if (model != null) getV().againStar(model.data);
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    public void exchangeAgainStar(int stars) {
        ApiClient.service().exchangeAgainStar(stars)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(final BaseModel<Object> model) {
                        getV().exchangeSuccess();
                        // Reloading after exchangeSuccess means the view gets the success signal
                        // first and the refreshed list afterwards, once the second request
                        // answers.
                        loadAgainStar();
                    }
                });
    }

}
