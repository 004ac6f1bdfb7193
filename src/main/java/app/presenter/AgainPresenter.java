/*
 * Loads and submits entries for AgainActivity through ApiClient. Each call passes through the XApi
 * transformer, the XApi scheduler and the view's lifecycle binding before a subscriber reports
 * back. A successful submitAgain starts a reload of the list, so the view gets submitSuccess and
 * then a fresh againList.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import app.api.ApiClient;
import com.chat.common.bean.AgainResult;
import com.chat.rooka.ui.activity.AgainActivity;

public class AgainPresenter extends XPresent<AgainActivity> {
    public void loadAgainList(){
        ApiClient.service()
                .getAgainList()
                .compose(XApi.<BaseModel<AgainResult>>getApiTransformer())
                .compose(XApi.<BaseModel<AgainResult>>getScheduler())
                .compose(getV().<BaseModel<AgainResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<AgainResult>>() {
                    @Override
                    public void onNext(BaseModel<AgainResult> data) {
                        // Only the envelope is tested here, so againList can be handed a null data
                        // value.
                        if (data != null) {
                            getV().againList(data.data);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    public void submitAgain(String againContent, String userName){
        ApiClient.service()
                .submitAgain(againContent,userName)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> data) {
                        // This only starts the reload. The new list reaches the view through
                        // loadAgainList's own subscriber and its againList call, not here.
                        loadAgainList();
                        getV().submitSuccess();
                    }
                });
    }
}
