/*
 * Loads a paged list of props for a fragment view and buys a prop, with both requests bound to the
 * fragment's lifecycle. The list result carries its own category id back to the view. A purchase
 * reports only success, and the view decides what to refresh next.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import app.api.ApiClient;

import com.chat.common.bean.PropResult;
import com.chat.rooka.ui.fragment.PropFragment;

public class PropPresenter extends XPresent<PropFragment> {

    public void loadPropList(int page, int pid) {
        // page and pid are sent unchanged. The view gets the list and the cateid from the
        // response, not the pid that was passed in.
        ApiClient.service().getPropList(page, pid)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<PropResult>>() {
                    @Override
                    public void onNext(BaseModel<PropResult> model) {
                        // Nothing reaches the view unless both the response and its data are
                        // present.
                        if (model != null && model.data != null) {
                            getV().propList(model.data.propList, model.data.cateid);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    public void buyProp(int cateId, int propId, long targetId) {
        // The last two arguments are the same for every purchase, so callers choose only the
        // category, the prop and the target id.
        ApiClient.service().buyProp(cateId, propId, targetId, 1, "")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(final BaseModel<Object> model) {
                        // Success carries no data to the view, only the signal.
                        getV().buySuccess();
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
