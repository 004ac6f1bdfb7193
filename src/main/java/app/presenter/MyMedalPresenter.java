/*
 * Loads the medals the user owns and saves a selection of them for MyMedalActivity. Each request
 * passes through the XApi transformer, the XApi scheduler and the view's lifecycle binding.
 * ownList receives the loaded data, and saveSuccess follows a saved selection.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import app.api.ApiClient;
import com.chat.common.bean.MedalOwnResult;
import com.chat.rooka.ui.activity.MyMedalActivity;

public class MyMedalPresenter extends XPresent<MyMedalActivity> {

    public void loadOwnMedals(){
        ApiClient.service()
                .getOwnMedals()
                .compose(XApi.<BaseModel<MedalOwnResult>>getApiTransformer())
                .compose(XApi.<BaseModel<MedalOwnResult>>getScheduler())
                .compose(getV().<BaseModel<MedalOwnResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<MedalOwnResult>>() {
                    @Override
                    public void onNext(BaseModel<MedalOwnResult> data) {
                        // Only the envelope is checked, so ownList may be given a null data value.
                        if (data != null) {
                            getV().ownList(data.data);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * ids is passed to saveMedal as a single String, with no parsing or checks here.
     */
    public void saveMedal(String ids){
        ApiClient.service()
                .saveMedal(ids)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> data) {
                        // saveSuccess fires on any onNext, whatever the payload holds, and the
                        // owned medals are not reloaded afterward.
                        getV().saveSuccess();
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
