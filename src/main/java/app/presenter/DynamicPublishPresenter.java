/*
 * Sends a new post's text, image list and address to the server; a non-null reply posts a
 * PublishDynamicBean on RxBus and then closes the publishing activity.
 */
package app.presenter;

import app.api.ApiClient;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.blankj.rxbus.RxBus;
import com.chat.common.bean.event.PublishDynamicBean;
import com.chat.rooka.ui.activity.DynamicPublishActivity;

public class DynamicPublishPresenter extends XPresent<DynamicPublishActivity> {
    public void publishDynamic(String content, String imgList, String address) {
          // The call goes through the API transformer and scheduler, then is bound to the
          // activity's lifecycle, so the callback is tied to that activity's lifetime.
          ApiClient.getService().publishDynamic(content, imgList, address)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> data) {
                        if(data!=null){
                            // The event is posted before finish(); with no onFail override, a
                            // failed request neither posts nor closes the activity.
                            RxBus.getDefault().post(new PublishDynamicBean());
                            getV().finish();
                        }
                    }
                });
    }
}
