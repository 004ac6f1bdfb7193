/*
 * Uses the inherited sign-in unchanged for LoginActivity.
 */
package app.presenter;

import com.chat.rooka.ui.activity.LoginActivity;

public class LoginPresenter extends LoginBasePresenter<LoginActivity> {
}
