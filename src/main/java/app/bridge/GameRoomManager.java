/*
 * Dispatches game socket messages, each with an action in result.A and a JSON payload in result.D.
 * Depending on the action and game, a message goes to the golden flower dialog or the registered
 * GameListener, or, on "init", opens a game dialog for the current activity. Outgoing "leave",
 * "join" and "list" messages are built as BaseImBean payload maps and sent through
 * GameSocketManager. The listener and the cached initBean are shared state: leaveGame clears both,
 * and while no listener is registered, the list, alter, refresh and reward branches that would
 * notify it call leaveAll instead. Dismissing a dialog runs its close method, which frees the
 * dialog, leaves and stops SoundPlayer.
 */
package app.bridge;

import android.app.Activity;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.GameInitBean;
import com.chat.common.bean.GameListBean;
import com.chat.common.bean.GameRewardBean;
import com.chat.common.bean.GoldenInitBean;
import com.chat.common.bean.GoldenListBean;
import com.chat.common.bean.InfoResult;
import com.chat.common.bean.ListDataResult;
import com.chat.common.bean.NetFruitRankResult;
import com.chat.common.bean.NetFruitRecordBean;
import com.chat.common.bean.RuleBean;
import com.chat.common.bean.im.BaseImBean;
import com.chat.common.bean.im.BaseImResult;
import com.chat.rooka.dialog.FerrisWheelDialog;
import com.chat.rooka.dialog.GameCarDialog;
import com.chat.rooka.dialog.GoldenFlowerDialog;
import com.chat.rooka.dialog.GreedyBoxDialog;
import com.chat.rooka.dialog.NetFruitRecordDialog;
import com.chat.rooka.dialog.NetFruitSlotDialog;
import com.chat.rooka.ui.activity.TigerDragonActivity;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiClient;
import app.chat.net.GameSocketManager;
import dialog.SoundPlayer;
import json.JsonUtil;

public class GameRoomManager {
    private static GameRoomManager instance;
    /**
     * Created on the first call and returned on every later call.
     */
    public static GameRoomManager getInstance() {
        if (instance == null) {
            instance = new GameRoomManager();
        }
        return instance;
    }

    /**
     * Receiver for events of games other than golden flower; onGameInit can also come from
     * setOnFerrisListener replaying a cached init.
     */
    public interface GameListener {
        void onGameListChanged(GameListBean listBean);
        void onGameInit(GameInitBean listBean);
        void onGameReward(GameRewardBean rewardBean);
        void onGameListLoaded(GameListBean listBean);
    }
    /**
     * Set by setOnFerrisListener and cleared by leaveGame.
     */
    private GameListener listener;
    private GreedyBoxDialog greedyBoxDialog;
    private FerrisWheelDialog ferrisWheelDialog;
    private NetFruitSlotDialog fruitSlotDialog;
    private GameCarDialog racingDialog;
    /**
     * Last init payload of a game other than golden flower; it is replayed to a newly set listener
     * and cleared by leaveGame.
     */
    private GameInitBean initBean;
    private GoldenFlowerDialog goldenFlowerDialog;

