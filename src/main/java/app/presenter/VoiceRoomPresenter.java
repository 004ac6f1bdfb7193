/*
 * Presenter for a voice-room activity that sends room requests and manages the room's dialogs.
 * Dialogs are created lazily, either on first use or on the first successful response, and then
 * reused. Their listeners call back into this presenter, so the presenter and its dialogs trigger
 * each other's loads. The online list and the member list each keep their own page number and
 * hasMore flag, updated when a response arrives. Push-style updates reach a dialog only while it
 * is showing, and a scale animation is built once and then started or paused according to a value.
 */
package app.presenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import app.api.ApiClient;
import app.bridge.RoomManager;
import app.session.UserSession;

import com.chat.common.bean.BoxBean;
import com.chat.common.bean.BoxResult;
import com.chat.common.bean.CrystalInfoBean;
import com.chat.common.bean.CrystalInfoResult;
import com.chat.common.bean.EmoBean;
import com.chat.common.bean.GuessingAcceptBean;
import com.chat.common.bean.GuessingCartoonBean;
import com.chat.common.bean.GuessingInitBean;
import com.chat.common.bean.GuessingSquareBean;
import com.chat.common.bean.InfoResult;
import com.chat.common.bean.ListDataResult;
import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.ListResult;
import com.chat.common.bean.MixData;
import com.chat.common.bean.RoomInfoBean;
import com.chat.common.bean.RoomInfoResult;
import com.chat.common.bean.SweetDrawInfoResult;
import com.chat.common.bean.SweetDrawPrizePoolResult;
import com.chat.common.bean.SweetDrawRankBean;
import com.chat.common.bean.SweetDrawRecordBean;
import com.chat.common.bean.SweetDrawResult;
import com.chat.common.bean.SweetResult;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.dialog.CartoonDialog;
import com.chat.rooka.dialog.CrystalInfoDialog;
import com.chat.rooka.dialog.GuessingGiftDialog;
import com.chat.rooka.dialog.RoomBoxDialog;
import com.chat.rooka.dialog.RoomInfoDialog;
import com.chat.rooka.dialog.SweetDrawDialog;
import com.chat.rooka.dialog.TallyHelpDialog;
import com.chat.rooka.ui.activity.VoiceRoomActivity;

import java.util.Iterator;

public class VoiceRoomPresenter extends XPresent<VoiceRoomActivity> {

    /**
     * Created by openRoom and kept for later opens. refreshMembers, updateRoom, updateListItem and
     * dismissRoomDialog all check it for null first.
     */
    private RoomInfoDialog roomDialog;
    /**
     * Built by getBoxDialog. Access it through that getter, so the open-box callback is attached
     * exactly once.
     */
    private RoomBoxDialog boxDialog;
    /**
     * Starts at 0, so a first call that is not forced asks for page 1 (0 + 1).
     */
    private int onlinePage;
    private int memberPage;
    /**
     * Both flags start true, so the first non-forced load of each list is sent. After that, only
     * the latest response decides whether another page is requested.
     */
    private boolean onlineHasMore = true;
    private boolean memberHasMore = true;

    private GuessingGiftDialog guessingDialog;
    private CartoonDialog cartoonDialog;

    private RoomBoxDialog getBoxDialog() {
        if (boxDialog == null) {
            boxDialog = new RoomBoxDialog(getV());
            // The value the dialog reports is passed straight to openBox as its second argument,
            // with newBox set to true.
            boxDialog.setCallback(boxId -> openBox(true, boxId));
        }
        return boxDialog;
    }

    private GuessingGiftDialog getGuessingDialog() {
        if (guessingDialog == null) {
            guessingDialog = new GuessingGiftDialog(getV());
        }
        return guessingDialog;
    }

    private CartoonDialog getCartoonDialog() {
        if (cartoonDialog == null) {
            cartoonDialog = new CartoonDialog(getV());
        }
        return cartoonDialog;
    }

