/*
 * Loads the current user's couple information and ends the pairing. After a successful break-up it
 * reloads the info and then notifies LoverActivity. Both requests override onFail with an empty
 * body, so a failure reaches the view as nothing at all.
 */
package app.presenter;

import app.api.ApiClient;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.LoverResult;
import com.chat.rooka.ui.activity.LoverActivity;

public class LoverPresenter extends XPresent<LoverActivity> {

    public void loadLoverInfo(long userId){
        ApiClient.getApi().getLoverInfo(userId).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<BaseModel<LoverResult>>() {
            @Override
            public void onNext(BaseModel<LoverResult> resultBaseModel) {
                // loverInfo is called only when both the wrapper and its data are non-null.
                if (resultBaseModel != null && resultBaseModel.data != null) {
                    getV().loverInfo(resultBaseModel.data);
                }
            }

            @Override
            protected void onFail(NetError error) {

            }
        });
    }

    /**
     * The break-up request itself takes no arguments. userId is used only for the reload after
     * success, and it is final so the anonymous subscriber can capture it.
     */
    public void breakUpLover(final long userId){
        ApiClient.getApi().loverBreakUp().compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<BaseModel<Object>>() {
            @Override
            public void onNext(BaseModel<Object> resultBaseModel) {
                // The reload starts before breakUp is called, but it is asynchronous, so the
                // view's breakUp callback normally runs before the new info arrives. The response
                // is not null-checked, so any onNext counts as success.
                loadLoverInfo(userId);
                getV().breakUp();
            }

            @Override
            protected void onFail(NetError error) {

            }
        });
    }

}