    public void onImMessage(String gameName, BaseImResult result) {
        try {
            // Messages without an action are ignored. A null result, or a null gameName reaching
            // the init switch, throws and ends in the catch below.
            if (result.A == null) {
                return;
            }
            switch (result.A) {
                case "list":
                    // An open golden flower dialog takes the list itself; otherwise the listener
                    // gets it, and with no listener the manager leaves all games.
                    if (isGoldenFlower(gameName) && isGoldenFlowerShowing()) {
                        GoldenListBean listBean = JsonUtil.getGson().fromJson(result.D,GoldenListBean.class);
                        goldenFlowerDialog.onListUpdate(listBean);
                    } else {
                        if (this.listener != null) {
                            GameListBean listBean = JsonUtil.getGson().fromJson(result.D, GameListBean.class);
                            this.listener.onGameListLoaded(listBean);
                        } else {
                            leaveAll();
                        }
                    }
                    break;
                case "alter":
                    if (isGoldenFlower(gameName) && isGoldenFlowerShowing()) {
                        GoldenListBean listBean = JsonUtil.getGson().fromJson(result.D, GoldenListBean.class);
                        if (listBean != null) {
                            goldenFlowerDialog.updateData(listBean.balance, listBean.list, listBean.hot);
                        }
                    } else {
                        // While the fruit slot dialog is open, the change payload is not parsed; a
                        // fresh list is requested instead.
                        if (fruitSlotDialog != null && fruitSlotDialog.isShowing()) {
                            sendListRequest();
                        } else if (this.listener != null) {
                            GameListBean listBean = JsonUtil.getGson().fromJson(result.D, GameListBean.class);
                            this.listener.onGameListChanged(listBean);
                        } else {
                            leaveAll();
                        }
                    }
                    break;
                case "refresh":
                    // Both branches request a new list; only a missing listener outside the open
                    // golden flower case makes the manager leave.
                    if (isGoldenFlower(gameName) && isGoldenFlowerShowing()) {
                        sendListRequest();
                    } else {
                        if (this.listener != null) {
                            sendListRequest();
                        } else {
                            leaveAll();
                        }
                    }
                    break;
                case "reward":
                    // The reward goes to the golden flower dialog for that game and to the
                    // listener for other games; with no receiver, the manager leaves all games.
                    GameRewardBean rewardBean = JsonUtil.getGson().fromJson(result.D, GameRewardBean.class);
                    if (isGoldenFlower(gameName)) {
                        if (isGoldenFlowerShowing()) {
                            goldenFlowerDialog.onReward(rewardBean);
                        } else {
                            leaveAll();
                        }
                    } else {
                        if (this.listener != null) {
                            this.listener.onGameReward(rewardBean);
                        } else {
                            leaveAll();
                        }
                    }
                    break;
                case "init":
                    // Golden flower parses its own GoldenInitBean below, so initBean keeps its
                    // previous value for that game.
                    if (!isGoldenFlower(gameName)) {
                        this.initBean = JsonUtil.getGson().fromJson(result.D, GameInitBean.class);
                        if (this.listener != null) {
                            this.listener.onGameInit(initBean);
                        }
                    }
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        if (activity instanceof BaseActivity) {
                            // Posted with runOnUiThread; dismissLoading2 relies on this instanceof
                            // check for its cast.
                            activity.runOnUiThread(() -> dismissLoading2(activity));
                        }

                        // Maps the game name to a dialog type; an unknown name keeps -1 and opens
                        // no dialog. For example, "racing" gives 2, which opens GameCarDialog.
                        int gameType = -1;
                        switch (gameName) {
                            case "goldenFlower2":
                                gameType = 4;
                                break;
                            case "ferrisWheel":
                                gameType = 0;
                                break;
                            case "greedyBox":
                                gameType = 1;
                                break;
                            case "fruitMachine":
                                gameType = 3;
                                break;
                            case "racing":
                                gameType = 2;
                                break;
                        }
                        switch (gameType) {
                            case 0:
                                showFerrisWheel(activity, this.initBean);
                                break;
                            case 1:
                                showGreedyBox(activity, this.initBean);
                                break;
                            case 2:
                                showRacing(activity, this.initBean);
                                break;
                            case 3:
                                showFruitSlot(activity, this.initBean);
                                break;
                            case 4:
                                // Golden flower reads its init type straight from this payload
                                // instead of the cached initBean.
                                showGoldenFlower(activity, JsonUtil.getGson().fromJson(result.D, GoldenInitBean.class));
                                break;
                        }
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reuses the dialog when it belongs to the same activity; otherwise it builds a new one whose
     * dismissal runs closeGreedyBox. Either way the init payload is passed on, so a repeated
     * "init" refreshes an open dialog. The other show methods follow the same pattern.
     */
    private void showGreedyBox(Activity activity, GameInitBean initBean) {
        boolean isShowing = greedyBoxDialog != null && activity == greedyBoxDialog.activity;
        if (!isShowing) {
            greedyBoxDialog = new GreedyBoxDialog(activity);
            greedyBoxDialog.setDismissListener(this::closeGreedyBox);
        }
        greedyBoxDialog.onGameInit(initBean);
    }

    private void showFerrisWheel(Activity activity, GameInitBean initBean) {
        boolean isShowing = ferrisWheelDialog != null && ferrisWheelDialog.activity == activity;
        if (!isShowing) {
            ferrisWheelDialog = new FerrisWheelDialog(activity);
            ferrisWheelDialog.setDismissListener(this::closeFerrisWheel);
        }
        ferrisWheelDialog.onGameInit(initBean);
    }

    private void showFruitSlot(Activity activity, GameInitBean initBean) {
        // A dialog from another activity is dropped, so the null check below builds a new one for
        // this activity.
        boolean isShowing = fruitSlotDialog != null && activity == fruitSlotDialog.activity;
        if (!isShowing) {
            fruitSlotDialog = null;
        }
        if (fruitSlotDialog == null) {
            fruitSlotDialog = new NetFruitSlotDialog(activity);
            fruitSlotDialog.setDismissListener(this::closeFruitSlot);
            // Dialog actions: rank list, bet sent as a "join" message, records reloaded from page
            // 1, and the rule dialog for the question button.
            fruitSlotDialog.setOnRetListener(new NetFruitSlotDialog.FruitRetListener() {
                @Override
                public void onRank() {
                    showFruitRank(activity);
                }

                @Override
                public void onBet(int amount, int coinType) {
                    sendJoin(amount, coinType);
                }

                @Override
                public void onRecord() {
                    loadRecordPage(true, activity);
                }

                @Override
                public void onQuestion() {
                    showFruitRecord(activity);
                }
            });
        }
        fruitSlotDialog.showGameInit(initBean);
    }

    private void showRacing(Activity activity, GameInitBean initBean) {
        boolean isShowing = racingDialog != null && activity == racingDialog.activity;
        if (!isShowing) {
            racingDialog = new GameCarDialog(activity);
            racingDialog.setDismissListener(this::closeRacing);
        }
        racingDialog.setupGame(initBean);
    }

    private void showGoldenFlower(Activity activity, GoldenInitBean initBean) {
        boolean isShowing = goldenFlowerDialog != null && activity == goldenFlowerDialog.activity;
        if (!isShowing) {
            goldenFlowerDialog = new GoldenFlowerDialog(activity);
            goldenFlowerDialog.setDismissListener(this::closeGoldenFlower);
        }
        goldenFlowerDialog.setupGame(initBean);
    }

    /**
     * Fruit slot, golden flower and racing close with leaveAll, whose leave payload names no game;
     * ferris wheel and greedy box name their own game.
     */
    private void closeFruitSlot() {
        if (fruitSlotDialog != null) {
            fruitSlotDialog.stopSpin();
            fruitSlotDialog = null;
        }
        leaveAll();
        SoundPlayer.getInstance().stop();
    }

    private void closeFerrisWheel() {
        if (ferrisWheelDialog != null) {
            ferrisWheelDialog.release();
            ferrisWheelDialog = null;
        }
        leaveGame("ferrisWheel");
        SoundPlayer.getInstance().stop();
    }

    private void closeGoldenFlower() {
        if (goldenFlowerDialog != null) {
            goldenFlowerDialog.release();
            goldenFlowerDialog = null;
        }
        leaveAll();
        SoundPlayer.getInstance().stop();
    }

    private void closeGreedyBox() {
        if (greedyBoxDialog != null) {
            greedyBoxDialog.stopGame();
            greedyBoxDialog = null;
        }
        leaveGame("greedyBox");
        SoundPlayer.getInstance().stop();
    }

    private void closeRacing() {
        if (racingDialog != null) {
            racingDialog.stopRound();
            racingDialog = null;
        }
        leaveAll();
        SoundPlayer.getInstance().stop();
    }

    public boolean isGoldenFlower(String gameName) {
        // TextUtils.equals accepts null, so a null name is simply not golden flower.
        return TextUtils.equals(gameName,"goldenFlower2");
    }

    public boolean isGoldenFlowerShowing() {
        return goldenFlowerDialog != null && goldenFlowerDialog.isShowing();
    }

    /**
     * Each successful response opens a new NetFruitRecordDialog with the rank list; an empty body
     * does nothing.
     */
    private void showFruitRank(Activity activity) {
        ApiClient.getInstance().getFruitRank()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<NetFruitRankResult>>() {
                    @Override
                    public void onNext(BaseModel<NetFruitRankResult> model) {
                        if (model == null || model.data == null) return;
                        NetFruitRecordDialog d = new NetFruitRecordDialog(activity);
                        d.showRank(model.data.list);
                    }
                });
    }

    /**
     * Fruit rule from getInfo("fruit", 0L); it is cached after the first successful fetch and not
     * fetched again.
     */
    private RuleBean rule;

    private void showFruitRecord(Activity activity) {
        if (rule != null) {
            NetFruitRecordDialog d = new NetFruitRecordDialog(activity);
            d.showRule(rule);
            return;
        }
        ApiClient.getInstance().getInfo("fruit", 0L)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<InfoResult>>() {
                    @Override
                    public void onNext(BaseModel<InfoResult> model) {
                        if (model == null || model.data == null || model.data.fruit == null)
                            return;
                        rule = model.data.fruit;
                        NetFruitRecordDialog d = new NetFruitRecordDialog(activity);
                        d.showRule(rule);
                    }
                });
    }

    /**
     * Paging state for the record dialog: pageIndex is the last requested page, and hasMore comes
     * from the last response.
     */
    private int pageIndex;
    private NetFruitRecordDialog recordDialog;
    private boolean hasMore = true;

    /**
     * A refresh restarts at page 1; otherwise the next page is requested only while hasMore is
     * true. For example, after a refresh loads page 1 with more data, the dialog's load-more
     * callback requests page 2.
     */
    private void loadRecordPage(boolean refresh, Activity activity) {
        if (refresh) {
            pageIndex = 1;
        } else {
            if (!hasMore) return;
            pageIndex++;
        }
        ApiClient.getInstance().getFruitRecords(pageIndex)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<ListDataResult<NetFruitRecordBean>>>() {
                    @Override
                    public void onNext(BaseModel<ListDataResult<NetFruitRecordBean>> model) {
                        if (model == null || model.data == null) return;
                        hasMore = model.data.hasMore();
                        // Built once on the first response and reused afterwards, still tied to
                        // the activity of that first call; its callback re-enters this method for
                        // a refresh or the next page.
                        if (recordDialog == null) {
                            recordDialog = new NetFruitRecordDialog(activity);
                            recordDialog.setCallback(isRefresh -> loadRecordPage(isRefresh, activity));
                        }
                        recordDialog.showRecords(hasMore, refresh, model.data.pageData);
                    }
                });
    }

