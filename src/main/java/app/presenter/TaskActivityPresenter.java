/*
 * Loads the list of task types for the task activity and passes it to taskType, with the request
 * bound to the activity's lifecycle.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import app.api.ApiClient;
import com.chat.common.bean.TaskTypeResult;
import com.chat.rooka.ui.activity.TaskActivity;

public class TaskActivityPresenter extends XPresent<TaskActivity> {

    public void loadTaskTypes() {
        ApiClient.getApi().getTaskTypeList()
                .compose(XApi.<BaseModel<TaskTypeResult>>getApiTransformer())
                .compose(XApi.<BaseModel<TaskTypeResult>>getScheduler())
                .compose(getV().<BaseModel<TaskTypeResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<TaskTypeResult>>() {
                    @Override
                    public void onNext(BaseModel<TaskTypeResult> result) {
                        // Only the body is null-checked; its data goes to taskType even when that
                        // data is null.
                        if (result != null) {
                            getV().taskType(result.data);
                        }
                    }

                    // Failures are dropped here, so the activity keeps whatever it showed before.
                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
