/*
 * Creates or updates a family or a live union from an image, name and intro, choosing the endpoint
 * by one flag. It reports success, or the server's error message, to the activity.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.rooka.ui.activity.EditFamilyActivity;

import app.api.ApiClient;
import app.util.ToastHelper;
import io.reactivex.Flowable;

public class EditFamilyPresenter extends XPresent<EditFamilyActivity> {

    /** Saves a family, or a live union when isLive; the server creates it or updates the user's own. */
    public void saveFamily(boolean isLive, String img, String name, String intro) {
        // Both endpoints take the same three arguments in the same order and return the same type,
        // so one pipeline below serves either.
        Flowable<BaseModel<Object>> call = isLive
                ? ApiClient.getService().createLiveUnion(img, name, intro)
                : ApiClient.getService().familyCreate(img, name, intro);
        call.compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> model) {
                        getV().editSuccess();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // The activity itself is the toast's context; the message text comes from
                        // the failed request.
                        ToastHelper.show(getV(), error.getMessage());
                    }
                });
    }
}
