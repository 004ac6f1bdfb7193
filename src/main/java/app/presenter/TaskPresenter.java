/*
 * Loads a task list for a type and claims task rewards for the task fragment. loadTaskList records
 * the type it was called with. After a successful claim, receiveTask reuses that stored type to
 * refresh the list, so a claim should follow at least one load; before any load the stored type is
 * 0. Both requests are bound to the fragment's lifecycle and ignore failures.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import app.api.ApiClient;
import com.chat.common.bean.SignRewardResult;
import com.chat.common.bean.TaskResult;
import com.chat.rooka.dialog.RewardHintDialog;
import com.chat.rooka.ui.fragment.TaskFragment;

public class TaskPresenter extends XPresent<TaskFragment> {

    /**
     * The last type requested; receiveTask reads it back for its reload.
     */
    private int type;

    public void loadTaskList(int type) {
        this.type = type;
        ApiClient.getApi().getTaskList(type)
                .compose(XApi.<BaseModel<TaskResult>>getApiTransformer())
                .compose(XApi.<BaseModel<TaskResult>>getScheduler())
                .compose(getV().<BaseModel<TaskResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<TaskResult>>() {
                    @Override
                    public void onNext(BaseModel<TaskResult> result) {
                        if (result != null && result.data != null) {
                            // Only the inner list reaches the fragment, not the rest of the
                            // result.
                            getV().taskList(result.data.list);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * Claims a finished task's reward, shows it, then reloads the list so the task shows as claimed.
     */
    public void receiveTask(String task) {
        ApiClient.getApi().receiveSignReward(task)
                .compose(XApi.<BaseModel<SignRewardResult>>getApiTransformer())
                .compose(XApi.<BaseModel<SignRewardResult>>getScheduler())
                .compose(getV().<BaseModel<SignRewardResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<SignRewardResult>>() {
                    @Override
                    public void onNext(BaseModel<SignRewardResult> result) {
                        // Without an attached activity no dialog is shown and the list is not
                        // reloaded either.
                        if (result != null && result.data != null && getV().getActivity() != null) {
                            new RewardHintDialog(getV().getActivity()).showRewardList(
                                    getV().getString(com.chat.common.R.string.ROOKA_APP_KEY_435), result.data.reward);
                            loadTaskList(type);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
