/*
 * Fetches level information with no arguments and passes the payload to the level activity.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.LevelResult;
import com.chat.rooka.ui.activity.LevelActivity;

import app.api.ApiClient;

/**
 * 描述: 等级中心
 */
public class LevelPresenter extends XPresent<LevelActivity> {

    /**
     * No id is sent with this request, so it depends only on state outside this method, such as
     * the current session.
     */
    public void loadLevelInfo() {
        ApiClient.getApi().getLevelInfo()
                .compose(XApi.<BaseModel<LevelResult>>getApiTransformer())
                .compose(XApi.<BaseModel<LevelResult>>getScheduler())
                .compose(getV().<BaseModel<LevelResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<LevelResult>>() {
                    @Override
                    public void onNext(BaseModel<LevelResult> result) {
                        // A missing payload skips levelInfo, and failures are ignored, so the
                        // activity keeps whatever it showed before.
                        if (result != null && result.data != null)
                            getV().levelInfo(result.data);
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
