/*
 * Drives a room-support screen with two independent requests: loadRoomSupport fetches the support
 * info and passes its payload to the activity's roomSupport, and applyForSupport submits an
 * application and calls applySuccess once the server replies. Each call builds the same chain of
 * the library's API transformer and scheduler, then binds it to the activity's lifecycle so the
 * request ends with the activity. Failures go to empty onFail handlers, so the activity gets no
 * call in that case.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.RoomSupportResult;
import com.chat.rooka.ui.activity.RoomSupportActivity;

import app.api.ApiClient;

public class RoomSupportPresenter extends XPresent<RoomSupportActivity> {

    public void loadRoomSupport() {
        ApiClient.getApi().getSupportInfo()
                .compose(XApi.<BaseModel<RoomSupportResult>>getApiTransformer())
                .compose(XApi.<BaseModel<RoomSupportResult>>getScheduler())
                .compose(getV().<BaseModel<RoomSupportResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<RoomSupportResult>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BaseModel<RoomSupportResult> data) {
                        // data.data is forwarded without a null check, so roomSupport can receive
                        // null.
                        getV().roomSupport(data.data);
                    }
                });
    }

    public void applyForSupport() {
        ApiClient.getApi().applyRoomSupport()
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BaseModel<Object> data) {
                        // The response body is ignored; only a successful reply matters here.
                        getV().applySuccess();
                    }
                });
    }
}
