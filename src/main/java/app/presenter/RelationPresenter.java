/*
 * Loads paged relation lists for the relation fragment through the generic menu list endpoint.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.ListResult;
import com.chat.rooka.ui.fragment.RelationFragment;

import app.api.ApiClient;

/**
 * 描述: 关系列表
 */
public class RelationPresenter extends XPresent<RelationFragment> {

    public void loadRelationList(int type, final int page) {
        // Module "personal" and style "1" are fixed, and mixData is empty, so only type and page
        // vary. page is final so the callback can read it.
        ApiClient.getApi().getMenuList("personal", "1", type, page, "")
                .compose(XApi.<BaseModel<ListResult>>getApiTransformer())
                .compose(XApi.<BaseModel<ListResult>>getScheduler())
                .compose(getV().<BaseModel<ListResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListResult>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseModel<ListResult> result) {
                        // refresh is derived from the page: page 1 gives true and page 2 gives
                        // false, so later pages are reported as continuations.
                        if (result != null && result.data != null)
                            getV().listData(page == 1, result.data.hasMore(), result.data.getList());
                    }
                });
    }
}
