/*
 * Signs in with email and password as platform 9. It uses the activity as the context for the
 * device id and channel name, and passes the request to signIn for the shared handling.
 */
package app.presenter;

import app.api.ApiClient;
import app.session.UserSession;
import app.util.AppUtils;

import com.chat.rooka.ui.activity.LoginEmailActivity;

public class LoginEmailPresenter extends LoginBasePresenter<LoginEmailActivity> {

    /** Email sign-in is platform 9, as in FbBackPresenter.login. */
    public void login(String email, String password) {
        signIn(ApiClient.getService().login(9, email, password, AppUtils.getAndroidId(getV()),
                AppUtils.getChannelName(getV()), UserSession.getInstance().getPending()));
    }
}
