/*
 * Posts a club's name, medal name, intro and image to clubCreate. On success it calls the
 * fragment's createSuccess; on failure it closes the loading dialog through ChatServiceProxy and
 * toasts the server's message.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.ui.fragment.CreateClubFragment;

import app.api.ApiClient;
import app.util.ToastHelper;

public class CreateClubPresenter extends XPresent<CreateClubFragment> {

    /** Creates the user's club, or saves it when the user already has one. */
    public void createClub(String name, String medalName, String intro, String img) {
        // The transformer, the scheduler and then the lifecycle binding are applied in that order
        // before subscribing, as in the other presenters.
        ApiClient.getService().clubCreate(name, medalName, intro, img)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> model) {
                        getV().createSuccess();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Only the failure path closes the loading dialog here; on success this
                        // presenter does not touch it.
                        ChatServiceProxy.dismissLoading(getV().getChildFragmentManager());
                        ToastHelper.show(getV().getContext(), error.getMessage());
                    }
                });
    }
}
