/*
 * Loads medal data from the API for MedalActivity. Each request passes through the API
 * transformer, the scheduler and the view's lifecycle binding before it is subscribed. The list
 * call feeds medalList with the result's list, and the fetch call feeds medalRefresh with the
 * returned medal.
 */
package presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import app.api.ApiClient;
import com.chat.common.bean.MedalFetchResult;
import com.chat.common.bean.MedalListResult;
import com.chat.rooka.ui.activity.MedalActivity;

public class MedalPresenter extends XPresent<MedalActivity> {

    public void loadMedalList() {
        ApiClient.service()
                .getMedalList()
                .compose(XApi.<BaseModel<MedalListResult>>getApiTransformer())
                .compose(XApi.<BaseModel<MedalListResult>>getScheduler())
                .compose(getV().<BaseModel<MedalListResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<MedalListResult>>() {
                    @Override
                    public void onNext(BaseModel<MedalListResult> model) {
                        // A response with no model or no data is dropped silently; the activity is
                        // not told.
                        if (model != null && model.data != null) {
                            getV().medalList(model.data.list);
                        }
                    }

                    // Failures are ignored, so the view keeps whatever it was showing before.
                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * Sends the medal type as given to the fetch endpoint; an empty response leaves the view
     * unchanged.
     */
    public void fetchMedal(String type) {
        ApiClient.service()
                .getFetchMedal(type)
                .compose(XApi.<BaseModel<MedalFetchResult>>getApiTransformer())
                .compose(XApi.<BaseModel<MedalFetchResult>>getScheduler())
                .compose(getV().<BaseModel<MedalFetchResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<MedalFetchResult>>() {
                    @Override
                    public void onNext(BaseModel<MedalFetchResult> model) {
                        if (model != null && model.data != null) {
                            // Only the medal field of the result is passed on.
                            getV().medalRefresh(model.data.medal);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