    /**
     * Replays the cached init right away, so a listener set after the "init" message still
     * receives it. Passing null only unregisters.
     */
    public void setOnFerrisListener(GameListener listener) {
        this.listener = listener;
        if (this.initBean != null && this.listener != null) {
            this.listener.onGameInit(this.initBean);
        }
    }

    public void leaveAll() {
        leaveGame("");
    }

    /**
     * Clears the listener and initBean first, so later messages for the left game find no receiver
     * and trigger leaveAll. The "leave" message is sent before the socket is released, and an
     * empty or null name omits the "game" key.
     */
    public void leaveGame(String gameName) {
        this.listener = null;
        initBean = null; // 清空记录
        Map<String, Object> payload = new HashMap<>();
        if (!TextUtils.isEmpty(gameName)) {
            payload.put("game", gameName);
        }
        BaseImBean<Map<String, Object>> bean = new BaseImBean<>(
                "leave",
                payload
        );
        GameSocketManager.getInstance().sendMessage(bean.toString());
        GameSocketManager.getInstance().release();
    }

    /**
     * Bets on the game whose id the socket holds: "bet" carries the amount and "value" the coin
     * type.
     */
    public void sendJoin(int amount, int coinType) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("bet", amount);
        payload.put("value", coinType);
        payload.put("game", GameSocketManager.getInstance().getGameId());
        BaseImBean<Map<String, Object>> bean = new BaseImBean<>(
                "join",
                payload
        );
        GameSocketManager.getInstance().sendMessage(bean.toString());
    }

    /**
     * Requests the list for the game whose id the socket holds.
     */
    private void sendListRequest() {
        Map<String, Object> payload = new HashMap<>();
        payload.put("game", GameSocketManager.getInstance().getGameId());
        BaseImBean<Map<String, Object>> bean = new BaseImBean<>(
                "list",
                payload
        );
        GameSocketManager.getInstance().sendMessage(bean.toString());
    }

    /**
     * Stops sound and dismisses every open dialog, but sends no leave message and keeps the
     * listener.
     */
    public void release() {
        SoundPlayer.getInstance().stop();
        if (ferrisWheelDialog != null) {
            ferrisWheelDialog.release();
            ferrisWheelDialog.dismissDialog();
        }
        if (racingDialog != null) {
            racingDialog.dismissDialog();
            racingDialog = null;
        }
        if (greedyBoxDialog != null) {
            greedyBoxDialog.dismissDialog();
            greedyBoxDialog = null;
        }
        if (fruitSlotDialog != null) {
            fruitSlotDialog.dismissDialog();
            fruitSlotDialog = null;
        }
        if (goldenFlowerDialog != null) {
            goldenFlowerDialog.release();
            goldenFlowerDialog.dismissDialog();
            goldenFlowerDialog = null;
        }
    }
    private static void dismissLoading2(Activity activity) {
        ((BaseActivity) activity).dismissLoading();
    }
    /**
     * True while any game dialog is showing or the current activity is a TigerDragonActivity.
     */
    public boolean isAnyDialogShowing() {
        boolean isGoldenFlower = goldenFlowerDialog != null && goldenFlowerDialog.isShowing();
        boolean isGreedyBox = greedyBoxDialog != null && greedyBoxDialog.isShowing();
        boolean isFerrisWheel = ferrisWheelDialog != null && ferrisWheelDialog.isShowing();
        boolean isFruitSlot = fruitSlotDialog != null && fruitSlotDialog.isShowing();
        boolean isRacing = racingDialog != null && racingDialog.isShowing();
        boolean isTigerDragon = ActivityManager.getInstance().currentActivity() instanceof TigerDragonActivity;
        return isFerrisWheel || isFruitSlot || isRacing || isTigerDragon || isGreedyBox || isGoldenFlower;
    }
}
