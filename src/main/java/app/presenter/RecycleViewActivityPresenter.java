/*
 * Feeds a generic list activity from two sources: a default list, and a menu-driven list described
 * by a MenuListBean. Both report through listData(refresh, hasMore, items). The default list is
 * always reported as a refreshed page with no more data. Menu lists pass through the caller's
 * refresh flag and the result's hasMore. sendAction posts an action by id without touching the
 * view.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.ListResult;
import com.chat.common.bean.MenuListBean;
import com.chat.rooka.ui.activity.RecycleViewActivity;

import app.api.ApiClient;

public class RecycleViewActivityPresenter extends XPresent<RecycleViewActivity> {

    /**
     * The response and any failure are both ignored. Unlike submitAndRefresh in the fragment
     * presenter, no reload follows.
     */
    public void sendAction(long id) {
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
                        // The fixed true and false treat the default list as a single complete
                        // page.
                        if (result != null && result.data != null)
                            getV().listData(true, false, result.data.getList());
                    }
                });
    }

    /**
     * Does nothing when menuListBean is null. Otherwise the bean's module, style, type and mixData
     * select the list, and page selects the page.
     */
    public void loadMenuList(boolean refresh, int page, MenuListBean menuListBean) {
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
                            // refresh is passed through as given and is not derived from page, so
                            // the caller must keep the two consistent.
                            if (result != null && result.data != null)
                                getV().listData(refresh, result.data.hasMore(), result.data.getList());
                        }
                    });
        }
    }
}
