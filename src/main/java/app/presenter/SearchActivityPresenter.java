/*
 * Loads the initial content of the search screen and passes it to SearchActivity.searchInit. A
 * null wrapper or null data gives no callback, and the empty onFail means errors produce no
 * callback either.
 */
package app.presenter;

import app.api.ApiClient;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.SearchRoomResult;
import com.chat.rooka.ui.activity.SearchActivity;

/**
 * The view is never told when a load fails, so it has to show its default state until searchInit
 * is called.
 */
public class SearchActivityPresenter extends XPresent<SearchActivity> {

    public void loadSearchInit() {
        ApiClient.getApi().getSearchInit().compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<SearchRoomResult>>() {
                    @Override
                    public void onNext(BaseModel<SearchRoomResult> searchResultBaseModel) {
                        if (searchResultBaseModel != null && searchResultBaseModel.data != null) {
                            getV().searchInit(searchResultBaseModel.data);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

}
