/*
 * Loads the region list for country selection and submits the chosen region. areaInfo receives the
 * full list and the hot entries from one response. The region change reports back through
 * success(ok, city), so the view gets a single callback for both the success and the failure case.
 */
package app.presenter;

import app.api.ApiClient;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.LoginResult;
import com.chat.common.bean.RegionResult;
import com.chat.rooka.ui.activity.SelectCountryActivity;

public class SelectCountryPresenter extends XPresent<SelectCountryActivity> {

    public void loadRegions(){
        ApiClient.getApi().getRegions().compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<RegionResult>>() {
                    @Override
                    public void onNext(BaseModel<RegionResult> regionResultBaseModel) {
                        if (regionResultBaseModel != null && regionResultBaseModel.data != null) {
                            // The full region list and the hot regions arrive in one RegionResult
                            // and are passed to the view together.
                            getV().areaInfo(regionResultBaseModel.data.list, regionResultBaseModel.data.hots);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    public void login(String city){
        // The endpoint is changeRegion, and the chosen city is its only argument.
        ApiClient.getApi().changeRegion(city).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<LoginResult>>() {
                    @Override
                    public void onNext(BaseModel<LoginResult> baseModelBaseModel) {
                        if (baseModelBaseModel != null && baseModelBaseModel.data != null) {
                            // On success the view gets back the city that was sent. A null wrapper
                            // or null data gives no callback at all, not even a failure one.
                            getV().success(true,city);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // A failure reports false with an empty city string.
                        getV().success(false,"");
                    }
                });
    }


}
