/*
 * Saves the account, name, phone and email through savePayoneer and calls the activity's
 * editSuccess when the server accepts them.
 */
package app.presenter;

import app.api.ApiClient;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.rooka.ui.activity.EditBankActivity;

public class EditBankPresenter extends XPresent<EditBankActivity> {

    public void saveBank(String account, String name, String phone, String email) {
        // Only onNext is overridden, so a failure gets ApiSubscriber's default handling and the
        // activity is not called.
        ApiClient.getApi().savePayoneer(account, name, phone, email)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> model) {
                        getV().editSuccess();
                    }
                });
    }
}
