/*
 * Drives the bag fragment: it loads the props held for a given type and toggles a prop's in-use
 * state. When the toggled prop is a theme, it refetches the theme info and stores it in the shared
 * AppConfigStore singleton. Every request uses the same chain of API transformer, scheduler and
 * lifecycle binding. The theme refresh is private and runs only from useProp's success path.
 */
package app.presenter;

import app.api.ApiClient;
import app.resource.AppConfigStore;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.InfoResult;
import com.chat.common.bean.PropBean;
import com.chat.common.bean.PropResult;
import com.chat.rooka.ui.fragment.BagFragment;

public class BagPresenter extends XPresent<BagFragment> {

    /**
     * Asks getInfo for the "theme" key with 0L as the second argument and writes the returned
     * theme into AppConfigStore. The fragment itself is not notified.
     */
    private void applyTheme() {
        ApiClient.getService().getInfo("theme", 0L)
                .compose(XApi.<BaseModel<InfoResult>>getApiTransformer())
                .compose(XApi.<BaseModel<InfoResult>>getScheduler())
                .compose(getV().<BaseModel<InfoResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<InfoResult>>() {
                    @Override
                    public void onNext(BaseModel<InfoResult> model) {
                        if (null != model && null != model.data) {
                            AppConfigStore.getInstance().setAppTheme(model.data.theme);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * The type is sent as is, and the resulting propList goes to bagList. A null response or a
     * failure leaves the view untouched.
     */
    public void loadBagList(int type) {
        ApiClient.getService().getBagList(type)
                .compose(XApi.<BaseModel<PropResult>>getApiTransformer())
                .compose(XApi.<BaseModel<PropResult>>getScheduler())
                .compose(getV().<BaseModel<PropResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<PropResult>>() {
                    @Override
                    public void onNext(BaseModel<PropResult> model) {
                        if (null != model && null != model.data) {
                            getV().bagList(model.data.propList);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    public void useProp(final PropBean prop) {
        // The second argument is the inverse of the current state: a prop that isUsed sends 0, an
        // unused one sends 1.
        ApiClient.getService().useProp(prop.pid, prop.isUsed() ? 0 : 1)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel model) {
                        // The theme refetch starts before the view is told, but it runs
                        // asynchronously, so the stored theme may change after the view's useProp
                        // has already run.
                        if (prop.isTheme()) {
                            applyTheme();
                        }
                        // This runs for any successful response, whatever its data. The view
                        // receives the opposite of prop.isUsed() as read now; for example, an
                        // unused prop gives useProp(pid, true). This code does not modify prop.
                        getV().useProp(prop.pid, !prop.isUsed());
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

}
