/*
 * Runs paged searches for rooms and for users with the same query text. Each search hands its
 * whole SearchQueryResult to its own view method, roomData or userData. The view is told nothing
 * when a result is empty or when a request fails, because both onFail bodies are empty.
 */
package app.presenter;

import app.api.ApiClient;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.SearchQueryResult;
import com.chat.rooka.ui.fragment.SearchFragment;

public class SearchFragmentPresenter extends XPresent<SearchFragment> {

    /**
     * page and text go to the server unchanged. The result object is passed on whole, so paging
     * decisions are left to SearchFragment.
     */
    public void loadRoomSearch(int page,String text){
        ApiClient.getApi().searchRoom(page,text).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<SearchQueryResult<ListItemBean>>>() {
                    @Override
                    public void onNext(BaseModel<SearchQueryResult<ListItemBean>> searchResultBaseModel) {
                        if (searchResultBaseModel != null && searchResultBaseModel.data != null) {
                            getV().roomData(searchResultBaseModel.data);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * Works the same way as loadRoomSearch, but uses the user endpoint and delivers to userData.
     * The two searches do not cancel each other, so both can be in flight at once.
     */
    public void loadUserSearch(int page, String text){
        ApiClient.getApi().searchUser(page,text).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<SearchQueryResult<ListItemBean>>>() {
                    @Override
                    public void onNext(BaseModel<SearchQueryResult<ListItemBean>> searchResultBaseModel) {
                        if (searchResultBaseModel != null && searchResultBaseModel.data != null) {
                            getV().userData(searchResultBaseModel.data);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

}
