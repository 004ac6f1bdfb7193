/*
 * Runs the fruit slot game with three requests: loading its current data, playing with a bet, and
 * playing with a pay code. All three return the same result type and report through fruitSlot. The
 * leading number tells the activity which call produced the result: 1 for the load, 2 for a normal
 * play and 3 for a paid play. Only the normal play reports failure back, through fail().
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.FruitSlotResult;
import com.chat.rooka.ui.activity.FruitSlotActivity;

import app.api.ApiClient;

/**
 * 描述: 水果机
 */
public class FruitSlotPresenter extends XPresent<FruitSlotActivity> {

    /**
     * Plays one round with the given bet and game ids; the third argument is fixed at 0.
     */
    public void playFruitSlot(String betId, String gameId) {
        ApiClient.getApi().playFruitSlot(betId, gameId, 0)
                .compose(XApi.<BaseModel<FruitSlotResult>>getApiTransformer())
                .compose(XApi.<BaseModel<FruitSlotResult>>getScheduler())
                .compose(getV().<BaseModel<FruitSlotResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<FruitSlotResult>>() {
                    @Override
                    public void onNext(BaseModel<FruitSlotResult> result) {
                        // Mode 2 marks the result of a normal play.
                        if (result != null && result.data != null)
                            getV().fruitSlot(2, result.data);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // This is the only request in the file that tells the view about a
                        // failure. The other two leave it unchanged.
                        getV().fail();
                    }
                });
    }

    /**
     * Paid variant: the pay code and pay serial number are sent along with the game and bet ids.
     * Note that the game id comes before the bet id here, the reverse of playFruitSlot.
     */
    public void playFruitSlotWithCode(int payCode, String gameId, String betId, String paySerialNo) {
        ApiClient.getApi().playFruitSlotWithCode(payCode, gameId, betId, paySerialNo)
                .compose(XApi.<BaseModel<FruitSlotResult>>getApiTransformer())
                .compose(XApi.<BaseModel<FruitSlotResult>>getScheduler())
                .compose(getV().<BaseModel<FruitSlotResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<FruitSlotResult>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseModel<FruitSlotResult> result) {
                        // Mode 3 marks the result of a paid play.
                        if (result != null && result.data != null)
                            getV().fruitSlot(3, result.data);
                    }
                });
    }

    /**
     * Loads the slot's current data with no arguments and reports it with mode 1.
     */
    public void loadFruitSlot() {
        ApiClient.getApi().getFruitSlot()
                .compose(XApi.<BaseModel<FruitSlotResult>>getApiTransformer())
                .compose(XApi.<BaseModel<FruitSlotResult>>getScheduler())
                .compose(getV().<BaseModel<FruitSlotResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<FruitSlotResult>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseModel<FruitSlotResult> result) {
                        if (result != null && result.data != null)
                            getV().fruitSlot(1, result.data);
                    }
                });
    }
}
