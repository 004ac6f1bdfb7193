/*
 * Feeds DynamicListFragment with pages of posts from two different endpoints, either filtered by
 * country or described by a MenuListBean. Both results go to the same listData method, as a
 * refresh flag, a has-more flag and the page items. The two endpoints differ only in how the
 * refresh flag is decided.
 */
package app.presenter;

import app.api.ApiClient;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.DynamicResult;
import com.chat.common.bean.ListDataResult;
import com.chat.common.bean.MenuListBean;
import com.chat.rooka.ui.fragment.DynamicListFragment;

public class DynamicListPresenter extends XPresent<DynamicListFragment> {

    /**
     * The refresh flag is derived from the page: page 1 is a refresh and page 2 or later is an
     * append.
     */
    public void loadDynamicList(String county,int page){
        ApiClient.getApi().getDynamicList(county,page).compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<BaseModel<ListDataResult<DynamicResult>>>() {
            @Override
            public void onNext(BaseModel<ListDataResult<DynamicResult>> listBaseModel) {
                if (listBaseModel != null && listBaseModel.data != null) {
                    getV().listData(page==1,listBaseModel.data.hasMore(),listBaseModel.data.pageData);
                }
            }
        });
    }

    /**
     * Here the caller supplies isRefresh directly instead of deriving it from page. The request
     * fields module, style, type and mixData all come from listBean.
     */
    public void loadMenuList(boolean isRefresh,int page,MenuListBean listBean){
        // With a null listBean no request is made and the view gets no callback.
        if (listBean != null) {
            ApiClient.getApi().getPageMoment(listBean.module,listBean.style,listBean.type,
                    page,listBean.mixData).compose(XApi.getApiTransformer())
                    .compose(XApi.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<BaseModel<ListDataResult<DynamicResult>>>() {
                @Override
                public void onNext(BaseModel<ListDataResult<DynamicResult>> listBaseModel) {
                    if (listBaseModel != null && listBaseModel.data != null) {
                        getV().listData(isRefresh,listBaseModel.data.hasMore(),listBaseModel.data.pageData);
                    }
                }
            });
        }
    }


}
