/*
 * Loads the lover gifts (gift list type 7) into the activity and sends the chosen gift to a user.
 * A successful send finishes the activity; a failed one toasts the server's message and leaves it
 * open. A failed gift load is ignored, and the activity is not called.
 */
package app.presenter;

import com.chat.common.bean.GiftResult;
import com.chat.rooka.ui.activity.LoverApplyActivity;

import app.api.ApiClient;
import app.util.ToastHelper;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

/** Lists the gifts that ask someone to be one's lover, and sends the chosen one. */
public class LoverApplyPresenter extends XPresent<LoverApplyActivity> {

    /** The gift-config tab of lover gifts. */
    static final int LOVER_GIFT_TYPE = 7;

    /**
     * The list is shown only when both the reply and its data are present; otherwise the activity
     * is not called.
     */
    public void loadGiftList() {
        ApiClient.getApi().getGiftList(LOVER_GIFT_TYPE)
                .compose(XApi.<BaseModel<GiftResult>>getApiTransformer())
                .compose(XApi.<BaseModel<GiftResult>>getScheduler())
                .compose(getV().<BaseModel<GiftResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<GiftResult>>() {
                    @Override
                    public void onNext(BaseModel<GiftResult> result) {
                        if (result != null && result.data != null) {
                            getV().loverGift(result.data.list);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }

    /** A sent request closes the screen; a refused one (say, too few coins) says why and stays. */
    public void sendLoverGift(long userId, Integer gid) {
        // gid is boxed and passed to the request as given, together with the receiving user's id.
        ApiClient.getApi().loverGiftSend(userId, gid)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> result) {
                        getV().finish();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // The activity is the toast's context, and the message comes from the
                        // failed request.
                        ToastHelper.show(getV(), error.getMessage());
                    }
                });
    }
}
