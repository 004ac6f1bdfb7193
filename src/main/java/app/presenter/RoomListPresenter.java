/*
 * Loads one page of the room list that a menu entry describes, sending the entry's module, style,
 * type and mix data with the page number, and returns the rooms to the fragment.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import app.api.ApiClient;
import com.chat.common.bean.ListResult;
import com.chat.common.bean.MenuListBean;
import com.chat.rooka.ui.fragment.RoomListFragment;

public class RoomListPresenter extends XPresent<RoomListFragment> {

    public void loadRoomList(final boolean refresh, int page, MenuListBean menuListBean) {
        // Without a menu entry nothing is requested and the fragment is not called.
        if (menuListBean == null) {
            return;
        }
        ApiClient.getApi().getMenuList(menuListBean.module, menuListBean.style, menuListBean.type, page, menuListBean.mixData)
                .compose(XApi.<BaseModel<ListResult>>getApiTransformer())
                .compose(XApi.<BaseModel<ListResult>>getScheduler())
                .compose(getV().<BaseModel<ListResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListResult>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failure still calls listData, with the same refresh flag, hasMore set
                        // to true and a null list.
                        getV().listData(refresh, true, null);
                    }

                    @Override
                    public void onNext(BaseModel<ListResult> result) {
                        // A reply without data makes no call at all, unlike a failure.
                        if (result != null && result.data != null) {
                            getV().listData(refresh, result.data.hasMore(), result.data.getList());
                        }
                    }
                });
    }
}
