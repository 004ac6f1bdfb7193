/*
 * Uses the inherited sign-in unchanged for LoginNewActivity.
 */
package app.presenter;

import com.chat.rooka.ui.activity.LoginNewActivity;

public class LoginNewPresenter extends LoginBasePresenter<LoginNewActivity> {
}
