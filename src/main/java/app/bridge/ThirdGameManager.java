/*
 * Keeps at most one third-party game web view, tied to the activity that created it. Opening a
 * game from a different activity releases the old view first. openGame and openGameWithScale reuse
 * a view that belongs to the same activity, whatever mode it was built with. openBaiShunGame
 * always builds a fresh view in mode 3. release clears the view only when the caller owns it.
 */
package app.bridge;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.common.bean.BaiShunResult;
import com.chat.rooka.ui.view.ThirdGameWebView;

public class ThirdGameManager {
    private static ThirdGameManager instance;

    private ThirdGameWebView webView;

    /**
     * Creates the instance on the first call; there is no locking.
     */
    public static ThirdGameManager getInstance() {
        if (instance == null) {
            instance = new ThirdGameManager();
        }
        return instance;
    }

    public boolean isActive() {
        return webView != null && webView.isActive();
    }

    public void openGame(AppCompatActivity appCompatActivity, String title, float f) {
        // A view is reused only when it was built for the same activity; otherwise the old one is
        // released before a new default view replaces it.
        if (webView == null || webView.activity != appCompatActivity) {
            if (webView != null) webView.release();
            webView = new ThirdGameWebView(appCompatActivity);
        }
        webView.showGame(title, f, 0);
    }

    public void openGameWithScale(AppCompatActivity appCompatActivity, String str, float f) {
        // A new view is built with mode 2 only when none exists for this activity; an existing
        // view for the same activity keeps the mode it already has.
        if (webView == null || webView.activity != appCompatActivity) {
            if (webView != null) webView.release();
            webView = new ThirdGameWebView(appCompatActivity, 2);
        }
        webView.showGame(str, f, 0);
    }

    public void openBaiShunGame(AppCompatActivity appCompatActivity, String str, BaiShunResult baiShunResult) {
        if (webView != null) webView.release();
        webView = new ThirdGameWebView(appCompatActivity, 3);
        webView.loadGame(str, baiShunResult);
    }

    /**
     * A call from an activity that does not own the view leaves the view open.
     */
    public void release(AppCompatActivity appCompatActivity) {
        ThirdGameWebView thirdGameWebView = this.webView;
        if (thirdGameWebView != null && thirdGameWebView.activity == appCompatActivity) {
            this.webView.release();
            this.webView = null;
        }
    }
}
