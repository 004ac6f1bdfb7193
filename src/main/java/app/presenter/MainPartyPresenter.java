/*
 * Fetches the task-finish status for the main party fragment. A reply with data first records its
 * friendAudit and clubAudit flags in the shared AuditHelper, then passes the whole result to the
 * fragment's taskStatus.
 */
package app.presenter;

import app.api.ApiClient;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.event.TaskFinishResult;
import com.chat.common.helper.AuditHelper;
import com.chat.rooka.ui.fragment.MainPartyFragment;

public class MainPartyPresenter extends XPresent<MainPartyFragment> {
    public void loadTaskStatus() {
        ApiClient.getService().getTaskFinish()
                .compose(XApi.<BaseModel<TaskFinishResult>>getApiTransformer())
                .compose(XApi.<BaseModel<TaskFinishResult>>getScheduler())
                .compose(getV().<BaseModel<TaskFinishResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<TaskFinishResult>>() {
                    @Override
                    public void onNext(BaseModel<TaskFinishResult> data) {
                        if(data!=null&&data.data!=null) {
                            // Audit flags are stored before the fragment is updated, so taskStatus
                            // already sees them in AuditHelper; errors go to ApiSubscriber's own
                            // onFail, as none is overridden here.
                            AuditHelper.getInstance().setAudit(data.data.friendAudit, data.data.clubAudit);
                            getV().taskStatus(data.data);
                        }
                    }
                });
    }
}
