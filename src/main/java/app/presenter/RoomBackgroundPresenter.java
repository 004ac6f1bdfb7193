/*
 * Updates the room's background picture by sending a multipart field map to the room edit
 * endpoint, then tells the activity the edit succeeded.
 */
package app.presenter;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.RoomInfoResult;
import com.chat.rooka.ui.activity.RoomBackgroundActivity;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiClient;
import app.util.AppUtils;
import okhttp3.RequestBody;

/**
 * 描述: 房间背景
 */
public class RoomBackgroundPresenter extends XPresent<RoomBackgroundActivity> {

    public void updateBackground(String backPic) {
        // Parts are keyed by form field name, and only backpic is ever set here.
        Map<String, RequestBody> head = new HashMap<>();
        // A null or empty picture leaves the map empty, and the edit request is still sent with no
        // fields.
        if (!TextUtils.isEmpty(backPic)) {
            RequestBody body = AppUtils.createTextRequestBody(backPic);
            head.put("backpic", body);
        }

        ApiClient.getApi().editRoomInfo(head)
                .compose(XApi.<BaseModel<RoomInfoResult>>getApiTransformer())
                .compose(XApi.<BaseModel<RoomInfoResult>>getScheduler())
                .compose(getV().<BaseModel<RoomInfoResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<RoomInfoResult>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseModel<RoomInfoResult> data) {
                        // Any delivered response counts as success; the returned room info is not
                        // read.
                        getV().editSuccess();
                    }
                });
    }

}
