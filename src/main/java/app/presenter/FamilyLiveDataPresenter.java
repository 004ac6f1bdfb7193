/*
 * Drives a family live-data screen by sending requests and forwarding results to the activity.
 * Every request goes through the same transformer, scheduler and lifecycle binding, so responses
 * are delivered only while the activity's lifecycle allows. Two calls read data: the board init
 * and a list of data items whose refresh and first flags go back to the view with each page. The
 * other three calls send changes and hand nothing back to the view.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import app.api.ApiClient;

import com.chat.common.bean.FamilyBoardResult;
import com.chat.common.bean.FamilyDataItemBean;
import com.chat.common.bean.ListDataResult;
import com.chat.rooka.ui.activity.FamilyLiveDataActivity;

public class FamilyLiveDataPresenter extends XPresent<FamilyLiveDataActivity> {

    public void getFamilyBoard() {
        ApiClient.service().getLiveUnionBoardInit()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<FamilyBoardResult>>() {
                    @Override
                    public void onNext(BaseModel<FamilyBoardResult> model) {
                        // The board goes to the view only when both the response and its data are
                        // non-null.
                        if (model != null && model.data != null) getV().familyBoard(model.data);
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }

    public void loadFamilyData(boolean first, int sort, int model, String uid) {
        // Always passes refresh as false, so only direct callers of loadFamilyDataPage can mark a
        // load as a refresh.
        loadFamilyDataPage(false, first, sort, model, uid);
    }

    public void loadFamilyDataPage(final boolean refresh, final boolean first, int sort, int model, String uid) {
        // Only sort, model and uid are sent. The refresh and first flags are not part of the
        // request; they are captured and returned to the view unchanged so it knows how to merge
        // the result.
        ApiClient.service().getFamilyData(sort, model, uid)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListDataResult<FamilyDataItemBean>>>() {
                    @Override
                    public void onNext(BaseModel<ListDataResult<FamilyDataItemBean>> model) {
                        if (model != null && model.data != null) {
                            // hasMore comes from the response, so the view learns from the server
                            // whether further data exists.
                            getV().familyBoardData(refresh, first, model.data.hasMore(), model.data.pageData);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    public void updateFamilyNotice(String announce) {
        // The updateFamilyNotice, removeMember and inviteMember requests ignore their responses,
        // so the view receives no success or failure signal from them.
        ApiClient.service().updateFamilyNotice(announce)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(final BaseModel<Object> model) {
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    public void removeMember(long uid) {
        ApiClient.service().removeMember(uid)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(final BaseModel<Object> model) {
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    public void inviteMember(String chatId) {
        ApiClient.service().inviteLiveUnion(chatId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(final BaseModel<Object> model) {
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }
}
