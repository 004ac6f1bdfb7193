/*
 * Serves the club task fragment: it loads the task list for a given type and claims a sign-in
 * reward. A successful claim opens a reward dialog that lists the returned rewards, then calls
 * finishTask on the fragment. Each onFail here is empty, so failed requests change nothing.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.SignRewardResult;
import com.chat.common.bean.TaskResult;
import com.chat.rooka.dialog.RewardHintDialog;
import com.chat.rooka.ui.fragment.ClubTaskFragment;

import app.api.ApiClient;

/**
 * 描述: 公会任务
 */
public class ClubTaskPresenter extends XPresent<ClubTaskFragment> {

    /**
     * The type goes straight to the task list endpoint, and the whole result object is passed to
     * taskList.
     */
    public void loadTaskList(int type) {
        ApiClient.getApi().getTaskList(type)
                .compose(XApi.<BaseModel<TaskResult>>getApiTransformer())
                .compose(XApi.<BaseModel<TaskResult>>getScheduler())
                .compose(getV().<BaseModel<TaskResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<TaskResult>>() {
                    @Override
                    public void onNext(BaseModel<TaskResult> result) {
                        if (result != null && result.data != null)
                            getV().taskList(result.data);
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    public void receiveSignReward(String proxy) {
        ApiClient.getApi().receiveSignReward(proxy)
                .compose(XApi.<BaseModel<SignRewardResult>>getApiTransformer())
                .compose(XApi.<BaseModel<SignRewardResult>>getScheduler())
                .compose(getV().<BaseModel<SignRewardResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<SignRewardResult>>() {
                    @Override
                    public void onNext(BaseModel<SignRewardResult> result) {
                        // The dialog and finishTask both run only when the claim returned a
                        // payload.
                        if (result != null && result.data != null) {
                            // The dialog needs the host activity from requireActivity, which
                            // throws if the fragment is no longer attached. The title comes from a
                            // string resource and the list from result.data.reward.
                            new RewardHintDialog(getV().requireActivity()).showRewardList(getV().getString(com.chat.common.R.string.ROOKA_APP_KEY_435), result.data.reward);
                            getV().finishTask();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
