/*
 * Drives the add and edit event screen by making three server calls and handing their results back
 * to the attached AddEventActivity. Each method builds the same chain: a request from
 * ApiClient.service(), then the XApi API transformer, the XApi scheduler and the view's
 * bindToLifecycle, and finally a subscriber whose onNext calls one view method. loadInitData feeds
 * actInit, while editEvent and editEventExtended both feed editSuccess, so the view receives the
 * same callback from either edit call. Their onFail bodies are empty, so a failed call produces no
 * view callback.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import app.api.ApiClient;
import com.chat.common.bean.ActivityAddResult;
import com.chat.common.bean.ActivityBean;
import com.chat.rooka.ui.activity.AddEventActivity;

public class AddEventPresenter extends XPresent<AddEventActivity> {

    /**
     * getV() is called while the chain is being built, not only in the callbacks, so the view must
     * already be attached when this runs. A null view would make the bindToLifecycle call throw.
     */
    public void loadInitData(){
        ApiClient.service()
                .getActivityInit()
                .compose(XApi.<BaseModel<ActivityAddResult>>getApiTransformer())
                .compose(XApi.<BaseModel<ActivityAddResult>>getScheduler())
                .compose(getV().<BaseModel<ActivityAddResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ActivityAddResult>>() {
                    @Override
                    public void onNext(BaseModel<ActivityAddResult> activityAddResultBaseModel) {
                        // actInit is called only with a non-null payload; a null envelope or a
                        // null data field is dropped without any call to the view.
                        if (activityAddResultBaseModel != null && activityAddResultBaseModel.data != null) {
                            getV().actInit(activityAddResultBaseModel.data);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * All fields go to editActivity as given, with no checks or conversion here; personNum and
     * israel stay Strings and startTime stays a long.
     */
    public void editEvent(String activityName, int online, long startTime, String activityDesc, String personNum, String israel) {
        ApiClient.service()
                .editActivity(activityName, online, startTime, activityDesc, personNum, israel)
                .compose(XApi.<BaseModel<ActivityBean>>getApiTransformer())
                .compose(XApi.<BaseModel<ActivityBean>>getScheduler())
                .compose(getV().<BaseModel<ActivityBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ActivityBean>>() {
                    @Override
                    public void onNext(BaseModel<ActivityBean> data) {
                        if (data != null && data.data != null) {
                            getV().editSuccess(data.data);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * Takes the same fields as editEvent plus a leading activityId, and its result goes to the
     * same editSuccess callback.
     */
    public void editEventExtended(String activityId,String activityName, int online, long startTime, String activityDesc, String personNum, String israel) {
        ApiClient.service()
                .editActivityExtended(activityId,activityName, online, startTime, activityDesc, personNum, israel)
                .compose(XApi.<BaseModel<ActivityBean>>getApiTransformer())
                .compose(XApi.<BaseModel<ActivityBean>>getScheduler())
                .compose(getV().<BaseModel<ActivityBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ActivityBean>>() {
                    @Override
                    public void onNext(BaseModel<ActivityBean> data) {
                        if (data != null && data.data != null) {
                            getV().editSuccess(data.data);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