    /**
     * On success the same emo object that was passed in goes back to the view, so the view can
     * match it to what it shows.
     */
    public void collectEmo(final EmoBean emo) {
        ApiClient.service().collectEmo(emo.eid)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(final BaseModel<Object> model) {
                        getV().collectEmoSuccess(emo);
                    }
                });
    }

    public void addFriend(String roomId, long userId) {
        // Fetches the user's data in the context of the given room and hands it to the view's
        // userInfo.
        ApiClient.service().getUserInfoByRoom(roomId, userId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListItemBean>>() {
                    @Override
                    public void onNext(BaseModel<ListItemBean> model) {
                        if (model != null && model.data != null) {
                            getV().userInfo(model.data);
                        }
                    }
                });
    }

    public void loadOnlineList(boolean reset, boolean forceLoad, String roomId) {
        // A forced load restarts at page 1 whatever onlineHasMore says. Otherwise, once a response
        // has reported no more data, the call returns without sending a request. Example: page 1
        // answers hasMore true, so the next non-forced call asks for page 2; if that page answers
        // false, further non-forced calls do nothing until a forced load.
        if (forceLoad) onlinePage = 1;
        else {
            if (!onlineHasMore) return;
            onlinePage += 1;
        }
        MixData mData = new MixData();
        mData.roomid = roomId;
        // The room id goes in a MixData object sent as its string form. The third argument is 1
        // here and 2 in refreshMembers; that number is the only difference between the two list
        // requests.
        ApiClient.service().getMenuList("veroomMember", "1", 1, onlinePage, mData.toString())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListResult>>() {
                    @Override
                    public void onNext(BaseModel<ListResult> model) {
                        if (model != null && model.data != null) {
                            // The flag is stored before the view is called, so the view's next
                            // load-more already sees the new value.
                            onlineHasMore = model.data.hasMore();
                            getV().onlineList(reset, forceLoad, onlineHasMore, model.data.getList());
                        }
                    }
                });
    }

    private boolean crystalLoaded;
    /**
     * The crystal dialog is created on the first successful response, not before, so updateCrystal
     * does nothing until this has succeeded once.
     */
    public void loadCrystalInfo(boolean showDialog, String roomId) {
        if (!crystalLoaded) {
            crystalLoaded = true;
        }
        ApiClient.service().getCrystalInfo(roomId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<CrystalInfoResult>>() {
                    @Override
                    public void onNext(BaseModel<CrystalInfoResult> model) {
                        if (model != null && model.data != null) {
                            if (crystalDialog== null) {
                                crystalDialog = new CrystalInfoDialog((Activity) getV());
                                // The dialog's own callback reloads with showDialog false and the
                                // roomId captured from this first call, not the value the callback
                                // receives. A reload refreshes the contents without calling show
                                // again.
                                crystalDialog.setCallback(roomId1 -> loadCrystalInfo(false, roomId));
                            }
                            crystalDialog.setCrystalInfo(model.data);
                            if (showDialog) crystalDialog.show();
                            crystalLoaded = false;
                        }
                    }
                });
    }

    private void refreshMembers(boolean reset, String roomId) {
        // Uses the same paging rule as loadOnlineList, with its own page and flag. A refresh
        // restarts at page 1, and load-more stops once memberHasMore is false.
        if (reset) memberPage = 1;
        else {
            if (!memberHasMore) return;
            memberPage += 1;
        }
        MixData mData = new MixData();
        mData.roomid = roomId;
        ApiClient.service().getMenuList("veroomMember", "1", 2, memberPage, mData.toString())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListResult>>() {
                    @Override
                    public void onNext(BaseModel<ListResult> model) {
                        if (model != null && model.data != null) {
                            memberHasMore = model.data.hasMore();
                            // If the room dialog is gone, the response is dropped, but
                            // memberHasMore is still updated.
                            if (roomDialog != null) roomDialog.addMemberData(reset, memberHasMore, model.data.getList());
                        }
                    }
                });
    }

    public void openRoom(RoomInfoBean roomInfo, String roomId) {
        // The listener is attached only when the dialog is created, so later opens reuse it and
        // its refresh and load-more actions keep routing to refreshMembers.
        if (roomDialog == null) {
            roomDialog = new RoomInfoDialog(getV());
            roomDialog.setOnDataListener(new RoomInfoDialog.RoomInfoListener() {
                @Override
                public void onLoadMore(String roomId) {
                    refreshMembers(false, roomId);
                }

                @Override
                public void onRefresh(String roomId) {
                    refreshMembers(true, roomId);
                }
            });
        }
        // Member page 1 is requested and the given roomInfo is shown right away with flag true.
        // The room info returned by getRoomInfo later replaces it with flag false.
        refreshMembers(true, roomId);
        roomDialog.setRoomInfo(roomInfo, true);
        ApiClient.service().getRoomInfo(roomId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<RoomInfoResult>>() {
                    @Override
                    public void onNext(BaseModel<RoomInfoResult> model) {
                        if (model != null && model.data != null) {
                            if (roomDialog != null)
                                roomDialog.setRoomInfo(model.data.roomInfo, false);
                        }
                    }
                });
    }

    /**
     * Each guessing event goes to one shared dialog, created on the first event, so start, square
     * and join views replace each other in the same dialog.
     */
    public void onGuessingInit(GuessingInitBean bean) {
        getGuessingDialog().showStart(bean);
    }

    public void onGuessingSquare(GuessingSquareBean bean) {
        getGuessingDialog().showSquare(bean);
    }

    public void onGuessingAccept(GuessingAcceptBean bean) {
        getGuessingDialog().showJoin(bean);
    }

    public void onGuessingCartoon(GuessingCartoonBean bean) {
        // Cartoon events use a separate lazily created dialog.
        getCartoonDialog().showCartoon(bean);
    }

    private CrystalInfoDialog crystalDialog;

    public void updateCrystal(CrystalInfoBean bean) {
        // Updates arriving while the dialog is hidden or not yet created are dropped. The next
        // loadCrystalInfo fetches a full state instead.
        if (crystalDialog != null && crystalDialog.isShowing()) {
            crystalDialog.updateCrystal(bean);
        }
    }

    public void updateRoom(RoomInfoBean bean) {
        // As with crystals, room changes reach the dialog only while it is showing.
        if (roomDialog != null && roomDialog.isShowing()) {
            roomDialog.setRoomInfo(bean, false);
        }
    }

    public void updateListItem(ListItemBean bean) {
        // Role changes for a member are applied only to a visible room dialog.
        if (roomDialog != null && roomDialog.isShowing()) {
            roomDialog.updateMemberRole(bean);
        }
    }

    public void loadSweetDraw() {
        // The room id comes from RoomManager, not a parameter, so this always targets the room
        // that RoomManager currently holds.
        ApiClient.service().getSweetDraw(RoomManager.getInstance().getRoomId())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<SweetDrawInfoResult>>() {
                    @Override
                    public void onNext(BaseModel<SweetDrawInfoResult> model) {
                        if (model != null && model.data != null) {
                            // The dialog and its listener are set up only on the first successful
                            // load. Its buttons then call back into exchangeSweetDraw,
                            // showBackPack, the record and rank loads, and the prize pool load.
                            if (sweetDrawDialog == null) {
                                sweetDrawDialog = new SweetDrawDialog((Activity) getV());
                                sweetDrawDialog.setListener(new SweetDrawDialog.SweetDrawListener() {
                                    @Override
                                    public void onExchange(String drawId, int flag) {
                                        exchangeSweetDraw(drawId, flag);
                                    }

                                    @Override
                                    public void onBackPack() {
                                        getV().showBackPack();
                                    }

                                    @Override
                                    public void onRecords() {
                                        loadSweetDrawRecords();
                                    }

                                    @Override
                                    public void onRank() {
                                        loadSweetDrawRank();
                                    }

                                    @Override
                                    public void onPrize() {
                                        loadPrizePool();
                                    }
                                });
                            }
                            // Every successful load, including the first, pushes fresh info into
                            // the same dialog.
                            sweetDrawDialog.setInfo(model.data);
                        }
                    }
                });
    }

    /**
     * The same flag picks both the request key and the response field that is shown. A new dialog
     * is made on every call.
     */
    public void loadTallyHelp(final boolean newUser) {
        ApiClient.service().getInfo(newUser ? "tallyHelp1" : "tallyHelp2", 0L)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<InfoResult>>() {
                    @Override
                    public void onNext(BaseModel<InfoResult> model) {
                        if (model != null && model.data != null) {
                            new TallyHelpDialog((Activity) getV()).show(newUser ? model.data.tallyHelp1 : model.data.tallyHelp2);
                        }
                    }
                });
    }

    public void openBox(final boolean newBox, String roomId) {
        // On success the opened box goes to the box dialog, then the box list is reloaded with
        // refresh false for the current room, which updates the timer but not the dialog's list.
        ApiClient.service().openBox(roomId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<BoxBean>>() {
                    @Override
                    public void onNext(BaseModel<BoxBean> model) {
                        if (model != null && model.data != null) {
                            getBoxDialog().onBoxOpened(newBox, model.data);
                            loadBoxes(false, RoomManager.getInstance().getRoomId());
                        }
                    }
                });
    }

    public void loadBoxes(final boolean refresh, String roomId) {
        ApiClient.service().getBoxes(roomId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<BoxResult>>() {
                    @Override
                    public void onNext(BaseModel<BoxResult> model) {
                        if (model != null && model.data != null) {
                            // An empty box list leaves the timer untouched
                            if (model.data.boxList != null && !model.data.boxList.isEmpty()) {
                                // Only the first box in the list decides the timer, and count is
                                // the size of the whole list. Example: three boxes whose first has
                                // status 1 gives startBoxTimer with that box's id, its otime and
                                // 3. Any other status gives an empty id and zeros.
                                int count = model.data.boxList.size();
                                Iterator<BoxBean> iterator = model.data.boxList.iterator();
                                if (iterator.hasNext()) {
                                    BoxBean latest = iterator.next();
                                    if (latest.status == 1) {
                                        getV().startBoxTimer(latest.boxid, latest.otime, count);
                                    } else {
                                        getV().startBoxTimer("", 0, 0);
                                    }
                                } else {
                                    getV().startBoxTimer("", 0, 0);
                                }
                            }
                            // The dialog's list is replaced only on a refresh load, and it is also
                            // passed a null or empty list as it came in.
                            if (refresh) getBoxDialog().setBoxes(model.data.boxList);
                        }
                    }
                });
    }

    public void loadPrizePool() {
        ApiClient.service().getPrizePool()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<SweetDrawPrizePoolResult>>() {
                    @Override
                    public void onNext(BaseModel<SweetDrawPrizePoolResult> model) {
                        if (model != null && model.data != null) {
                            // Prize pool, rank and record results are dropped if the sweet-draw
                            // dialog has not been created by loadSweetDraw yet.
                            if (sweetDrawDialog != null) sweetDrawDialog.setPrizePool(model.data.items);
                        }
                    }
                });
    }

    public void loadSweetDrawRank() {
        ApiClient.service().getSweetDrawRank()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListDataResult<SweetDrawRankBean>>>() {
                    @Override
                    public void onNext(BaseModel<ListDataResult<SweetDrawRankBean>> model) {
                        // Unlike the prize pool, model.data is passed on here even when it is
                        // null.
                        if (model != null) if (sweetDrawDialog != null) sweetDrawDialog.setRank(model.data);
                    }
                });
    }

    public void loadSweetDrawRecords() {
        ApiClient.service().getSweetDrawRecords()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListDataResult<SweetDrawRecordBean>>>() {
                    @Override
                    public void onNext(BaseModel<ListDataResult<SweetDrawRecordBean>> model) {
                        if (model != null) {
                            if (sweetDrawDialog != null) sweetDrawDialog.setRecords(model.data);
                        }
                    }
                });
    }

    public void exchangeSweetDraw(String drawid, int number) {
        // The current room id is sent alongside drawid and number as the string form of a MixData.
        MixData mData = new MixData();
        mData.roomid = RoomManager.getInstance().getRoomId();
        ApiClient.service().exchangeSweetDraw(drawid, number, mData.toString())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<SweetDrawResult>>() {
                    @Override
                    public void onNext(BaseModel<SweetDrawResult> model) {
                        if (model != null) if (sweetDrawDialog != null) sweetDrawDialog.showDrawResult(model.data);
                    }
                });
    }

    private SweetDrawDialog sweetDrawDialog;
    public void onSweetResult(SweetResult sweetResult) {
        // A pushed result is shown only when the sweet-draw dialog already exists.
        if (sweetDrawDialog != null) sweetDrawDialog.showResult(sweetResult);
    }

    public void notifyFans() {
        ApiClient.service().notifyFans()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> model) {
                        // On success the daily flag is recorded under a key made from "CALL_FANS"
                        // and the current user's id, so the flag is kept separately for each user.
                        // The view is then told callFans(false).
                        ChatUiHelper.checkDailyFlag(getV(), "CALL_FANS" + UserSession.getInstance().getUserInfo().userid, true);
                        getV().callFans(false);
                    }
                });
    }

    public void animateScale(float first, View target) {
        // The set is built once and bound to the View passed on that first call. Later calls with
        // a different target still animate the first one until cancelScale clears it.
        if (scaleAnimator == null) {
            scaleAnimator = new AnimatorSet();
            final float distance = 1.1f;
            final long duration = 800L;
            // Each axis runs keyframes 1.0, 1.1, 1.0, 1.2, 1.0 over 800 ms, and a repeat count of
            // -1 repeats it without end. Both axes play together.
            ValueAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 1.0f, distance, 1.0f, 1.2f, 1.0f).setDuration(duration);
            scaleX.setRepeatCount(-1);
            ValueAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1.0f, distance, 1.0f, 1.2f, 1.0f).setDuration(duration);
            scaleY.setRepeatCount(-1);
            scaleAnimator.play(scaleX).with(scaleY);
        }
        // A value of 0.9 or more starts the set if it is not started or is paused. A lower value
        // pauses it only while it is running. Example: 0.95 starts it, then 0.5 pauses it.
        if (first >= 0.9) {
            if (!scaleAnimator.isStarted() || scaleAnimator.isPaused()) {
                scaleAnimator.start();
            }
        } else {
            if (scaleAnimator.isRunning()) scaleAnimator.pause();
        }
    }

    private AnimatorSet scaleAnimator;
    public void cancelScale() {
        if (scaleAnimator != null) {
            // Clearing the field after cancel makes the next animateScale build a new set, which
            // can be bound to a new target.
            scaleAnimator.cancel();
            scaleAnimator = null;
        }
    }

    public void dismissRoomDialog() {
        // The dialog instance is kept after dismissal, so the next openRoom reuses it and its
        // listener.
        if (roomDialog != null) roomDialog.dismissDialog();
    }

}
