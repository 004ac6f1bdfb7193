/*
 * Bridges callbacks from the GarroLin game to the room screen. A recharge request opens a
 * CoinVipDialog, and its closing or result refreshes the game balance for this room. Gift requests
 * go to RoomManager, and link requests go to LinkRouter with the held activity. For room "1007"
 * the constructor may switch the status bar and onCallCloseGame switches it back. onCallCloseGame
 * then drops the activity, so link callbacks after closing receive a null activity.
 */
package app.room;

import android.app.Activity;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.chat.common.bean.Link;
import com.chat.rooka.App;
import com.chat.rooka.dialog.CoinVipDialog;
import com.garrolin.game.OnGameListener;
import com.garrolin.game.GarroLinGame;

import app.bridge.LinkRouter;
import app.bridge.RoomManager;

public class GameListener extends OnGameListener {

    private final String roomId;
    private final Link link;
    private Activity activity;
    private CoinVipDialog dialog;
    /**
     * True only when the constructor changed the status bar, which also means the activity is an
     * XActivity, so the cast in onCallCloseGame holds.
     */
    private boolean statusBarChanged;

    public GameListener(Activity activity, String roomId, Link link) {
        this.activity = activity;
        this.roomId = roomId;
        this.link = link;
        if (TextUtils.equals(roomId, "1007")) {
            if (activity instanceof XActivity) {
                XActivity xActivity = (XActivity) activity;
                if (!xActivity.isStatusTextDark()) {
                    this.statusBarChanged = true;
                    xActivity.changeStatusBar(true);
                }
            }
        }
    }

    @Override
    public void onCallRechargeCoins() {
        // The dialog is reused only while it belongs to the current activity; otherwise a new one
        // is created. Both its closing and its result refresh this room's game balance.
        if (dialog != null && dialog.activity == this.activity) {
            dialog.show();
        } else {
            dialog = CoinVipDialog.newInstance(activity);
            dialog.setDismissListener(this::refreshBalance);
            dialog.setCallback(this::onDialogResult);
        }
    }

    private void refreshBalance() {
        GarroLinGame.getInstance().refreshGameBalance(roomId);
    }

    /**
     * The result string is ignored; any result only triggers the same balance refresh as
     * dismissal.
     */
    private void onDialogResult(String result) {
        GarroLinGame.getInstance().refreshGameBalance(roomId);
    }

    @Override
    public void onCallTokenExpired() {
        LinkRouter.handleLink(activity, link);
    }

    /**
     * Gifts are dropped when roomId is null or empty.
     */
    @Override
    public void onCallSendGift(String giftId) {
        if (!TextUtils.isEmpty(this.roomId)) {
            RoomManager.getInstance().sendRoomGift(giftId, this.roomId);
        }
    }

    /**
     * If restoring the status bar throws, the exception is caught before activity is nulled, so
     * the activity reference stays set.
     */
    @Override
    public void onCallCloseGame(String message) {
        try {
            if (this.statusBarChanged) {
                if (activity != null) {
                    ((XActivity) activity).changeStatusBar(false);
                }
            }
            this.activity = null;
        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    /**
     * The JSON is parsed into a Link with the app's shared Gson before routing.
     */
    @Override
    public void onCallNativeLink(String json) {
        LinkRouter.handleLink(activity, App.getGson().fromJson(json, Link.class));
    }
}
