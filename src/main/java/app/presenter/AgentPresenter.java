/*
 * Loads the agent list from the API service and passes it to the agent activity's list method. The
 * request goes through the library's API transformer and scheduler and is bound to the view's
 * lifecycle before subscribing.
 */
package app.presenter;

import app.api.ApiClient;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.AgentResult;
import com.chat.rooka.ui.activity.AgentActivity;

public class AgentPresenter extends XPresent<AgentActivity> {

    public void loadAgentList() {
        ApiClient.getService().getAgentList()
                .compose(XApi.<BaseModel<AgentResult>>getApiTransformer())
                .compose(XApi.<BaseModel<AgentResult>>getScheduler())
                .compose(getV().<BaseModel<AgentResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<AgentResult>>() {
                    @Override
                    public void onNext(BaseModel<AgentResult> model) {
                        if (null != model && null != model.data) {
                            // Only the list field of the result is handed on. A null model or
                            // missing data means list is never called, and failures are not
                            // handled.
                            getV().list(model.data.list);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

}
