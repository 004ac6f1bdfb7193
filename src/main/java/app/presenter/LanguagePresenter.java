/*
 * Fetches the available languages and gives them to the change-language activity through dataLIst.
 * The request passes through the API transformer, scheduler and lifecycle binding. A missing body
 * or a failure produces no call to the view.
 */
package app.presenter;

import app.api.ApiClient;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.LanguageResult;
import com.chat.rooka.ui.activity.ChangeLanguageActivity;

public class LanguagePresenter extends XPresent<ChangeLanguageActivity> {

    /**
     * Each call starts a new, independent request, so calling again refetches the full list.
     */
    public void loadLanguages() {
        ApiClient.getService().getLanguages()
                .compose(XApi.<BaseModel<LanguageResult>>getApiTransformer())
                .compose(XApi.<BaseModel<LanguageResult>>getScheduler())
                .compose(getV().<BaseModel<LanguageResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<LanguageResult>>() {
                    @Override
                    public void onNext(BaseModel<LanguageResult> model) {
                        if (null != model && null != model.data) {
                            // Only the language field of the result is forwarded.
                            getV().dataLIst(model.data.language);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

}
