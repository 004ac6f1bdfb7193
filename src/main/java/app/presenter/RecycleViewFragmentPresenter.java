/*
 * Loads a default list, loads menu-driven pages from a MenuListBean, and posts an action followed
 * by a reload. Results go to the fragment's listData(refresh, hasMore, items). submitAndRefresh
 * chains two requests: the action runs first, and loadList starts only once the action's response
 * arrives.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.ListResult;
import com.chat.common.bean.MenuListBean;
import com.chat.rooka.ui.fragment.RecycleViewFragment;

import app.api.ApiClient;

public class RecycleViewFragmentPresenter extends XPresent<RecycleViewFragment> {

    /**
     * If the action fails, onFail is empty and no reload happens.
     */
    public void submitAndRefresh(long id) {
        ApiClient.getApi().sendAction(id)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseModel<Object> result) {
                        // The reload starts only after a delivered response, and loadList reports
                        // its result with refresh set to true.
                        loadList();
                    }
                });
    }

    public void loadList() {
        ApiClient.getApi().getDefaultList()
                .compose(XApi.<BaseModel<ListResult>>getApiTransformer())
                .compose(XApi.<BaseModel<ListResult>>getScheduler())
                .compose(getV().<BaseModel<ListResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListResult>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseModel<ListResult> result) {
                        // The default list is always reported as a refreshed, final page: true for
                        // refresh and false for hasMore.
                        if (result != null && result.data != null)
                            getV().listData(true, false, result.data.getList());
                    }
                });
    }

    public void loadMenuList(boolean refresh, int page, MenuListBean menuListBean) {
        // A null bean skips the request entirely and leaves the fragment unchanged.
        if (menuListBean != null) {
            ApiClient.getApi().getMenuList(menuListBean.module, menuListBean.style, menuListBean.type, page, menuListBean.mixData)
                    .compose(XApi.<BaseModel<ListResult>>getApiTransformer())
                    .compose(XApi.<BaseModel<ListResult>>getScheduler())
                    .compose(getV().<BaseModel<ListResult>>bindToLifecycle())
                    .subscribe(new ApiSubscriber<BaseModel<ListResult>>() {
                        @Override
                        protected void onFail(NetError error) {

                        }

                        @Override
                        public void onNext(BaseModel<ListResult> result) {
                            // hasMore comes from the result and refresh from the caller; the two
                            // are not tied together here.
                            if (result != null && result.data != null)
                                getV().listData(refresh, result.data.hasMore(), result.data.getList());
                        }
                    });
        }
    }
}
