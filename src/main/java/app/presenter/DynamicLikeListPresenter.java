/*
 * Fetches one page of the users who liked a post and passes the page to DynamicLikeListActivity.
 * The request goes through the shared transformer, scheduler and lifecycle chain.
 */
package app.presenter;

import app.api.ApiClient;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.ListDataResult;
import com.chat.common.bean.UserListBean;
import com.chat.rooka.ui.activity.DynamicLikeListActivity;

public class DynamicLikeListPresenter extends XPresent<DynamicLikeListActivity> {

    /**
     * dynamicId and page are passed through unchanged. The view decides when to ask for the next
     * page from the hasMore value it receives.
     */
    public void loadSupportList(String dynamicId, int page){
        ApiClient.getApi().getSupportList(dynamicId,page).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListDataResult<UserListBean>>>() {
                    @Override
                    public void onNext(BaseModel<ListDataResult<UserListBean>> listBaseModel) {
                        if (listBaseModel != null && listBaseModel.data != null) {
                            // page == 1 is passed as the refresh flag. The wrapper and its data are
                            // null-checked before data is read.
                            getV().dynamicSupportList(page==1,listBaseModel.data.hasMore(),listBaseModel.data.pageData);
                        }
                    }
                });
    }

}
