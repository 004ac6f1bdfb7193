/*
 * Issues family requests for the family activity: modify, load info and delete. Only the info load
 * reports back to the view, passing the whole FamilyResult to familyData. Modify and delete
 * subscribe with empty handlers, so the view is not told whether they succeed or fail. All three
 * apply the API transformer, scheduler and lifecycle binding, in that order.
 */
package app.presenter;

import app.api.ApiClient;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.FamilyResult;
import com.chat.rooka.ui.activity.FamilyActivity;

public class FamilyPresenter extends XPresent<FamilyActivity> {

    /**
     * The familyId is sent with the fixed second argument "0", and this method offers no way to
     * send any other value.
     */
    public void modifyFamily(String familyId) {
        ApiClient.getService().modifyFamily(familyId, "0")
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel model) {

                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * Takes no arguments, so which family is loaded is decided by the service call, not by this
     * presenter.
     */
    public void loadFamilyInfo() {
        ApiClient.getService().getFamilyInfo()
                .compose(XApi.<BaseModel<FamilyResult>>getApiTransformer())
                .compose(XApi.<BaseModel<FamilyResult>>getScheduler())
                .compose(getV().<BaseModel<FamilyResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<FamilyResult>>() {
                    @Override
                    public void onNext(BaseModel<FamilyResult> model) {
                        if(null != model && null != model.data) {
                            // The view gets the whole result object rather than a single field. It
                            // gets nothing if the body is missing or the request fails.
                            getV().familyData(model.data);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * Sends the delete for familyId and returns. Nothing here calls back to the view afterwards,
     * on success or failure.
     */
    public void deleteFamily(String familyId) {
        ApiClient.getService().deleteFamily(familyId)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel model) {

                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

}
