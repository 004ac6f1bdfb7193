/*
 * Submits user feedback and loads the feedback type options for the feedback activity. Both
 * requests use the API transformer, scheduler and lifecycle binding. The type list goes to info. A
 * submission ends in submitSuccess when the response carries data, and in closeLoading when it
 * fails.
 */
package app.presenter;

import app.api.ApiClient;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.FeedbackResult;
import com.chat.rooka.ui.activity.FeedbackActivity;

public class FeedbackPresenter extends XPresent<FeedbackActivity> {

    /**
     * imgLst is a single string sent unchanged, so any combining of several images into it has to
     * happen before this call.
     */
    public void submitFeedback(int type, String desc, String title, String imgLst) {
        ApiClient.getService().submitFeedback(type, desc, title, imgLst)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel model) {
                        // A successful response with no data body calls neither submitSuccess nor
                        // closeLoading.
                        if (null != model && null != model.data) {
                            getV().submitSuccess();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().closeLoading();
                    }
                });
    }

    public void loadFeedbackTypes() {
        ApiClient.getService().getFeedbackConfig()
                .compose(XApi.<BaseModel<FeedbackResult>>getApiTransformer())
                .compose(XApi.<BaseModel<FeedbackResult>>getScheduler())
                .compose(getV().<BaseModel<FeedbackResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<FeedbackResult>>() {
                    @Override
                    public void onNext(BaseModel<FeedbackResult> model) {
                        if (null != model && null != model.data) {
                            // Only typeConfig is passed on. Failures call nothing, so the view
                            // keeps whatever types it already shows.
                            getV().info(model.data.typeConfig);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

}
