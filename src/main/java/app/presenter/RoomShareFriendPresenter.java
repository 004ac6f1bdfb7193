package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import app.api.ApiClient;
import com.chat.common.bean.ListResult;
import com.chat.rooka.ui.activity.RoomShareFriendActivity;

import io.reactivex.Flowable;

public class RoomShareFriendPresenter extends XPresent<RoomShareFriendActivity> {

    public void loadFriendList() {
        ApiClient.getApi().getDefaultList()
                .compose(XApi.<BaseModel<ListResult>>getApiTransformer())
                .compose(XApi.<BaseModel<ListResult>>getScheduler())
                .compose(getV().<BaseModel<ListResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListResult>>() {
                    @Override
                    public void onNext(BaseModel<ListResult> model) {
                        if (model != null && model.data != null) {
                            getV().listData(model.data.getList());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /** Buys the prop's kit for the friend: the prop goes to the friend's bag. */
    public void sendRoomShare(int pid, int kid, long userId) {
        send(ApiClient.getApi().buyProp(pid, kid, userId, 1, ""));
    }

    public void sendSVipRequest(int level, long userId) {
        send(ApiClient.getApi().openSVip(level, userId));
    }

    public void joinRoomByCode(String roomId, String userIds) {
        send(ApiClient.getApi().shareRoomToFriends(roomId, userIds));
    }

    public void applyRoomInvite(String roomId, String userIds) {
        send(ApiClient.getApi().shareLiveRoom(roomId, userIds));
    }

    /** A sent share or gift closes the picker; a failure shows the server's message and keeps it open. */
    private <T> void send(Flowable<BaseModel<T>> call) {
        call.compose(XApi.<BaseModel<T>>getApiTransformer())
                .compose(XApi.<BaseModel<T>>getScheduler())
                .compose(getV().<BaseModel<T>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<T>>() {
                    @Override
                    public void onNext(BaseModel<T> model) {
                        getV().finish();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        if (error != null && error.getMessage() != null) {
                            app.util.ToastHelper.show(getV(), error.getMessage());
                        }
                    }
                });
    }
}
