/*
 * Sends club actions for the club detail fragment and loads a room list page by page. Join
 * requests and invitations are fire and forget: neither success nor failure reaches the view.
 * Deleting and leaving share one outcome. The view's deleteSuccess is called both when the
 * response carries data and when the request fails. Room pages reach the view through roomList,
 * with flags for more pages and first page.
 */
package app.presenter;

import app.api.ApiClient;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.ListDataResult;
import com.chat.common.bean.ListItemBean;
import com.chat.rooka.ui.fragment.ClubDetailFragment;

public class ClubDetailPresenter extends XPresent<ClubDetailFragment> {

    /**
     * Applies to join the club (the visitor's button). The response is ignored.
     */
    public void leaveClub(String clubId) {
        // The clubId goes to clubApplyJoin. Both handlers are empty, so the view learns nothing of
        // the outcome.
        ApiClient.getService().clubApplyJoin(clubId)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> model) {

                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * Sends an invite for the club through inviteMember. As with the join request, the success and
     * failure handlers are both empty.
     */
    public void inviteMember(String clubId) {
        ApiClient.getService().inviteMember(clubId)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> model) {

                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    public void deleteClub(String clubId) {
        ApiClient.getService().deleteClub(clubId)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> model) {
                        // A successful response whose data is null does not reach deleteSuccess,
                        // while a failed request does, through onFail below.
                        if (model != null && model.data != null) {
                            getV().deleteSuccess();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // The error is not inspected, so a failure of any kind ends in the same
                        // deleteSuccess call as a delete that succeeded.
                        getV().deleteSuccess();
                    }
                });
    }

    /**
     * A member leaves the club; handled in the same way as deleteClub.
     */
    public void deleteRoom(String roomId) {
        // The id passed in is sent to the leaveClub endpoint.
        ApiClient.getService().leaveClub(roomId)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> model) {
                        if (model != null && model.data != null) {
                            getV().deleteSuccess();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().deleteSuccess();
                    }
                });
    }

    /**
     * Loads one page of rooms for the given id. The view callback takes hasMore before the
     * first-page flag, the reverse of the order the other list callbacks in these presenters use.
     */
    public void loadRoomList(String roomId, int page) {
        ApiClient.getService().getRoomList(roomId, page)
                .compose(XApi.<BaseModel<ListDataResult<ListItemBean>>>getApiTransformer())
                .compose(XApi.<BaseModel<ListDataResult<ListItemBean>>>getScheduler())
                .compose(getV().<BaseModel<ListDataResult<ListItemBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListDataResult<ListItemBean>>>() {
                    @Override
                    public void onNext(BaseModel<ListDataResult<ListItemBean>> model) {
                        if (null != model && null != model.data) {
                            // For page 1 this becomes roomList(hasMore, true, items), and later
                            // pages pass false. A null body or a failure produces no call.
                            getV().roomList(model.data.hasMore(), page == 1, model.data.pageData);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

}
