/*
 * Loads a room and saves edits to it as multipart text fields. loadRoomInfo must run first,
 * because it stores the room id that save adds to every edit request as roomid. Both the load and
 * each save hand the returned room to the activity's roomInfo. Failures are ignored, and the
 * activity is not called.
 */
package app.presenter;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.RoomInfoResult;
import com.chat.rooka.ui.activity.EditRoomInfoActivity;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiClient;
import app.util.AppUtils;
import okhttp3.RequestBody;

/**
 * Room settings: loads the room and saves one edited field at a time through saveVeroom.
 */
public class EditRoomInfoPresenter extends XPresent<EditRoomInfoActivity> {

    /**
     * This is set by loadRoomInfo. Until then it is null and put skips it, so a save would send no
     * roomid.
     */
    private String roomId;

    public void loadRoomInfo(String roomId) {
        this.roomId = roomId;
        ApiClient.getApi().getRoomInfo(roomId)
                .compose(XApi.<BaseModel<RoomInfoResult>>getApiTransformer())
                .compose(XApi.<BaseModel<RoomInfoResult>>getScheduler())
                .compose(getV().<BaseModel<RoomInfoResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<RoomInfoResult>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BaseModel<RoomInfoResult> data) {
                        getV().roomInfo(data.data);
                    }
                });
    }

    // Arguments in the order tag, name, notice, cover; empty ones are left out.
    public void saveRoomInfo(String label, String name, String intro, String cover) {
        // A field passed as null or empty is left out: for example, saveRoomInfo("", "Chill",
        // null, null) sends only name and roomid.
        Map<String, RequestBody> parts = new HashMap<>();
        put(parts, "label", label);
        put(parts, "name", name);
        put(parts, "intro", intro);
        put(parts, "cover", cover);
        save(parts);
    }

    // The password is sent whenever it is being set, so an empty one clears it.
    public void updateRoomSetting(boolean setPwd, String pwd, String mode, String guestMic) {
        Map<String, RequestBody> parts = new HashMap<>();
        if (setPwd) {
            // Unlike the other fields, pwd bypasses put, so when setPwd is true a null or empty
            // password is still sent, as "".
            parts.put("pwd", AppUtils.createTextRequestBody(pwd == null ? "" : pwd));
        }
        put(parts, "mode", mode);
        put(parts, "guestMic", guestMic);
        save(parts);
    }

    /**
     * Adds value as a text part under key only when it is neither null nor empty;
     * TextUtils.isEmpty covers both cases.
     */
    private static void put(Map<String, RequestBody> parts, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            parts.put(key, AppUtils.createTextRequestBody(value));
        }
    }

    private void save(Map<String, RequestBody> parts) {
        // The room id goes into the same map the caller filled, after that caller's fields.
        put(parts, "roomid", roomId);
        ApiClient.getApi().editRoomInfo(parts)
                .compose(XApi.<BaseModel<RoomInfoResult>>getApiTransformer())
                .compose(XApi.<BaseModel<RoomInfoResult>>getScheduler())
                .compose(getV().<BaseModel<RoomInfoResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<RoomInfoResult>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BaseModel<RoomInfoResult> data) {
                        getV().roomInfo(data.data);
                    }
                });
    }
}
