/*
 * Loads the default friend list for the activity and runs several send actions through
 * finishOnSuccess, which closes the activity once the server accepts the request. Both room
 * methods call shareRoomToFriends with the same arguments. sendRoomShare calls buyProp with the
 * prop, kit and user ids, 1 and an empty string, and sendSVipRequest calls openSVip with a level
 * and a user. All failures are ignored, and the activity stays open.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.ListResult;
import com.chat.common.bean.SVipResult;
import com.chat.rooka.ui.activity.RoomShareFriendActivity;

import app.api.ApiClient;
import io.reactivex.Flowable;

/**
 * Friends to pick from, and what is sent to them: the room (share or invite), a prop or SVIP.
 * Each send closes the screen once the server accepts it.
 */
public class RoomShareFriendPresenter extends XPresent<RoomShareFriendActivity> {

    public void loadFriendList() {
        ApiClient.getApi().getDefaultList()
                .compose(XApi.<BaseModel<ListResult>>getApiTransformer())
                .compose(XApi.<BaseModel<ListResult>>getScheduler())
                .compose(getV().<BaseModel<ListResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListResult>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BaseModel<ListResult> data) {
                        // A reply whose data is null passes null to listData.
                        getV().listData(data.data == null ? null : data.data.getList());
                    }
                });
    }

    public void joinRoomByCode(String roomId, String userIds) {
        // This sends the same request as applyRoomInvite, with userIds passed as one string.
        finishOnSuccess(ApiClient.getApi().shareRoomToFriends(roomId, userIds));
    }

    public void applyRoomInvite(String roomId, String userIds) {
        finishOnSuccess(ApiClient.getApi().shareRoomToFriends(roomId, userIds));
    }

    public void sendRoomShare(int propId, int kitId, long userId) {
        finishOnSuccess(ApiClient.getApi().buyProp(propId, kitId, userId, 1, ""));
    }

    public void sendSVipRequest(int level, long userId) {
        Flowable<BaseModel<SVipResult>> call = ApiClient.getApi().openSVip(level, userId);
        finishOnSuccess(call);
    }

    /**
     * It is generic over the reply type, so SVipResult and Object replies share one pipeline; the
     * reply body is never read.
     */
    private <T> void finishOnSuccess(Flowable<BaseModel<T>> call) {
        call.compose(XApi.<BaseModel<T>>getApiTransformer())
                .compose(XApi.<BaseModel<T>>getScheduler())
                .compose(getV().<BaseModel<T>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<T>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BaseModel<T> data) {
                        // Any accepted reply finishes the activity, whatever data it carries.
                        getV().finish();
                    }
                });
    }
}
