/*
 * showCartoon writes both players' lines into the panel and, only when the signed-in user took
 * part and a winner is set, posts a delayed task on the text view. That task closes this dialog
 * and opens a GuessResultDialog whose callback calls sendGuessingInit on the room manager. Only
 * one task is kept: a new cartoon cancels the previous one's result.
 */
package com.chat.rooka.dialog;

import android.app.Activity;

import com.chat.common.R;
import com.chat.common.bean.GuessResult;
import com.chat.common.bean.GuessingCartoonBean;
import com.chat.common.bean.UserInfoBean;

import app.bridge.RoomManager;
import app.session.UserSession;

// The guessing game's cartoon, shown over the room: both gestures, then the player's own result.
public class CartoonDialog extends TextPanelDialog {
    private static final long RESULT_DELAY = 2000;
    /**
     * The pending result task, or null; it clears itself when it runs.
     */
    private Runnable showResult;

    public CartoonDialog(Activity activity) {
        super(activity);
    }

    public void showCartoon(GuessingCartoonBean bean) {
        if (bean == null) {
            return;
        }
        if (showResult != null) {
            textView.removeCallbacks(showResult);
        }
        showText(line(bean.fromInfo, bean.fromGesture) + "\nVS\n" + line(bean.toInfo, bean.toGesture));
        UserSession session = UserSession.getInstance();
        boolean played = isSelf(session, bean.fromInfo) || isSelf(session, bean.toInfo);
        // Onlookers see only the gestures, and a winner of 0 shows no result.
        if (!played || bean.winner == 0) {
            return;
        }
        GuessResult result = new GuessResult();
        // 1 when the winner id is the current user, otherwise 0.
        result.win = session.isSelf(bean.winner) ? 1 : 0;
        result.value = bean.value;
        showResult = () -> {
            showResult = null;
            dismissDialog();
            GuessResultDialog dialog = new GuessResultDialog(activity);
            dialog.setCallback(s -> RoomManager.getInstance().sendGuessingInit());
            dialog.showResult(result);
        };
        textView.postDelayed(showResult, RESULT_DELAY);
    }

    private static boolean isSelf(UserSession session, UserInfoBean user) {
        return user != null && session.isSelf(user.userid);
    }

    private String line(UserInfoBean user, int gesture) {
        // A missing user gives an empty name but keeps the ": " prefix.
        String name = user == null ? "" : user.nickname;
        // Gestures 1 and 2 pick their own strings; any other value uses the third.
        int res = gesture == 1 ? R.string.ROOKA_APP_KEY_763 : gesture == 2 ? R.string.ROOKA_APP_KEY_762 : R.string.ROOKA_APP_KEY_764;
        return name + ": " + activity.getString(res);
    }
}
