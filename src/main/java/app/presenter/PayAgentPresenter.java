/*
 * Shows agent information on PayAgentActivity and performs a pay request. Each call is built on
 * ApiClient with the XApi transformer, the XApi scheduler and the view's lifecycle binding. After
 * a successful payment the info is fetched again, so infoResult is delivered a second time with
 * newly loaded data.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import app.api.ApiClient;
import com.chat.common.bean.AgentInfoResult;
import com.chat.rooka.ui.activity.PayAgentActivity;

public class PayAgentPresenter extends XPresent<PayAgentActivity> {

    public void loadAgentInfo(){
        ApiClient.service()
                .getAgentInfo()
                .compose(XApi.<BaseModel<AgentInfoResult>>getApiTransformer())
                .compose(XApi.<BaseModel<AgentInfoResult>>getScheduler())
                .compose(getV().<BaseModel<AgentInfoResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<AgentInfoResult>>() {
                    @Override
                    public void onNext(BaseModel<AgentInfoResult> data) {
                        if (data != null && data.data != null) {
                            getV().infoResult(data.data);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * agentId and payId are forwarded unchanged to the server's payAgent call.
     */
    public void payAgent(long agentId, String payId){
        ApiClient.service()
                .payAgent(agentId,payId)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> data) {
                        // success(true) is reported before the reload is started, so the view
                        // hears about the payment before any refreshed infoResult can arrive.
                        getV().success(true);
                        loadAgentInfo();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // A failed payment is reported to the view with success(false), and no
                        // reload follows.
                        getV().success(false);
                    }
                });
    }
}
