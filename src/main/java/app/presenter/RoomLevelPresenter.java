/*
 * Loads room grade data for the given uid and passes the payload to the room level activity.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.RoomGradeResult;
import com.chat.rooka.ui.activity.RoomLevelActivity;

import app.api.ApiClient;

/**
 * 描述: 房间等级
 */
public class RoomLevelPresenter extends XPresent<RoomLevelActivity> {

    public void loadRoomGrade(String uid) {
        // The uid is passed as a string straight to the endpoint, and no check is made on it here.
        ApiClient.getApi().getRoomGrade(uid)
                .compose(XApi.<BaseModel<RoomGradeResult>>getApiTransformer())
                .compose(XApi.<BaseModel<RoomGradeResult>>getScheduler())
                .compose(getV().<BaseModel<RoomGradeResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<RoomGradeResult>>() {
                    @Override
                    public void onNext(BaseModel<RoomGradeResult> result) {
                        // Both the model and its payload must be present, or roomGrade is not
                        // called. Failures are ignored too, so the activity keeps its last state.
                        if (result != null && result.data != null)
                            getV().roomGrade(result.data);
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
