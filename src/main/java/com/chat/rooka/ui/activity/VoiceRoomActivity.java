/*
 * Runs the voice-room screen. initData styles the views, builds the chat list, the emoji input
 * overlay and the click handlers, then adds VoiceRoomContentFragment. When that fragment reports
 * it has loaded, setRoomDataListener installs a RoomListener on the RoomManager singleton, and
 * from then on its callbacks drive the UI: the chat list, the queued entry banners, gift and PK
 * animations, and the play panel (crystal, box, games, lucky pan). Taps go back to RoomManager or
 * to the presenter from getP(), and the presenter answers through the public methods at the end of
 * the class. release() is guarded by isFinished and tears down listeners, timers, posted runnables
 * and animators once; finish, onDestroy and the message button all call it.
 */
package com.chat.rooka.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.blankj.rxbus.RxBus;
import com.chat.common.R;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.ActivityBannerBean;
import com.chat.common.bean.AnimBean;
import com.chat.common.bean.AnimationBean;
import com.chat.common.bean.ApplyJoinRoomResult;
import com.chat.common.bean.CrystalInfoBean;
import com.chat.common.bean.CrystalOpenBean;
import com.chat.common.bean.EmoBean;
import com.chat.common.bean.FaceBean;
import com.chat.common.bean.GuessResult;
import com.chat.common.bean.GuessingAcceptBean;
import com.chat.common.bean.GuessingCartoonBean;
import com.chat.common.bean.GuessingInitBean;
import com.chat.common.bean.GuessingSquareBean;
import com.chat.common.bean.H5GameBean;
import com.chat.common.bean.Link;
import com.chat.common.bean.LinkPm;
import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.LocalSongBean;
import com.chat.common.bean.LuckyRewardBean;
import com.chat.common.bean.PkInitBean;
import com.chat.common.bean.PkPanelBean;
import com.chat.common.bean.PkSquareBean;
import com.chat.common.bean.RedPackageInfoBean;
import com.chat.common.bean.RewardItemBean;
import com.chat.common.bean.RoleInfoBean;
import com.chat.common.bean.RoomChatBean;
import com.chat.common.bean.RoomInfoBean;
import com.chat.common.bean.RoomPkAnimBean;
import com.chat.common.bean.RoomPkBean;
import com.chat.common.bean.RoomPlayBean;
import com.chat.common.bean.RoomRelationBean;
import com.chat.common.bean.RoomSeatBean;
import com.chat.common.bean.RoomStarBean;
import com.chat.common.bean.RoomTypeResult;
import com.chat.common.bean.SendGiftBean;
import com.chat.common.bean.Super777Bean;
import com.chat.common.bean.SvgBean;
import com.chat.common.bean.SweetResult;
import com.chat.common.bean.UserInfoBean;
import com.chat.common.bean.event.EnterRoomEvent;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.common.helper.ChatUiHelper;
import com.chat.common.helper.SvgLoader;
import com.chat.common.helper.UiUtils;
import com.chat.common.view.CarEnterView;
import com.chat.common.view.EmoInputView;
import com.chat.common.view.FameEnterRoomView;
import com.chat.rooka.databinding.ActivityVoiceRoomBinding;
import com.chat.rooka.databinding.ViewSsVipMsgMoveBinding;
import com.chat.rooka.dialog.ApplyJoinRoomDialog;
import com.chat.rooka.dialog.BlacklistDialog;
import com.chat.rooka.dialog.CrystalTimerDialog;
import com.chat.rooka.dialog.LuckyPanDialog;
import com.chat.rooka.dialog.OnlineUserDialog;
import com.chat.rooka.dialog.PkSquareDialog;
import com.chat.rooka.dialog.RedPacketDialog;
import com.chat.rooka.dialog.RoomAttendHintDialog;
import com.chat.rooka.dialog.RoomH5GameDialog;
import com.chat.rooka.dialog.RoomMenuDialog;
import com.chat.rooka.dialog.RoomPkDialog;
import com.chat.rooka.dialog.RoomShareDialog;
import com.chat.rooka.dialog.RoomUserDialog;
import com.chat.rooka.dialog.Super777Dialog;
import com.chat.rooka.dialog.WinDialog;
import com.chat.rooka.ui.adapter.RoomBannerAdapter;
import com.chat.rooka.ui.adapter.RoomChatAdapter;
import com.chat.rooka.ui.fragment.VoiceRoomContentFragment;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garrolin.game.GarroLinGame;
import com.garrolin.game.bean.GarroLinResult;

import app.chat.net.MainSocketManager;
import app.permission.EmoDialog;
import app.permission.TwoButtonDialog;
import app.presenter.VoiceRoomPresenter;
import app.room.RoomListener;

import app.resource.AppConfigStore;
import app.resource.ResourceConfig;
import app.resource.ResourceDownloader;

import app.util.AppUtils;
import app.util.DrawableUtils;
import app.util.ToastHelper;

import app.bridge.BigGiftAnimManager;
import app.bridge.GameRoomManager;
import app.bridge.LinkRouter;
import app.bridge.LocalMusicPlayer;
import app.bridge.RoomManager;
import app.bridge.ThirdGameManager;

import app.session.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity bound to ActivityVoiceRoomBinding (reached as vb) and driven by VoiceRoomPresenter
 * (reached through getP()). Most dialog fields start null, are created on first use and are then
 * reused for the rest of the activity's life.
 */
public class VoiceRoomActivity extends BaseActivity<ActivityVoiceRoomBinding, VoiceRoomPresenter> {

    public static final String TAG = "VoiceRoomActivity";

    /**
     * Set to the RoomManager singleton in initData and cleared in release. Handlers that can still
     * run after teardown check it for null; code that reads RoomManager.getInstance() directly
     * skips that check.
     */
    private RoomManager roomManagerHelper;

    private VoiceRoomContentFragment contentFragment;
    private EmoInputView emoInputView;
    private RoomMenuDialog menuDialog;
    private OnlineUserDialog onlineUserDialog;
    private RoomUserDialog roomUserDialog;

    private RoomPkDialog pkDialog;
    private List<FaceBean> emoList;
    /**
     * Starts at -1, so the first showSeatStyle call applies a layout (type 0 is mapped to 3 before
     * the comparison). isDanMuGame reads it as the range 100 to 199.
     */
    private int roomType = -1;
    /**
     * Delayed clearGame for the H5 game dialog. It is posted on flVoiceRoom 10 s after the dialog
     * is dismissed, cancelled when a game is opened again within that time, and removed in
     * release.
     */
    private Runnable runnable;
    //车辆动画
    private CarEnterView carEnterView;
    private PkSquareDialog squareDialog;
    private RoomChatAdapter chatAdapter;
    /**
     * True while the checkMoveMsg polling loop is running. It keeps checkAndAddMsg from showing
     * the new-message button and from starting a second loop.
     */
    private boolean isStartCheck;
    /**
     * Counts danmu messages shown so far. Taken modulo 4, it picks one of four vertical lanes for
     * the next scrolling message.
     */
    private int msgPos;
    private RoomAttendHintDialog attendHintDialog;
    /**
     * Set when the 60 s follow hint is scheduled and cleared when the hint is shown, so at most
     * one hint is pending at a time.
     */
    private boolean showAttendDialog;
    private EmoDialog emoDialog;
    /**
     * Hides the lucky-reward banner. It sets itself back to null when it runs, which makes
     * onLuckyReward create a fresh one next time.
     */
    private Runnable luckyDelay;
    private CountDownTimer boxTimer;
    /**
     * Pending crystal update. It is posted 1 s after play data arrives and replaced when newer
     * data comes in first.
     */
    private Runnable crystalRun;
    private CrystalTimerDialog crystalTimerDialog;
    private ObjectAnimator musicRotateAnim;
    /**
     * Together with enterAnimList this forms a queue: true while an entry banner is on screen,
     * false once playNextEnterAnim finds the queue empty.
     */
    private boolean isEnterAnimating;

    /**
     * Created lazily in handleEnterMsg. The current user's entries go to the head; other users'
     * entries are only added while the list holds fewer than three.
     */
    private List<RoomChatBean> enterAnimList;
    /**
     * Makes release run only once. onDestroy reads it to skip exitRoom, and the danmu end listener
     * reads it so it stops touching views after teardown.
     */
    private boolean isFinished;
    /**
     * Entry-banner AnimatorSets that are still running. Each set removes itself when its fade-out
     * ends, and release cancels whatever is left. The same list is also passed to the fragment for
     * gift destination animations.
     */
    private List<AnimatorSet> animSetList;
    private Super777Dialog bigSmallDialog;
    private WinDialog winDialog;
    private RoomH5GameDialog h5GameDialog;
    private LuckyPanDialog luckyDialog;
    private RoomBannerAdapter bannerAdapter;

    /**
     * Appends a message and decides whether to auto-scroll. It reads the scroll position before
     * adding, so "at bottom" means the old last row was visible. Example: with 10 items and last
     * visible position 9 the list counts as at bottom; with last visible 5 and no polling loop
     * running, the new-message button appears instead.
     */
    private void checkAndAddMsg(RoomChatBean bean) {
        if (vb != null) {
            LinearLayoutManager lm = (LinearLayoutManager) vb.rvChat.getLayoutManager();
            if (lm != null) {
                int lastVisible = lm.findLastVisibleItemPosition();
                // Computed before addData on purpose. Once the item is added, the size would grow
                // by one and the check would fail for a list that really was at the end.
                boolean isLastVisible = lastVisible >= chatAdapter.getData().size() - 1;
                chatAdapter.addData(bean);
                if (bean.isUserMsg()) {
                    // The @-mention check runs for every user message, whether or not the list
                    // auto-scrolls.
                    showAitMe(bean.body.txt);
                }
                // The list is scrolled up and no catch-up loop is running, so only the button is
                // shown. Tapping the button jumps to the end and hides it again.
                if (!isLastVisible && !isStartCheck) {
                    vb.tvNewMsg.setVisibility(View.VISIBLE);
                    vb.tvNewMsg.setOnClickListener(view -> {
                        vb.tvNewMsg.setVisibility(View.GONE);
                        moveMsgLast(lm);
                    });
                } else {
                    vb.tvNewMsg.setVisibility(View.GONE);
                    // User messages jump straight to the end. Other messages start at most one
                    // checkMoveMsg loop, which keeps scrolling until the last row is visible.
                    if (bean.isUserMsg()) {
                        moveMsgLast(lm);
                    } else {
                        if (!isStartCheck) {
                            checkMoveMsg();
                            isStartCheck = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * After a 1 s delay, performs the guide action the event asks for. The flags are checked in a
     * fixed order (say hi, go on mic, add friend, send gift, open red package), and only the first
     * true one runs.
     */
    private void checkGuide(EnterRoomEvent event) {
        timer(1000, () -> {
            // The delayed block re-checks vb because the activity may have been torn down while it
            // waited.
            if (vb == null || event == null) {
                return;
            }
            if (event.isSayHi) {
                showChatInput(getString(R.string.ROOKA_APP_KEY_892));
            } else if (event.isOnMic) {
                if (roomManagerHelper != null) {
                    // Asks to sit on seat index 0.
                    roomManagerHelper.sitDown(0);
                }
            } else if (event.isAddFriend) {
                if (roomManagerHelper != null) {
                    UserInfoBean user = roomManagerHelper.getGuideUser(false);
                    if (user != null) {
                        getP().addFriend(roomManagerHelper.getRoomId(), user.userid);
                    }
                }
            } else if (event.isSendGift) {
                if (roomUserDialog != null) {
                    // Closes the user card first so it does not cover the gift board that is about
                    // to open.
                    roomUserDialog.dismissDialog();
                }
                if (roomManagerHelper != null) {
                    UserInfoBean user = roomManagerHelper.getGuideUser(true);
                    if (user != null) {
                        showGiftBoard(false, String.valueOf(user.userid), user.nickname);
                    }
                }
            } else if (event.isShowRedPackage) {
                if (roomManagerHelper != null) {
                    roomManagerHelper.openRedPackage(context, null);
                }
            }
        });
    }

    /**
     * Polls every 300 ms. When the last row is not yet visible it scrolls to the end and schedules
     * itself again; once the last row is visible it clears isStartCheck and stops. This covers
     * rows that arrive or grow while the first scroll is still settling.
     */
    private void checkMoveMsg() {
        timer(300, () -> {
            LinearLayoutManager lm = (LinearLayoutManager) vb.rvChat.getLayoutManager();
            if (lm != null) {
                int lastVisible = lm.findLastVisibleItemPosition();
                if (lastVisible >= chatAdapter.getItemCount() - 1) {
                    isStartCheck = false;
                } else {
                    moveMsgLast(lm);
                    checkMoveMsg();
                }
            }
        });
    }

    private List<AnimatorSet> getAnimSetList() {
        if (animSetList == null) {
            animSetList = new ArrayList<>();
        }
        return animSetList;
    }

    /**
     * One CrystalTimerDialog is shared by onRewardList and onCrystalOpened.
     */
    private CrystalTimerDialog getCrystalTimerDialog() {
        if (crystalTimerDialog == null) {
            crystalTimerDialog = new CrystalTimerDialog(context);
        }
        return crystalTimerDialog;
    }

    /**
     * Builds the emoji list once and reuses it. Plain faces get ids 0..n-1 from emo_list.
     * Interactive faces are then inserted at index 0 while looping backwards, so they keep their
     * array order and come before the plain ones. Example: interactive names [A, B] insert B and
     * then A, giving [A, B, face0, face1, ...]. emo_interact_id must have at least as many entries
     * as emo_interact.
     */
    private void getEmoList() {
        if (emoList == null || emoList.isEmpty()) {
            emoList = new ArrayList<>();
            String[] emoNames = getResources().getStringArray(R.array.emo_list);
            for (int i = 0; i < emoNames.length; i++) {
                emoList.add(new FaceBean(i, emoNames[i]));
            }
            String[] interactNames = getResources().getStringArray(R.array.emo_interact);
            int[] interactIds = getResources().getIntArray(R.array.emo_interact_id);
            for (int i = interactNames.length - 1; i >= 0; i--) {
                emoList.add(0, new FaceBean(3, interactIds[i], interactNames[i]));
            }
        }
    }

    /**
     * Requests one page of the room's online users. onlineList takes the same gift flag and routes
     * the result either to the gift panel's user list or to the online-user dialog. Nothing
     * happens after release, because the helper is null by then.
     */
    private void getOnlineListUser(boolean gift, boolean loadMore) {
        if (roomManagerHelper != null) {
            getP().loadOnlineList(gift, loadMore, roomManagerHelper.getRoomId());
        }
    }

    /**
     * True for room types 100 to 199. This flag switches off gift and car animations, tally
     * display and the newer-guide icon, and picks a different gift panel type.
     */
    private boolean isDanMuGame() {
        return roomType >= 100 && roomType < 200;
    }

    /**
     * Scrolls to the last row, using both the RecyclerView scroll and the layout manager's offset
     * scroll with offset 0, then hides the new-message button because the end is now in view.
     */
    private void moveMsgLast(LinearLayoutManager lm) {
        int size = chatAdapter.getData().size();
        int last = size - 1;
        vb.rvChat.scrollToPosition(last);
        lm.scrollToPositionWithOffset(last, 0);
        vb.tvNewMsg.setVisibility(View.GONE);
    }

    /**
     * Reads the EnterRoomEvent stored under "PARCELABLE1". It runs from initData and again from
     * onNewIntent, so a reused activity also performs the guide action.
     */
    private void parseIntent(Intent intent) {
        EnterRoomEvent event = intent.getParcelableExtra("PARCELABLE1");
        if (event != null) {
            checkGuide(event);
        }
    }

    /**
     * Takes the head of the queue and shows it, or marks the queue idle when it is empty. It is
     * only called after handleEnterMsg has created enterAnimList, either directly or from a
     * banner's completion callback.
     */
    private void playNextEnterAnim() {
        if (!enterAnimList.isEmpty()) {
            isEnterAnimating = true;
            RoomChatBean chatBean = enterAnimList.remove(0);
            startEnterAnim(chatBean);
        } else {
            isEnterAnimating = false;
        }
    }

    /**
     * Tears down everything the activity registered. Because isFinished is set first, the method
     * runs once only, and a later onDestroy then skips exitRoom. This also applies after the
     * message button, which releases without finishing. Any exception is caught, which means the
     * steps after the failing one do not run.
     */
    private void release() {
        try {
            if (isFinished) {
                return;
            }
            isFinished = true;
            // Detaches the room listener first so no room callbacks reach this activity while its
            // views are being cleared. Nulling the field then turns every guarded handler into a
            // no-op.
            if (roomManagerHelper != null) {
                roomManagerHelper.setRoomListener(null);
                roomManagerHelper = null;
            }
            if (emoInputView != null) {
                emoInputView.release();
            }
            LocalMusicPlayer.getInstance().setSongListener(null);

            // Undoes the registrations made at startup: the activity stack entry and the RxBus
            // subscription from initData.
            ActivityManager.getInstance().removeActivity(this);
            RxBus.getDefault().unregister(this);
            GarroLinGame.getInstance().closeGame();
            //清除动画
            if (vb != null) {
                vb.flCarAnim.removeAllViews();
                vb.sendGiftView.stopGiftAnim();
                // Removes the runnables posted on the lucky banner, the root layout and the
                // crystal view so none of them fire after teardown.
                if (luckyDelay != null) {
                    vb.llLuckyView.removeCallbacks(luckyDelay);
                }
                if (runnable != null) {
                    vb.flVoiceRoom.removeCallbacks(runnable);
                }
                if (crystalRun != null) {
                    vb.flCrystal.removeCallbacks(crystalRun);
                    crystalRun = null;
                }
            }
            // Clears the static listeners set in initData and setOnClickListener, which would
            // otherwise keep a reference to this activity.
            UserSession.getInstance().setBoolListener(null);
            ChatUiHelper.setCountCallback(null);
            //销毁游戏
            if (h5GameDialog != null) {
                h5GameDialog.clearGame();
            }
            if (musicRotateAnim != null) {
                musicRotateAnim.cancel();
            }
            cancelTimer();
            if (boxTimer != null) {
                boxTimer.cancel();
            }
            // The presenter's scale animation is cancelled only after the local listeners and timers
            // are stopped.
            getP().cancelScale();
            // Empties the entry queue so completion callbacks find nothing more to play, then
            // cancels any banner animators still running.
            if (enterAnimList != null) {
                enterAnimList.clear();
                isEnterAnimating = false;
            }
            if (animSetList != null) {
                for (AnimatorSet set : animSetList) {
                    set.cancel();
                }
            }
            if (bigSmallDialog != null) {
                bigSmallDialog.release();
            }
            // Drops pending resource downloads, releases the game room state and clears the shared
            // UI state.
            ResourceDownloader.clearPending();
            GameRoomManager.getInstance().release();
            UiUtils.clearAll();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Dispatches an in-room link by its tg value; unknown tags and a null link do nothing. Most
     * targets need the room helper; "sweetplate" goes straight to the presenter, and
     * "veRoomH5Game" needs link parameters.
     */
    private void roomLink(Link link) {
        if (link == null) {
            return;
        }
        if (TextUtils.equals(link.tg, "luckyInt")) {
            if (roomManagerHelper != null) {
                roomManagerHelper.sendLuckyInit();
            }
        } else if (TextUtils.equals(link.tg, "guessInt")) {
            if (roomManagerHelper != null) {
                roomManagerHelper.sendGuessInit();
            }
        } else if (TextUtils.equals(link.tg, "fruitSlot")) {
            if (roomManagerHelper != null) {
                Router.newIntent(context).putString("ID", roomManagerHelper.getRoomId()).to(FruitSlotActivity.class).launch();
            }
        } else if (TextUtils.equals(link.tg, "veRoomH5Game")) {
            if (link.pm != null) {
                showH5Game(link.pm);
            }
        } else if (TextUtils.equals(link.tg, "pkSquare")) {
            if (roomManagerHelper != null) {
                roomManagerHelper.requestPkSquare();
            }
        } else if (TextUtils.equals(link.tg, "sweetplate")) {
            getP().loadSweetDraw();
        } else if (TextUtils.equals(link.tg, "guessing")) {
            if (roomManagerHelper != null) {
                roomManagerHelper.sendGuessingSquare();
            }
        } else if (TextUtils.equals(link.tg, "rank")) {
            // For "rank", p2 is parsed as the top type and p3 as the day type, and each defaults
            // to 0. Example: p2 "2" with p3 "x" gives topType 2 and dayType 0, because the failed
            // parse comes after the successful one.
            int topType = 0, dayType = 0;
            if (link.pm != null) {
                try {
                    if (!TextUtils.isEmpty(link.pm.p2)) {
                        topType = Integer.parseInt(link.pm.p2);
                    }
                    if (!TextUtils.isEmpty(link.pm.p3)) {
                        dayType = Integer.parseInt(link.pm.p3);
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
            if (roomManagerHelper != null) {
                vb.roomRankView.showRank(dayType, topType, roomManagerHelper.getRoomId());
            }
        }
    }

    /**
     * Wires the static buttons once from initData. Most handlers go through roomManagerHelper, so
     * they stop working after release.
     */
    private void setOnClickListener() {
        vb.pkViewPersonal.setOnClickListener(v -> {
            if (roomManagerHelper != null) {
                roomManagerHelper.requestPkPanel(roomManagerHelper.getPkId());
            }
        });
        vb.pkView.setOnClickListener(v -> {
            if (roomManagerHelper != null) {
                roomManagerHelper.requestRoomPk();
            }
        });
        //消息提示
        ChatUiHelper.setCountCallback(count -> {
            if (count != null && vb != null) {
                ChatUiHelper.setBadgeCount(vb.tvMsgCount, count);
            }
        });
        //房间菜单
        vb.ivRoomMenu.setOnClickListener(view -> showMenuDialog());
        //房间礼物
        vb.iconRoomGift.setOnClickListener(view -> {
            if (roomManagerHelper != null) {
                // Loads the online list into the gift panel (gift = true) and opens the board
                // aimed at the room owner, using a fixed display name.
                getOnlineListUser(true, true);
                showGiftBoard(true, roomManagerHelper.getOwnerId() + "",
                        context.getString(R.string.ROOKA_APP_KEY_283));
            }
        });
        //公屏发言
        vb.tvSaySomething.setOnClickListener(v -> showChatInput(""));
        //房间关注
        vb.ivRoomAttend.setOnClickListener(v -> {
            // Sends the opposite of the current follow state: 1 to follow, 0 to unfollow.
            boolean follow = !RoomManager.getInstance().isFollowed();
            RoomManager.getInstance().sendFollow(follow ? 1 : 0);
        });
        //主播个人信息
        vb.llRoomerInfo.setOnClickListener(v -> {
            if (roomManagerHelper != null) {
                getP().openRoom(roomManagerHelper.roomInfo, roomManagerHelper.getRoomId());
            }
        });
        //在线人列表
        vb.tvOnlineCount.setOnClickListener(view -> getOnlineListUser(false, true));
        vb.flOnlinePeople.setOnClickListener(view -> getOnlineListUser(false, true));
        //上麦操作
        vb.ivRoomMic.setOnClickListener(view -> {
            if (roomManagerHelper != null) {
                // A banned seat gets a toast instead of a mic toggle.
                if (roomManagerHelper.isSeatBanned()) {
                    ToastHelper.show(context.getApplicationContext(), getString(R.string.ROOKA_APP_KEY_320));
                } else {
                    roomManagerHelper.toggleMic();
                }
            }
        });
        //发送表情
        vb.ivEmo.setOnClickListener(view -> {
            // The dialog is created on the first tap with its send callback and the shared emoji
            // list; later taps only refresh its page. Webp-animated faces are sent with type and
            // id, interactive ones as guess faces, and other kinds are not sent.
            getEmoList();
            if (emoDialog == null) {
                emoDialog = new EmoDialog(context).setEmoCallback(emo -> {
                    if (roomManagerHelper != null) {
                        if (emo.isWebpAnim()) {
                            roomManagerHelper.sendFace(emo.type, emo.id);
                        } else if (emo.isInteract()) {
                            roomManagerHelper.sendGuessFace(emo.id);
                        }
                    }
                });
                emoDialog.setEmoList(emoList);
            } else {
                emoDialog.refreshPage();
            }
            emoDialog.show();
        });
        //房间分享
        vb.ivRoomShare.setOnClickListener(view -> {
            if (roomManagerHelper != null) {
                // Share data is loaded asynchronously, and the dialog is shown from the callback.
                roomManagerHelper.loadShare(share -> new RoomShareDialog(context).showShare(share, roomManagerHelper.getRoomId()));
            }
        });
        //关闭房间
        vb.ivRoomClose.setOnClickListener(view -> {
            if (roomManagerHelper != null) {
                // Leaves the room and then finishes; finish runs release before the activity
                // closes.
                roomManagerHelper.exitRoom();
            }
            finish();
        });
        //message
        vb.ivRoomMsg.setOnClickListener(view -> {
            // Releases without finishing, then opens main tab 4. The activity stays on the stack
            // with its room listener detached, and onDestroy will later skip exitRoom.
            release();
            LinkRouter.openMainTab(context, 4);
        });
    }

    /**
     * Installs the listener through which RoomManager pushes room state. It is called from the
     * content fragment's loaded callback, so room updates start only after the fragment exists.
     * The three fields below are caches filled on first use.
     */
    private void setRoomDataListener() {
        roomManagerHelper.setRoomListener(new RoomListener() {

            private String seatStarFormat;
            private String[] diceNames;
            private String[] fingerNames;

            // 进场消息排队：自己的排最前，其他人最多排三条
            private void handleEnterMsg(RoomChatBean chatMsg) {
                if (chatMsg.isEnterMsg()) {
                    boolean isSelf = UserSession.getInstance().isSelf(chatMsg.getUserId());
                    if (enterAnimList == null) {
                        enterAnimList = new ArrayList<>();
                    }
                    if (isSelf) {
                        enterAnimList.add(0, chatMsg);
                    } else if (enterAnimList.size() < 3) {
                        enterAnimList.add(chatMsg);
                    }
                    if (!isEnterAnimating) {
                        playNextEnterAnim();
                    }
                }
            }

            @Override
            public void onSpeakerToggled(boolean isSpeaker) {
                // Losing the speaker role closes the screen.
                if (!isSpeaker) {
                    finish();
                }
            }

            @Override
            public void onPkInit(PkInitBean pkInit) {
                if (squareDialog != null) {
                    squareDialog.updatePkInit(pkInit);
                }
            }

            @Override
            public void onLuckyReward(LuckyRewardBean lucky) {
                // Shows the reward banner with coins and times filled into localized templates. A
                // pending hide is removed and reposted, so the banner stays for 5 s after the
                // latest reward.
                if (vb != null) {
                    vb.llLuckyView.setVisibility(View.VISIBLE);
                    vb.tvLuckyDiamonds.setText(AppUtils.replacePlaceholder(getString(R.string.ROOKA_APP_KEY_889), lucky.coins));
                    vb.tvLuckyHint.setText(AppUtils.replacePlaceholder(getString(R.string.ROOKA_APP_KEY_888), lucky.times));
                    if (luckyDelay != null) {
                        vb.llLuckyView.removeCallbacks(luckyDelay);
                    }
                    // Reuses the runnable if one still exists; it becomes null only after it has
                    // run.
                    if (luckyDelay == null) {
                        luckyDelay = () -> {
                            luckyDelay = null;
                            if (vb != null) {
                                vb.llLuckyView.setVisibility(View.GONE);
                            }
                        };
                    }
                    vb.llLuckyView.postDelayed(luckyDelay, 5000);
                }
            }

            @Override
            public void onOnlineCount(int seat) {
                // Asks for confirmation before taking the offered mic. Confirming accepts seat
                // "seat" for the current user's id.
                String content = getString(R.string.ROOKA_APP_KEY_308);
                String confirm = getString(R.string.ROOKA_APP_KEY_19);
                String cancel = getString(R.string.ROOKA_APP_KEY_29);
                TwoButtonDialog.create(context)
                        .setHintText(content)
                        .setButtonTexts(confirm, cancel)
                        .setSureListener(view -> RoomManager.getInstance().acceptMic(UserSession.getInstance().getUserInfo().userid, seat))
                        .show();
            }

            @Override
            public void onFaceReceived(FaceBean face) {
                // showFace needs the full emoji list to resolve the face, so the list is built
                // here if it is not built yet.
                if (contentFragment != null) {
                    getEmoList();
                    contentFragment.showFace(face, emoList);
                }
            }

            @Override
            public void onNoticeReceived(String content) {
                if (!TextUtils.isEmpty(content)) {
                    String confirm = getString(R.string.ROOKA_APP_KEY_19);
                    String cancel = getString(R.string.ROOKA_APP_KEY_29);
                    TwoButtonDialog.create(context)
                            .setHintText(content)
                            .setButtonTexts(confirm, cancel)
                            .setSureListener(view -> RoomManager.getInstance().sendJoin(true))
                            .show();
                }
            }

            @Override
            public void onPkPanel(PkPanelBean pkPanel) {
                // PK updates are skipped while a game dialog is open, so they do not stack on top
                // of it.
                if (GameRoomManager.getInstance().isAnyDialogShowing()) {
                    return;
                }
                showPkBoard(null, pkPanel);
            }

            @Override
            public void onRoomTypeLoaded(RoomTypeResult result) {
                // Opens RoomChangeSeatActivity with the loaded room-type result.
                Router.newIntent(context).putParcelable("PARCELABLE", result).to(RoomChangeSeatActivity.class).launch();
            }

            @Override
            public void onRoomPk(RoomPkBean pkBean) {
                if (GameRoomManager.getInstance().isAnyDialogShowing()) {
                    return;
                }
                showPkBoard(pkBean, null);
            }

            @Override
            public void onGuessingSquare(GuessingSquareBean square) {
                getP().onGuessingSquare(square);
            }

            @Override
            public void onSuper777Spin(Super777Bean bean) {
                // Any previous win dialog is closed. A new one is shown only while the lucky pan
                // dialog is on screen.
                if (winDialog != null) {
                    winDialog.dismissDialog();
                }
                if (luckyDialog != null && luckyDialog.isShowing()) {
                    winDialog = new WinDialog(context);
                    winDialog.showSuper777(bean);
                }
            }

            @Override
            public void onLinkOpened(Link link) {
                roomLink(link);
            }

            @Override
            public void onPkSquare(PkSquareBean pkSquare) {
                showPkSquareDialog(pkSquare);
            }

            @Override
            public void onListItemClick(ListItemBean item) {
                // Rebinds the open user card with the clicked item; the flag tells the card
                // whether the current user owns the room.
                if (roomUserDialog != null && roomUserDialog.isShowing() && roomManagerHelper != null) {
                    roomUserDialog.bindUser(item, UserSession.getInstance().isSelf(roomManagerHelper.getOwnerId()));
                }
                if (item != null) {
                    getP().updateListItem(item);
                }
            }

            // Gift broadcasts are dropped in danmu rooms, before setup has finished, while a game
            // dialog is open, and when they belong to another room id. Otherwise the gift view
            // always plays its basic animation.
            @Override
            public void onGiftSent(SendGiftBean sendGift) {
                if (isDanMuGame()) {
                    return;
                }
                if (vb == null || sendGift == null || roomManagerHelper == null) {
                    return;
                }
                if (GameRoomManager.getInstance().isAnyDialogShowing()) {
                    return;
                }
                if (sendGift.roomInfo == null || !TextUtils.equals(sendGift.roomInfo.roomid, roomManagerHelper.getRoomId())) {
                    return;
                }
                vb.sendGiftView.playGiftAnim(sendGift);
                if (isDanMuGame()) {
                    return;
                }
                // The full animation is played only for non-fun gifts and only when gift animation
                // is enabled in config. When the gift has animation data, the sender and receiver
                // avatars are copied onto it, and isAboutMe is true if the current user sent or
                // received the gift.
                if (sendGift.gift != null && !sendGift.gift.isFunGift() && AppConfigStore.getInstance().isGiftAnimEnabled()) {
                    if (sendGift.gift.animate != null) {
                        sendGift.gift.animate.fromAvt = sendGift.getFromAvatar();
                        sendGift.gift.animate.toAvt = sendGift.getToAvatar();
                        sendGift.gift.animate.isAboutMe = UserSession.getInstance().isSelf(sendGift.getFrom())
                                || UserSession.getInstance().isSelf(sendGift.getTo());
                    }
                    vb.sendGiftView.playAnim(sendGift.gift.animate);
                }
            }

            @Override
            public void onGuessingInit(GuessingInitBean guessing) {
                getP().onGuessingInit(guessing);
            }

            @Override
            public void onChatMessage(RoomChatBean chatMsg) {
                // Order matters here: the message is queued for the entry banner, then added to
                // the chat list (which may scroll), then launched as a scrolling danmu line if it
                // is one.
                if (vb == null || chatMsg == null) {
                    return;
                }
                handleEnterMsg(chatMsg);
                checkAndAddMsg(chatMsg);
                if (chatMsg.isDanMuMsg()) {
                    startDanMuMsgMove(chatMsg);
                }
            }

            @Override
            public void onMuteChanged(boolean isFollow) {
                if (roomManagerHelper != null) {
                    // For visitors who don't follow the room yet, the
                    // follow hint is scheduled 60 s later. Room info is read when the timer fires,
                    // so the hint shows the room as it is then.
                    if (!showAttendDialog && !roomManagerHelper.isRoomOwner() && !isFollow) {
                        // The flag is set before scheduling, so repeated callbacks within the 60 s
                        // do not queue more hints.
                        showAttendDialog = true;
                        timer(60 * 1000, () -> {
                            RoomInfoBean info = roomManagerHelper.getRoomInfo();
                            if (info != null) {
                                showAttendDialog(info.cover, info.name);
                            }
                        });
                    }
                }
            }

            @Override
            public void onGuessResult(GuessResult result) {
                // Results go to the Super777 dialog only if onSuper777Update has already created
                // it.
                if (bigSmallDialog != null) {
                    bigSmallDialog.showResult(result);
                }
            }

            @Override
            public void onToast(String msg) {
                // While the PK dialog is open, reloads the PK panel, passing the received string
                // as its id.
                if (pkDialog != null && pkDialog.isShowing() && roomManagerHelper != null) {
                    roomManagerHelper.requestPkPanel(msg);
                }
            }

            @Override
            public void onRoomClosed() {
                // Refreshes the PK square only while that dialog is showing.
                if (squareDialog != null && squareDialog.isShowing() && roomManagerHelper != null) {
                    roomManagerHelper.requestPkSquare();
                }
            }

            @Override
            public void onRewardList(List<RewardItemBean> rewards) {
                if (GameRoomManager.getInstance().isAnyDialogShowing()) {
                    return;
                }
                getCrystalTimerDialog().setRewards(rewards);
            }

            @Override
            public void onScoreUpdated(int seat, int type, int resultId) {
                // Results of 0 or less are ignored. The dice and finger-guessing name arrays are
                // loaded once and passed to the fragment for every seat animation.
                if (resultId <= 0) {
                    return;
                }
                if (contentFragment != null) {
                    if (diceNames == null) {
                        diceNames = getResources().getStringArray(R.array.emo_dice);
                    }
                    if (fingerNames == null) {
                        fingerNames = getResources().getStringArray(R.array.emo_finger_guessing);
                    }
                    contentFragment.showSeatFaceAnim(seat, type, resultId, diceNames, fingerNames);
                }
            }

            @Override
            public void onKickedOut() {
                // Keeps only the first chat row and drops the rest. Example: 20 rows become 1, and
                // an empty list stays empty.
                if (vb != null) {
                    vb.tvNewMsg.setVisibility(View.GONE);
                    List<RoomChatBean> list = new ArrayList<>();
                    if (!chatAdapter.getData().isEmpty()) {
                        list.add(chatAdapter.getData().get(0));
                    }
                    chatAdapter.setNewData(list);
                }
            }

            @Override
            public void onRelationUpdated(RoomRelationBean relation) {
                showAttend();
            }

            @Override
            public void onRefresh() {
                if (pkDialog != null && pkDialog.isShowing() && roomManagerHelper != null) {
                    roomManagerHelper.requestRoomPk();
                }
            }

            @Override
            public void onRedPackageInfo(RedPackageInfoBean redPackage) {
                // Shows or hides the red-package icon, then searches the chat list from the newest
                // row backwards for the message with lastHongbaoid. The first match gets status 1
                // and only that row is redrawn. Any exception in this block is caught and ignored.
                if (redPackage == null) {
                    return;
                }
                try {
                    showRedPackage(redPackage);
                    List<RoomChatBean> msgData = chatAdapter.getData();
                    int size = msgData.size();
                    for (int i = size - 1; i >= 0; i--) {
                        if (TextUtils.equals(redPackage.lastHongbaoid, msgData.get(i).body.getRedPackageId())) {
                            msgData.get(i).body.hongbao.status = 1;
                            chatAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }

            @Override
            public void onMicStateUpdated(int seat, boolean unlocked) {
                // A seat above 0 shows the mic and emoji buttons, with the mic icon reflecting the
                // unlocked state. Otherwise local music stops and both buttons are hidden.
                if (vb != null) {
                    if (seat > 0) {
                        vb.ivRoomMic.setVisibility(View.VISIBLE);
                        vb.ivEmo.setVisibility(View.VISIBLE);
                        if (unlocked) {
                            vb.ivRoomMic.setImageResource(R.drawable.icon_room_mic);
                        } else {
                            vb.ivRoomMic.setImageResource(R.drawable.icon_room_mic_my_ban);
                        }
                    } else {
                        LocalMusicPlayer.getInstance().stop();
                        vb.ivRoomMic.setVisibility(View.GONE);
                        vb.ivEmo.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onRoomInfo(RoomInfoBean room) {
                // Applies the seat layout first, then the grade, name, cover, background and
                // displayed id, and passes the room to the presenter.
                if (vb != null && room != null) {
                    showSeatStyle(room.roomType);
                    updateRoomGrade(room.grade);
                    vb.tvRoomName.setText(room.name);
                    ILFactory.getLoader().loadCircleSkipMemory(room.cover, vb.ivRoomHead);
                    vb.ivRoomBg.playUrl(room.backs, true, null);
                    vb.tvRoomId.setText(getString(R.string.ids) + room.getShowId());
                    getP().updateRoom(room);
                }
            }

            @Override
            public void onChatHistory(List<RoomChatBean> list) {
                // History is appended and the scroll is posted so it runs after the adapter has
                // laid out the new rows. The target index is fixed at the count right after
                // appending.
                if (vb != null && list != null) {
                    chatAdapter.addData(list);
                    int size = chatAdapter.getItemCount();
                    if (size > 0) {
                        vb.rvChat.post(() -> {
                            if (vb != null) {
                                vb.rvChat.scrollToPosition(size - 1);
                            }
                        });
                    }
                }
            }

            @Override
            public void onDisconnected() {
                try {
                    // Pausing the rotation and hiding the music bar and game icons leave nothing
                    // animating over the emptied chat.
                    if (vb != null) {
                        // Clearing the room state resets all room visuals and empties the chat list.
                        UiUtils.clearAll();
                        startPlayAnim(false);
                        vb.llMusicSmall.setVisibility(View.GONE);
                        vb.llH5Game.removeAllViews();
                        vb.sendGiftView.reset();
                        chatAdapter.setNewData(null);
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }

            @Override
            public void onRoleInfo(RoleInfoBean info) {
                // Refreshes the open user card's role data, then the follow / call-fans buttons.
                if (vb != null && info != null) {
                    if (roomUserDialog != null && roomUserDialog.isShowing()) {
                        roomUserDialog.setRoleInfo(info);
                    }
                    showAttend();
                }
            }

            @Override
            public void onGuessingAccepted(GuessingAcceptBean accepted) {
                getP().onGuessingAccept(accepted);
            }

            @Override
            public void onSuper777Result(Super777Bean resultBean) {
                showLuckyPanDialog(resultBean);
            }

            @Override
            public void onCrystalOpened(CrystalOpenBean bean) {
                if (GameRoomManager.getInstance().isAnyDialogShowing()) {
                    return;
                }
                getCrystalTimerDialog().showCrystal(bean);
            }

            @Override
            public void onUserListUpdated(List<UserInfoBean> users) {
                // Shows up to three avatars from the front of the list. Example: two users show
                // slots 1 and 2 and hide slot 3. A null or empty list returns early and leaves the
                // previous avatars in place.
                if (vb == null) {
                    return;
                }
                if (users == null || users.isEmpty()) {
                    return;
                }
                ILFactory.getLoader().loadCircle(users.get(0).avatar, vb.ivPeople1);
                if (users.size() > 1) {
                    ILFactory.getLoader().loadCircle(users.get(1).avatar, vb.ivPeople2);
                    vb.ivPeople2.setVisibility(View.VISIBLE);
                    if (users.size() > 2) {
                        vb.ivPeople3.setVisibility(View.VISIBLE);
                        ILFactory.getLoader().loadCircle(users.get(2).avatar, vb.ivPeople3);
                    } else {
                        vb.ivPeople3.setVisibility(View.GONE);
                    }
                } else {
                    vb.ivPeople2.setVisibility(View.GONE);
                    vb.ivPeople3.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPkAnimation(RoomPkAnimBean anim) {
                // Closes the PK dialog, rings the two cover avatars, and plays the PK start SVGA
                // between them. Pausing in onRepeat stops the animation after its first pass. The
                // overlay is hidden after 2 s whatever state the animation is in.
                if (vb == null || anim == null) {
                    return;
                }
                if (pkDialog != null) {
                    pkDialog.dismissDialog();
                }
                vb.ivPkGoingLeft.setBackground(DrawableUtils.strokeCircle(AppUtils.dipToPx(1),
                        Color.parseColor("#DB3CB5")));
                vb.ivPkGoingRight.setBackground(DrawableUtils.strokeCircle(AppUtils.dipToPx(1),
                        Color.parseColor("#4586EC")));
                ILFactory.getLoader().loadCircleSkipMemory(anim.fromCover, vb.ivPkGoingLeft);
                ILFactory.getLoader().loadCircleSkipMemory(anim.toCover, vb.ivPkGoingRight);
                SvgLoader.getInstance().play(SvgBean.build(ResourceConfig.getRemotePath("pk_start.svga",
                        "others")), vb.svgPkGoing);
                vb.svgPkGoing.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onRepeat() {
                        vb.svgPkGoing.pauseAnimation();
                    }

                    @Override
                    public void onStep(int i, double v) {

                    }
                });
                vb.flPkGoingAnim.setVisibility(View.VISIBLE);
                timer(2000, () -> {
                    if (vb != null) {
                        vb.flPkGoingAnim.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onSeatsUpdated(List<RoomSeatBean> seats) {
                if (vb != null) {
                    vb.sendGiftView.setSeatList(seats);
                }
                if (contentFragment != null) {
                    contentFragment.updatePlayerInfo(seats);
                }
            }

            @Override
            public void onSuper777Update(Super777Bean bean) {
                // The dialog is created on the first update and kept, so onGuessResult can forward
                // results to it later.
                if (bigSmallDialog == null) {
                    bigSmallDialog = new Super777Dialog(context);
                }
                bigSmallDialog.bindData(bean);
            }

            @Override
            public void onTimerTick(int timer) {
                // Only this callback switches to the UI thread itself before touching the
                // fragment.
                runOnUiThread(() -> {
                    if (contentFragment != null) {
                        contentFragment.onSpeaker(timer);
                    }
                });
            }

            @Override
            public void onPlayUpdated(RoomPlayBean play) {
                // Each non-null section of the play data updates its own widget; sections that are
                // absent leave the previous state on screen.
                if (vb == null || play == null) {
                    return;
                }
                if (play.grade != null) {
                    updateRoomGrade(play.grade);
                }
                if (play.hongbao != null) {
                    showRedPackage(play.hongbao);
                }
                if (play.pkValue != null) {
                    if (pkDialog != null && pkDialog.isShowing()) {
                        pkDialog.onPkValueChanged(play.pkValue);
                    }
                }
                if (!isDanMuGame() && play.roomTally != null) {
                    // When the tally is shown, the menu dialog is closed, and the "need" count is
                    // written only for the room owner. Type 1 and type 2 get their own icons;
                    // other types keep whatever icon was set before.
                    if (play.roomTally.showSeatStar()) {
                        // Type 1 tallies get the first tally help text, other types the second.
                        vb.tvSeatStar.setOnClickListener(view -> getP().loadTallyHelp(play.roomTally.type == 1));
                        if (menuDialog != null) {
                            menuDialog.dismissDialog();
                        }
                        if (UserSession.getInstance().isSelf(RoomManager.getInstance().getOwnerId())) {
                            vb.tvSeatStar.setText(AppUtils.formatCount(play.roomTally.need));
                        }
                        vb.tvSeatStar.setVisibility(View.VISIBLE);
                        int type = play.roomTally.type;
                        if (type == 1) {
                            vb.tvSeatStar.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,
                                    R.drawable.icon_gift_count_timer), null, null, null);
                        } else if (type == 2) {
                            vb.tvSeatStar.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,
                                    R.drawable.icon_gift_count_single), null, null, null);
                        }
                    } else {
                        vb.tvSeatStar.setVisibility(View.GONE);
                    }
                }
                // A newer crystal update replaces the pending one, and the view is refreshed 1 s
                // later. Progress scales the bar height up to 28 dp; example: progress 0.5 gives
                // half of dipToPx(28). Levels 1 to 3 pick the icon colors, and any other level
                // keeps the previous icons. Without a crystal the view turns INVISIBLE, so it
                // keeps its space.
                if (play.crystal != null) {
                    if (crystalRun != null) {
                        vb.flCrystal.removeCallbacks(crystalRun);
                    }
                    crystalRun = () -> {
                        if (vb == null) {
                            return;
                        }
                        CrystalInfoBean crystal = play.crystal;
                        if (crystal != null && crystal.hasCrystal()) {
                            vb.flCrystal.setVisibility(View.VISIBLE);
                            int maxHeight = AppUtils.dipToPx(28);
                            ViewGroup.LayoutParams lp = vb.flCrystalProgress.getLayoutParams();
                            float progress = crystal.getProgress();
                            getP().animateScale(progress, vb.flCrystal);
                            lp.height = (int) (maxHeight * progress);
                            vb.flCrystalProgress.setLayoutParams(lp);
                            switch (crystal.level) {
                                case 1:
                                    vb.ivCrystal.setImageResource(R.drawable.icon_room_crystal_blue_fill);
                                    vb.ivCrystalLevel.setImageResource(R.drawable.icon_room_crystal_blue_empty);
                                    break;
                                case 2:
                                    vb.ivCrystal.setImageResource(R.drawable.icon_room_crystal_orange_fill);
                                    vb.ivCrystalLevel.setImageResource(R.drawable.icon_room_crystal_orange_empty);
                                    break;
                                case 3:
                                    vb.ivCrystal.setImageResource(R.drawable.icon_room_crystal_red_fill);
                                    vb.ivCrystalLevel.setImageResource(R.drawable.icon_room_crystal_red_empty);
                                    break;
                            }
                            getP().updateCrystal(crystal);
                            vb.flCrystal.setOnClickListener(v -> {
                                if (roomManagerHelper != null) {
                                    getP().loadCrystalInfo(true, roomManagerHelper.getRoomId());
                                }
                            });
                        } else {
                            vb.flCrystal.setVisibility(View.INVISIBLE);
                        }
                    };
                    vb.flCrystal.postDelayed(crystalRun, 1000);
                }
                // With a box, the background and image are set and the countdown starts; without
                // one the box is hidden.
                if (play.boxs != null) {
                    if (play.boxs.hasBox()) {
                        vb.tvBoxTime.setBackground(DrawableUtils.gradient(Color.parseColor("#FF8A4B"),
                                Color.parseColor("#FC3204"), AppUtils.dipToPx(10)));
                        ILFactory.getLoader().loadNet(vb.ivBox, play.boxs.boxs, ILoader.Options.defaultCenterOptions());
                        startBoxTimer(play.boxs.boxid, play.boxs.otime, play.boxs.num);
                        vb.flBox.setVisibility(View.VISIBLE);
                    } else {
                        vb.flBox.setVisibility(View.GONE);
                    }
                }
                if (play.veRoomPk != null) {
                    vb.pkView.setData(play.veRoomPk);
                }
                if (play.pkPanel != null) {
                    vb.pkViewPersonal.setData(play.pkPanel);
                }
                // An empty valueStr hides the reward board. Otherwise the board shows the text and
                // opens its link through roomLink when tapped.
                if (play.board != null) {
                    if (TextUtils.isEmpty(play.board.valueStr)) {
                        vb.llRoomReward.setVisibility(View.GONE);
                    } else {
                        vb.llRoomReward.setVisibility(View.VISIBLE);
                        vb.tvRoomReward.setText(play.board.valueStr);
                        vb.llRoomReward.setOnClickListener(v -> roomLink(play.board.link));
                    }
                }
                if (contentFragment != null) {
                    if (!TextUtils.isEmpty(play.st)) {
                        contentFragment.updatePlayData(play.st);
                    }
                    contentFragment.showMovie(play.playVideo);
                }
                // An online count of 0 or below leaves the last shown value.
                if (play.nu > 0) {
                    vb.tvOnlineCount.setText(String.valueOf(play.nu));
                }
                // Rebuilds the game icon row: 40 dp icons with a 10 dp spacer between neighbours.
                // Example: 3 games give icon, spacer, icon, spacer, icon, which is 5 children. A
                // null list leaves the row unchanged; an empty list clears and hides it.
                if (play.meGames != null) {
                    if (!play.meGames.isEmpty()) {
                        vb.llH5Game.removeAllViews();
                        int size = play.meGames.size();
                        if (size > 0) {
                            vb.llH5Game.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(AppUtils.dipToPx(40),
                                    AppUtils.dipToPx(40));
                            for (int i = 0; i < size; i++) {
                                H5GameBean game = play.meGames.get(i);
                                ImageView iconView = new ImageView(context);
                                iconView.setLayoutParams(iconLp);
                                ILFactory.getLoader().loadNet(iconView, game.ico, ILoader.Options.defaultCenterOptions());
                                iconView.setOnClickListener(v -> {
                                    if (game.link != null && game.link.pm != null) {
                                        showH5Game(game.link.pm);
                                    }
                                });
                                vb.llH5Game.addView(iconView);
                                if (size > 1) {
                                    if (i < size - 1) {
                                        View emptyView = new View(context);
                                        LinearLayout.LayoutParams emptyLp = new LinearLayout.LayoutParams(AppUtils.dipToPx(10),
                                                1);
                                        emptyView.setLayoutParams(emptyLp);
                                        vb.llH5Game.addView(emptyView);
                                    }
                                }
                            }
                        } else {
                            vb.llH5Game.setVisibility(View.GONE);
                        }
                    } else {
                        vb.llH5Game.removeAllViews();
                        vb.llH5Game.setVisibility(View.GONE);
                    }
                }
                // Closing the lucky pan feature also dismisses its dialog if it exists.
                if (play.isOpenLucky()) {
                    vb.ivLuckyPan.setVisibility(View.VISIBLE);
                    vb.ivLuckyPan.setOnClickListener(view -> {
                        if (roomManagerHelper != null) {
                            roomManagerHelper.requestLuckyPan();
                        }
                    });
                } else {
                    vb.ivLuckyPan.setVisibility(View.GONE);
                    if (luckyDialog != null) {
                        luckyDialog.dismissDialog();
                    }
                }
                if (play.isOpenGuessing()) {
                    vb.ivRoomGuess.setVisibility(View.VISIBLE);
                    vb.ivRoomGuess.setOnClickListener(view -> {
                        if (roomManagerHelper != null) {
                            roomManagerHelper.sendGuessingSquare();
                        }
                    });
                } else {
                    vb.ivRoomGuess.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGuessingCartoon(GuessingCartoonBean cartoon) {
                getP().onGuessingCartoon(cartoon);
            }

            @Override
            public void onSystemMessage(RoomChatBean chatMsg) {
                // System messages only feed the entry-banner queue; they are not added to the chat
                // list.
                handleEnterMsg(chatMsg);
            }

            @Override
            public void onRoomReset() {
                // Refreshes the lucky pan only while its dialog is showing.
                if (luckyDialog != null && luckyDialog.isShowing() && roomManagerHelper != null) {
                    roomManagerHelper.requestLuckyPan();
                }
            }

            @Override
            public void onUserJoined(long star, String seatName) {
                if (vb != null) {
                    if (star == 0 && TextUtils.isEmpty(seatName)) {
                        vb.tvSeatStar.setVisibility(View.GONE);
                    } else {
                        vb.tvSeatStar.setVisibility(View.VISIBLE);
                        if (star > 0) {
                            if (TextUtils.isEmpty(seatStarFormat)) {
                                seatStarFormat = getString(R.string.seat_star);
                            }
                            vb.tvSeatStar.setText(AppUtils.fillPlaceholders(seatStarFormat, AppUtils.formatCount(star),
                                    seatName));
                        } else {
                            vb.tvSeatStar.setText(seatName);
                        }
                    }
                }
            }

            @Override
            public void onGiftSendResult(SendGiftBean sendGift, int seat) {
                if (contentFragment != null) {
                    contentFragment.startDestinationAnim(sendGift, seat, vb.flCarAnim, getAnimSetList());
                }
            }

            @Override
            public void onGameLinkResult(Link link, GarroLinResult result) {

            }

            @Override
            public void onSeatChanged(RoomSeatBean userSeat) {
                if (contentFragment != null) {
                    contentFragment.updateSeatInfo(userSeat);
                }
            }

            @Override
            public void onJoinApplyResult(ApplyJoinRoomResult result) {
                if (result != null) {
                    ApplyJoinRoomDialog dialog = new ApplyJoinRoomDialog(context);
                    dialog.bindResult(result);
                }
            }

            @Override
            public void onBannersUpdated(List<ActivityBannerBean> banners) {
                if (vb != null && banners != null) {
                    if (UserSession.getInstance().isEmailLogin() || banners.isEmpty()) {
                        vb.llBanner.setVisibility(View.GONE);
                    } else {
                        vb.llBanner.setVisibility(View.VISIBLE);
                        if (bannerAdapter == null) {
                            bannerAdapter = new RoomBannerAdapter(context, vb.vpBanner, vb.llBannerDot);
                            vb.vpBanner.setAdapter(bannerAdapter);
                            bannerAdapter.setListener(link -> LinkRouter.handleLink(context, link));
                        }
                        bannerAdapter.addData(banners);
                    }
                }
            }

            @Override
            public void onUserLeft(String roomId, long userId) {
                // Sent for a tapped user (RoomManager.notifyRoomStatus); addFriend loads their card.
                getP().addFriend(roomId, userId);
            }
        });
    }

    /**
     * Applies backgrounds and fixed styling once at startup, pads the content below the status
     * bar, and hooks the music bar to the local player. The two corner arrays mirror each other,
     * so the rounded side of the music bar flips for the Arabic locale.
     */
    private void setViewBg() {
        vb.tvOnlineCount.setBackground(DrawableUtils.roundRect(Color.parseColor("#22000000"), AppUtils.dipToPx(8)));
        vb.flVoiceRoom.setBackground(DrawableUtils.gradientRect(Color.parseColor("#30297E"),
                Color.parseColor("#45276A"), 0f));
        vb.tvRoomLevel.setBackground(DrawableUtils.gradient(Color.parseColor("#79F261"),
                Color.parseColor("#18F285"), AppUtils.dipToPx(7)));
        vb.tvRoomLevel.setOnClickListener(view -> {
            Router.newIntent(context).putString("ID", RoomManager.getInstance().getRoomId()).to(RoomLevelActivity.class).launch();
        });
        vb.llRoomContent.setPadding(0, AppUtils.getStatusBarHeight(context), 0, 0);
        vb.tvSaySomething.setBackground(DrawableUtils.roundRect(Color.parseColor("#33000000"), AppUtils.dipToPx(18)));
        vb.llRoomerInfo.setBackground(DrawableUtils.roundRect(Color.parseColor("#33000000"), AppUtils.dipToPx(17)));
        vb.llRoomReward.setBackground(DrawableUtils.gradientRect(Color.parseColor("#A184FF"),
                Color.parseColor("#7E56FF"), AppUtils.dipToPx(10)));
        int dp30 = AppUtils.dipToPx(30);
        if (LanguageChangeHelper.getHelper().isArbLocale()) {
            vb.llMusicSmall.setBackground(DrawableUtils.roundCorners(Color.parseColor("#33ffffff")
                    , new float[]{0, 0, dp30, dp30, dp30, dp30, 0, 0}));
        } else {
            vb.llMusicSmall.setBackground(DrawableUtils.roundCorners(Color.parseColor("#33ffffff")
                    , new float[]{dp30, dp30, 0, 0, 0, 0, dp30, dp30}));
        }
        vb.llMusicSmall.setOnClickListener(view -> LocalMusicPlayer.getInstance().playFromCurrent());
        vb.llMusicSmall.setVisibility(View.GONE);
        vb.ivMusicHead.setBackground(DrawableUtils.strokeRound(0, Color.parseColor("#160D2C")
                , AppUtils.dipToPx(5)));
        // Shows the current song state immediately, then listens for changes; release clears this
        // listener.
        showSongStatus(LocalMusicPlayer.getInstance().getCurrentSong());
        LocalMusicPlayer.getInstance().setSongListener(this::showSongStatus);
    }

    /**
     * Reacts only to messages that start with "@" followed by the current user's nickname, which
     * also matches longer names that share that prefix. Tapping the notice scrolls to the newest
     * such message, found by searching from the end.
     */
    private void showAitMe(String msg) {
        if (TextUtils.isEmpty(msg) || !msg.startsWith("@".concat(UserSession.getInstance().getUserInfo().nickname))) {
            return;
        }
        vb.tvAitNotice.setVisibility(View.VISIBLE);
        vb.tvAitNotice.setOnClickListener(view -> {
            vb.tvAitNotice.setVisibility(View.GONE);
            List<RoomChatBean> list = chatAdapter.getData();
            int size = list.size();
            for (int i = size - 1; i >= 0; i--) {
                RoomChatBean chatBean = list.get(i);
                if (chatBean.isUserMsg() && chatBean.body.txt.startsWith("@".concat(UserSession.getInstance().getUserInfo().nickname))) {
                    vb.rvChat.scrollToPosition(i);
                    break;
                }
            }
        });
    }

    /**
     * The owner never sees the follow button; the call-fans button is shown based on a per-user
     * daily flag stored under "CALL_FANS" plus the user id. Visitors see the follow icon that
     * matches their current follow state and never see call-fans.
     */
    private void showAttend() {
        if (roomManagerHelper != null) {
            if (roomManagerHelper.isRoomOwner()) {
                vb.ivRoomAttend.setVisibility(View.GONE);
                String key = "CALL_FANS" + UserSession.getInstance().getUserInfo().userid;
                callFans(!ChatUiHelper.checkDailyFlag(context, key, false));
            } else {
                vb.ivRoomAttend.setVisibility(View.VISIBLE);
                vb.ivCallFans.setVisibility(View.GONE);
                if (roomManagerHelper.isFollowed()) {
                    vb.ivRoomAttend.setImageResource(R.drawable.icon_room_attend_cancel);
                } else {
                    vb.ivRoomAttend.setImageResource(R.drawable.icon_room_attend);
                }
            }
        }
    }

    private void showAttendDialog(String cover, String name) {
        if (attendHintDialog == null) {
            attendHintDialog = new RoomAttendHintDialog(context);
        }
        // Clearing the flag lets a later onMuteChanged schedule a new hint.
        showAttendDialog = false;
        attendHintDialog.showUser(cover, name);
    }

    private void showChatInput(String hint) {
        if (emoInputView != null) {
            // Opens the input overlay with the given hint and the room's current danmu price.
            emoInputView.show(hint, RoomManager.getInstance().getDanmuPrice());
        }
    }

    private void showGiftBoard(boolean gift, String userId, String nickname) {
        if (roomManagerHelper != null) {
            // 弹幕游戏房与普通房使用不同的礼物面板类型
            vb.sendGiftView.showGifts(gift, isDanMuGame() ? 11 : 3,
                    userId, nickname, roomManagerHelper.getRoomId());
            // The online list and the room info dialog are closed whenever the board opens.
            if (onlineUserDialog != null) {
                onlineUserDialog.dismissDialog();
            }
            getP().dismissRoomDialog();
        }
    }

    /**
     * The dismiss listener is attached only once, when the dialog is created. After a dismissal
     * the game is cleared 10 s later; reopening within that time cancels the clear, so the loaded
     * game survives a quick close and reopen.
     */
    private void showH5Game(LinkPm pm) {
        if (h5GameDialog == null) {
            h5GameDialog = new RoomH5GameDialog(context);
            h5GameDialog.setDismissListener(() -> {
                if (runnable == null) {
                    runnable = () -> {
                        runnable = null;
                        h5GameDialog.clearGame();
                    };
                }
                vb.flVoiceRoom.postDelayed(runnable, 10 * 1000);
            });
        }
        if (runnable != null) {
            vb.flVoiceRoom.removeCallbacks(runnable);
        }
        h5GameDialog.loadGame(pm, RoomManager.getInstance().getRoomId());
    }

    /**
     * @param bean 房间中奖数据
     */
    private void showLuckyPanDialog(Super777Bean bean) {
        if (luckyDialog == null) {
            luckyDialog = new LuckyPanDialog(context);
        }
        if (roomManagerHelper != null) {
            if (bean.help == null) {
                // Fills in a missing help text from the room's lucky rule before binding.
                bean.help = roomManagerHelper.getLuckyRule();
            }
        }
        luckyDialog.bindData(bean);
        luckyDialog.show();
    }

    /**
     * Creates the menu dialog once with its action callbacks and a handler for link items that
     * routes the link and closes the menu. The menu state is refreshed on every call from the room
     * flags: danmu mode, owner, manager and seat star.
     */
    private void showMenuDialog() {
        if (menuDialog == null) {
            menuDialog = new RoomMenuDialog(context);
            menuDialog.setCallbacks(new RoomMenuDialog.RoomMenuCallback() {
                @Override
                public void onVoiceToggle() {
                    // The voice toggle and the broadcast action both clear the shared UI state.
                    UiUtils.clearAll();
                }

                @Override
                public void onBroadcast() {
                    UiUtils.clearAll();
                }

                @Override
                public void onEventOpen() {
                    BigGiftAnimManager.getInstance().clear();
                }

                @Override
                public void onMusicOpen() {
                    showMusicDialog();
                }

                @Override
                public void onClearMessages() {
                    if (roomManagerHelper != null) {
                        roomManagerHelper.sendClear();
                    }
                }

                @Override
                public void onBlacklistOpen() {
                    if (roomManagerHelper != null) {
                        new BlacklistDialog(context).openForRoom(roomManagerHelper.getRoomId());
                    }
                }

                @Override
                public void onRedPackageOpen() {
                    showRedPackageDialog();
                }
            }, menuItem -> {
                LinkRouter.handleLink(context, menuItem.link);
                menuDialog.dismissDialog();
            });
        }
        if (roomManagerHelper != null) {
            menuDialog.setMenuState(isDanMuGame(), roomManagerHelper.isRoomOwner(), roomManagerHelper.isManager(),
                    roomManagerHelper.showSeatStar());
        }
    }

    private void showMusicDialog() {
        if (roomManagerHelper != null) {
            // Only users on the mic can start the music player; everyone else gets a toast.
            if (roomManagerHelper.isOnMic()) {
                LocalMusicPlayer.getInstance().playFromCurrent();
            } else {
                ToastHelper.show(context.getApplicationContext(), getString(R.string.ROOKA_APP_KEY_947));
            }
        }
    }

    /**
     * A RoomPkBean takes priority over a panel bean, and it needs the room helper for the PK rule.
     * If both are null, nothing is shown.
     */
    private void showPkBoard(RoomPkBean pkBean, PkPanelBean pkPanel) {
        if (pkDialog == null) {
            pkDialog = new RoomPkDialog(context);
        }
        if (pkBean != null) {
            if (roomManagerHelper != null) {
                pkDialog.bindRoomPk(roomManagerHelper.getRoomPkRule(), pkBean);
                pkDialog.show();
            }
        } else if (pkPanel != null) {
            pkDialog.bindPkPanel(pkPanel);
            pkDialog.show();
        }
    }

    private void showPkSquareDialog(PkSquareBean pkSquare) {
        if (squareDialog == null) {
            squareDialog = new PkSquareDialog(context);
        }
        squareDialog.bindData(pkSquare);
    }

    private void showRedPackage(RedPackageInfoBean redPackage) {
        if (redPackage != null && redPackage.hasRedPackage()) {
            vb.ivRedPackage.setVisibility(View.VISIBLE);
            // Tapping hides the icon before opening the package, so a second tap cannot open it
            // again.
            vb.ivRedPackage.setOnClickListener(view -> {
                vb.ivRedPackage.setVisibility(View.GONE);
                if (roomManagerHelper != null) {
                    roomManagerHelper.openRedPackage(context, redPackage);
                }
            });
        } else {
            vb.ivRedPackage.setVisibility(View.GONE);
        }
    }

    private void showRedPackageDialog() {
        if (roomManagerHelper != null) {
            new RedPacketDialog(context).open(1, roomManagerHelper.getRoomId());
        }
    }

    /**
     * Type 0 is treated as 3, and an unchanged type returns early, so the fragment rebuilds its
     * seats only on a real change. The boss background is shown only for type 3.
     */
    private void showSeatStyle(int newType) {
        if (newType == 0) {
            newType = 3;
        }
        if (roomType == newType) {
            return;
        }
        roomType = newType;
        vb.llFunction.setVisibility(View.VISIBLE);
        vb.tvOnlineCount.setVisibility(View.VISIBLE);
        if (roomType == 3) {
            vb.ivBossBg.setVisibility(View.VISIBLE);
        } else {
            vb.ivBossBg.setVisibility(View.GONE);
        }
        contentFragment.showSeat(roomType);
    }

    private void showSongStatus(LocalSongBean song) {
        // No song means the music bar is hidden, the rotation is paused, and the room is told
        // music is off.
        if (song == null) {
            vb.llMusicSmall.setVisibility(View.GONE);
            startPlayAnim(false);
            if (roomManagerHelper != null) {
                roomManagerHelper.setMusicState(false);
            }
        } else {
            if (vb == null) {
                return;
            }
            vb.llMusicSmall.setVisibility(View.VISIBLE);
            ILFactory.getLoader().loadCircle(UserSession.getInstance().getUserInfo().avatar, vb.ivMusicHead);
            vb.tvMusicName.setText(song.name);
            startPlayAnim(song.isPlay);
        }
    }

    /**
     * 弹幕vip消息
     */
    private void startDanMuMsgMove(RoomChatBean chatMsg) {
        // Each danmu message gets its own inflated view. It is placed in lane msgPos % 4, each
        // lane 34 dp lower; example: msgPos 5 gives lane 1, a 34 dp top margin. The view slides
        // from one screen width right to one screen width left over 10 s and is removed when the
        // slide ends.
        if (chatMsg == null) {
            return;
        }
        View contentView = ChatUiHelper.inflateLayout(context, com.chat.rooka.R.layout.view_ss_vip_msg_move);
        ViewSsVipMsgMoveBinding ivb = ViewSsVipMsgMoveBinding.bind(contentView);
        ivb.llItem1.setBackground(DrawableUtils.roundRect(Color.parseColor("#b3000000"), AppUtils.dipToPx(14)));
        setTextDirection(ivb.tvTxt1);
        if (chatMsg.body.userInfo != null) {
            ILFactory.getLoader().loadCircle(chatMsg.body.userInfo.avatar, ivb.ivHead1);
            String user = String.valueOf(chatMsg.body.userInfo.userid);
            ivb.tvTxt1.setTextColor(Color.WHITE);
            ivb.llItem1.setOnClickListener(view -> {
                ChatServiceProxy.openUserInfo(context, user);
            });
        }
        ivb.tvTxt1.setText(chatMsg.body.txt);
        LinearLayout.LayoutParams msgLp = (LinearLayout.LayoutParams) ivb.llItem1.getLayoutParams();
        msgLp.topMargin = msgPos % 4 * AppUtils.dipToPx(34);
        ivb.llItem1.setLayoutParams(msgLp);
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X, screenWidth, -screenWidth)
                .setDuration(10000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isFinished && vb != null) {
                    vb.flDanMuMsg.removeView(contentView);
                }
            }
        });
        animator.start();
        vb.flDanMuMsg.addView(contentView);
        msgPos++;
    }

    /**
     * @param chatBean 进入房间消息
     */
    private void startEnterAnim(RoomChatBean chatBean) {
        // Has two independent parts: an optional car or fame animation over flCarAnim, and the
        // entry banner in flEnterRoom. The queue moves on only when the banner completes, whether
        // by SVGA finish, loader skip, error or fade-out end. A null bean or body returns without
        // advancing the queue.
        if (vb == null || chatBean == null || chatBean.body == null) {
            return;
        }
        boolean hasCarAnim = chatBean.body.hasCarAnim();
        if (!isDanMuGame() && AppConfigStore.getInstance().isCarAnimEnabled()) {
            if (chatBean.body.animate != null) {
                chatBean.body.animate.isCar = true;
            }
            if (chatBean.body.isNeedHeadCarAnim()) {
                if (chatBean.body.userInfo != null) {
                    chatBean.body.animate.iconDir = chatBean.body.userInfo.avatar;
                    chatBean.body.animate.text = chatBean.body.userInfo.nickname;
                    startWeekStarCar(chatBean.body.animate);
                }
            } else {
                if (chatBean.body.isFameAnim()) {
                    FameEnterRoomView fameView = new FameEnterRoomView(context);
                    AnimationBean bean = new AnimationBean();
                    bean.famousLevel = chatBean.body.famousLevel;
                    bean.famousRank = chatBean.body.famousRank;
                    bean.animate = chatBean.body.famousInAnimate;
                    if (chatBean.body.userInfo != null) {
                        bean.avatar = chatBean.body.userInfo.avatar;
                        bean.nickname = chatBean.body.userInfo.nickname;
                    }
                    fameView.showFameEnter(vb.flCarAnim, bean);
                }
                boolean isSelf = UserSession.getInstance().isSelf(chatBean.getUserId());
                // The normal car plays only when no game dialog is open, and then only if UiUtils
                // allows a car or the entry is the current user's own.
                if (!GameRoomManager.getInstance().isAnyDialogShowing() &&
                        (UiUtils.canShowCar() || isSelf)) {
                    if (chatBean.body.animate != null) {
                        chatBean.body.animate.isAboutMe = isSelf;
                    }
                    UiUtils.showCarAnim(vb.flCarAnim, chatBean.body.animate);
                }
            }
        }
        View enterView = ChatUiHelper.inflateLayout(context, com.chat.rooka.R.layout.view_enter_room);
        View layout = enterView.findViewById(com.chat.rooka.R.id.flEnterRoot);
        SVGAImageView svgView = enterView.findViewById(com.chat.rooka.R.id.svgEnterIv);
        // SVGA bar variant: it plays one loop and is cleared when detached. Finishing removes the
        // banner and starts the next queued entry.
        if (chatBean.body.isSvgBar()) {
            svgView.setVisibility(View.VISIBLE);
            svgView.setLoops(1);
            svgView.setClearsAfterDetached(true);
            svgView.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    if (vb != null) {
                        vb.flEnterRoom.removeView(enterView);
                    }
                    playNextEnterAnim();
                }

                @Override
                public void onPause() {

                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int i, double v) {

                }
            });
            SvgLoader.getInstance().load(SvgBean.build(chatBean.body.userInfo.bar), new SvgLoader.SvgCallback() {
                @Override
                public void onLoaded(SVGAVideoEntity videoItem) {
                    try {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        // The name and the message each get two leading spaces, and the
                        // StaticLayout keeps only the first 8 characters. Example: "  Alexander"
                        // is drawn as "  Alexan". Avatar and car images go into slots "03" and
                        // "04".
                        String name = " " + " " + chatBean.body.userInfo.nickname;
                        if (!TextUtils.isEmpty(name)) {
                            TextPaint textPaint = new TextPaint();
                            textPaint.setColor(Color.WHITE);
                            textPaint.setTextSize(22f);
                            StaticLayout staticLayout = new StaticLayout(name, 0, Math.min(8, name.length()),
                                    textPaint, 0, Layout.Alignment.ALIGN_NORMAL, 1F, 0F, false);
                            dynamicEntity.setDynamicText(staticLayout, "01");
                            String txt = " " + " " + chatBean.body.txt;
                            StaticLayout txtLayout = new StaticLayout(txt, 0, Math.min(8, txt.length()),
                                    textPaint, 0, Layout.Alignment.ALIGN_NORMAL, 1F, 0F, false);
                            dynamicEntity.setDynamicText(txtLayout, "02");
                        }
                        dynamicEntity.setDynamicImage(chatBean.body.userInfo.avatar, "03");
                        if (!TextUtils.isEmpty(chatBean.body.car)) {
                            dynamicEntity.setDynamicImage(chatBean.body.car, "04");
                        }
                        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                        svgView.setImageDrawable(drawable);
                        svgView.startAnimation();
                    } catch (Exception e) {
                        // A failure while building the drawable still advances the queue, so one
                        // bad entry does not block the ones behind it.
                        playNextEnterAnim();
                        e.fillInStackTrace();
                    }
                }

                @Override
                public void onNext() {
                    playNextEnterAnim();
                }
            });
        } else {
            // Plain banner variant: it starts fully transparent. With a car animation it sits 50
            // dp lower, and it shows the car icon when one is given.
            enterView.setAlpha(0f);
            layout.setVisibility(View.VISIBLE);
            TextView nameTv = layout.findViewById(com.chat.rooka.R.id.tv_enter_name);
            TextView descTv = layout.findViewById(com.chat.rooka.R.id.tv_enter_desc);
            ImageView carIv = layout.findViewById(com.chat.rooka.R.id.iv_car_icon);
            ImageView bgIv = layout.findViewById(com.chat.rooka.R.id.iv_enter_anim_bg);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
            if (hasCarAnim) {
                lp.topMargin = AppUtils.dipToPx(50);
                if (!TextUtils.isEmpty(chatBean.body.car)) {
                    carIv.setVisibility(View.VISIBLE);
                    ILFactory.getLoader().loadNet(carIv, chatBean.body.car, ILoader.Options.defaultCenterOptions());
                }
            }
            layout.setLayoutParams(lp);
            if (chatBean.body.userInfo != null) {
                nameTv.setText(chatBean.body.userInfo.nickname);
            }
            LinearLayout.LayoutParams tvLp = (LinearLayout.LayoutParams) nameTv.getLayoutParams();
            // The bar, svip and default styles each set their own name margin and background; only
            // the default style resets the name color to white.
            if (chatBean.body.hasBar()) {
                tvLp.setMarginStart(AppUtils.dipToPx(50));
                nameTv.setTextColor(Color.parseColor("#FFFF8A"));
                ILFactory.getLoader().loadNet(bgIv, chatBean.body.userInfo.bar, ILoader.Options.defaultCenterOptions());
            } else if (chatBean.body.hasSVip()) {
                tvLp.setMarginStart(AppUtils.dipToPx(55));
                int vipIcon = ChatUiHelper.getSVipIcon(chatBean.body.userInfo.svip);
                bgIv.setImageResource(vipIcon);
            } else {
                tvLp.setMarginStart(AppUtils.dipToPx(15));
                bgIv.setImageResource(R.drawable.icon_room_enter_bg);
                nameTv.setTextColor(Color.WHITE);
            }
            nameTv.setLayoutParams(tvLp);
            descTv.setText(chatBean.body.txt);

            // All three animators start together. The banner slides in from the right (from the
            // left for the Arabic locale) and fades in over 1 s, then fades out after a delay
            // measured from the start. Example: without a car, fade-out runs from 2500 to 3500 ms;
            // with a car, from 6000 to 7000 ms. Fade-out end removes the view, drops the set from
            // animSetList and plays the next entry.
            AnimatorSet animatorSet = new AnimatorSet();
            getAnimSetList().add(animatorSet);
            ObjectAnimator transX = ObjectAnimator.ofFloat(enterView, View.TRANSLATION_X, screenWidth, 0)
                    .setDuration(1000);
            if (getChangeHelper().isArbLocale()) {
                bgIv.setRotationY(180);
                transX = ObjectAnimator.ofFloat(enterView, View.TRANSLATION_X, -screenWidth, 0).setDuration(1000);
            }
            transX.setInterpolator(new AccelerateDecelerateInterpolator());
            ObjectAnimator alphaOut = ObjectAnimator.ofFloat(enterView, View.ALPHA, 1, 0).setDuration(1000);
            alphaOut.setStartDelay(hasCarAnim ? 6000 : 2500);
            alphaOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    enterView.setVisibility(View.GONE);
                    if (vb != null) {
                        vb.flEnterRoom.removeView(enterView);
                    }
                    getAnimSetList().remove(animatorSet);
                    playNextEnterAnim();
                }
            });
            animatorSet.playTogether(transX,
                    ObjectAnimator.ofFloat(enterView, View.ALPHA, 0, 1).setDuration(1000),
                    alphaOut);
            animatorSet.start();
        }
        vb.flEnterRoom.addView(enterView);
    }

    /**
     * Creates the disc rotation once: 720 degrees per 8 s (90 degrees a second), linear and
     * repeating forever. Pausing holds the current angle, but start() restarts from 0 degrees
     * rather than resuming.
     */
    private void startPlayAnim(boolean start) {
        if (musicRotateAnim == null) {
            musicRotateAnim = ObjectAnimator.ofFloat(vb.ivMusicHead, View.ROTATION,
                    0, 720).setDuration(8000);
            musicRotateAnim.setRepeatCount(ObjectAnimator.INFINITE);
            musicRotateAnim.setInterpolator(new LinearInterpolator());
        }
        if (start) {
            musicRotateAnim.start();
        } else {
            musicRotateAnim.pause();
        }
    }

    /**
     * @param animate 周星车动画显示
     */
    private void startWeekStarCar(AnimBean animate) {
        // A single CarEnterView queues week-star cars one after another.
        if (carEnterView == null) {
            carEnterView = new CarEnterView(context);
        }
        carEnterView.enqueue(vb.flCarAnim, animate);
    }

    /**
     * A null grade changes nothing. An empty medal hides the level label; otherwise it reads "LV"
     * plus the level.
     */
    private void updateRoomGrade(RoomStarBean grade) {
        if (grade != null) {
            if (TextUtils.isEmpty(grade.medal)) {
                vb.tvRoomLevel.setVisibility(View.GONE);
            } else {
                vb.tvRoomLevel.setText("LV" + grade.level);
                vb.tvRoomLevel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * With call = true, tapping asks for confirmation and then has the presenter notify fans. With
     * false, the button is hidden but keeps a handler that only shows a toast.
     */
    public void callFans(boolean call) {
        if (call) {
            vb.ivCallFans.setVisibility(View.VISIBLE);
            vb.ivCallFans.setOnClickListener(view -> {
                TwoButtonDialog.create(context)
                        .setHintText(getString(R.string.ROOKA_APP_KEY_552))
                        .setContent(getString(R.string.ROOKA_APP_KEY_553))
                        .setSureListener(view1 -> getP().notifyFans())
                        .show();
            });
        } else {
            vb.ivCallFans.setVisibility(View.GONE);
            vb.ivCallFans.setOnClickListener(view -> {
                ToastHelper.show(context.getApplicationContext(), getString(R.string.ROOKA_APP_KEY_614));
            });
        }
    }

    public void collectEmoSuccess(EmoBean emo) {
        if (emoInputView != null) {
            emoInputView.addEmo(emo);
        }
    }

    /**
     * Releases before the base finish, so room callbacks are detached before the activity goes
     * away.
     */
    @Override
    public void finish() {
        release();
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return com.chat.rooka.R.layout.activity_voice_room;
    }

    /**
     * Sets things up in this order: status report to the socket, view styling, chat adapter,
     * button wiring, RxBus subscription, intent guide (which fires 1 s later), the emoji input
     * overlay, and finally the content fragment. The room listener is installed only from the
     * fragment's loaded callback.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (MainSocketManager.getInstance() != null) {
            MainSocketManager.getInstance().sendDailyStatus(2);
        }
        setViewBg();
        vb.ivRoomBg.setFitType(false);
        vb.tvSeatStar.setBackground(DrawableUtils.roundRect(Color.parseColor("#1affffff")
                , AppUtils.dipToPx(13)));
        vb.llLuckyView.setVisibility(View.GONE);
        roomManagerHelper = RoomManager.getInstance();
        chatAdapter = new RoomChatAdapter(context);
        chatAdapter.setListener(msg -> showChatInput(""));
        chatAdapter.setOnRedPackageDismissListener(new RoomChatAdapter.RoomChatActionListener() {
            @Override
            public void onRedPackageDismiss() {
                vb.ivRedPackage.setVisibility(View.GONE);
            }

            @Override
            public void onEmoticonLongClick(View view, EmoBean emo) {
                // Places the collect bubble over the long-pressed emoji, 32 dp above it. For the
                // Arabic locale X becomes left + width - screenWidth; example: left 600, width
                // 100, screen 1080 gives -380. An emoji that is already collected gets a toast
                // instead of a request.
                int[] ll = new int[2];
                view.getLocationOnScreen(ll);
                if (LanguageChangeHelper.getHelper().isArbLocale()) {
                    vb.llEmoCollect.setX(ll[0] + view.getWidth() - screenWidth);
                } else {
                    vb.llEmoCollect.setX(ll[0]);
                }
                vb.llEmoCollect.setY(ll[1] - AppUtils.dipToPx(32));
                vb.tvEmoCollect.setBackground(DrawableUtils.roundRect(Color.parseColor("#b3000000"),
                        AppUtils.dipToPx(4)));
                vb.llEmoCollect.setVisibility(View.VISIBLE);
                vb.llEmoCollect.setOnClickListener(v -> {
                    vb.llEmoCollect.setVisibility(View.GONE);
                    if (emoInputView != null && emoInputView.containsEmo(emo.eid)) {
                        ToastHelper.show(context, getString(R.string.ROOKA_APP_KEY_1226));
                        return;
                    }
                    getP().collectEmo(emo);
                });
            }
        });
        vb.rvChat.setAdapter(chatAdapter);
        setOnClickListener();
        // Emoji updates reload the input view's set; every other result goes to the presenter.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<SweetResult>() {
            @Override
            public void onEvent(SweetResult wallet) {
                if (wallet.isEmoUpdate) {
                    if (emoInputView != null) {
                        emoInputView.loadEmos(true);
                    }
                } else {
                    getP().onSweetResult(wallet);
                }
            }
        });
        // A false value hides the newer-guide icon.
        UserSession.getInstance().setBoolListener(from -> {
            if (vb != null) {
                if (!from) {
                    vb.ivNewerGuide.setVisibility(View.GONE);
                }
            }
        });
        parseIntent(getIntent());
        if (emoInputView == null) {
            emoInputView = new EmoInputView(context);
            emoInputView.setOnMsgListener(new EmoInputView.OnEmoMsgListener() {
                @Override
                public void onSendMsg(String msg, int keyboardHeight) {
                    if (roomManagerHelper != null) {
                        roomManagerHelper.sendChatMsg(msg, keyboardHeight);
                    }
                }

                @Override
                public void onSendMsg(EmoBean emo) {
                    if (roomManagerHelper != null) {
                        roomManagerHelper.sendEmoji(emo.eid);
                    }
                }
            });
            // Added as a full-size overlay.
            vb.flVoiceRoom.addView(emoInputView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        contentFragment = VoiceRoomContentFragment.newInstance();
        contentFragment.setListener(loaded -> setRoomDataListener());
        addFragment(com.chat.rooka.R.id.flRoomContent, contentFragment);
    }

    @Override
    protected boolean isTextDark() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the emoji input view, which may have started the activity that
        // returns them.
        if (emoInputView != null) {
            emoInputView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // exitRoom runs only if release has not happened yet; after the close button or the
        // message button it is skipped.
        if (!isFinished) {
            RoomManager.getInstance().exitRoom();
        }
        release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are handled in priority order: release an active third-party game, hide the
        // gift panel, close the rank board, and only then finish. The key is consumed in every
        // case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (ThirdGameManager.getInstance().isActive()) {
                ThirdGameManager.getInstance().release(context);
            } else {
                if (vb != null && vb.sendGiftView.isGiftPanelShown()) {
                    vb.sendGiftView.hideGiftPanel();
                } else if (vb != null && vb.roomRankView.getVisibility() == View.VISIBLE) {
                    vb.roomRankView.toggleBoard();
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A restored activity closes itself instead of rebuilding room state.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (vb != null) {
            // The guide icon appears outside danmu rooms when the session flag is set. The tap
            // re-checks the flag, so a flag cleared in the meantime just hides the icon. The IM
            // connection is requested on every resume.
            if (!isDanMuGame() && UserSession.getInstance().isFlagSet()) {
                vb.ivNewerGuide.setVisibility(View.VISIBLE);
                vb.ivNewerGuide.setOnClickListener(view -> {
                    if (UserSession.getInstance().isFlagSet()) {
                        ChatServiceProxy.loadTaskDialog(false);
                    } else {
                        vb.ivNewerGuide.setVisibility(View.GONE);
                    }
                });
            } else {
                vb.ivNewerGuide.setVisibility(View.GONE);
            }
        }
        RoomManager.getInstance().connectIm();
    }

    /**
     * Gift-mode results go to the gift panel's user list. Others go to the online dialog, which is
     * created once and pages by calling getOnlineListUser with its "more" flag.
     */
    public void onlineList(boolean gift, boolean refresh, boolean more, List<ListItemBean> users) {
        if (gift) {
            vb.sendGiftView.showUserList(refresh, users);
        } else {
            if (onlineUserDialog == null) {
                onlineUserDialog = new OnlineUserDialog(context);
                onlineUserDialog.setCallback(more1 -> getOnlineListUser(false, more1));
            }
            onlineUserDialog.setOnlineUsers(refresh, more, users, RoomManager.getInstance().getNu());
        }
    }

    public void showBackPack() {
        if (roomManagerHelper != null) {
            showGiftBoard(true, roomManagerHelper.getOwnerId() + "",
                    context.getString(R.string.ROOKA_APP_KEY_283));
        }
        // Selects the pending bag even when the board could not be opened because the helper is
        // gone.
        vb.sendGiftView.selectPendingBag();
    }

    /**
     * Shows a count badge for more than one box, then either counts down otime seconds or makes
     * the box openable at once. The countdown is set to otime*1000 + 300 ms, so the first tick
     * shows the full seconds; example: otime 65 gives 65300 ms and a first tick of 65 s. During
     * the countdown a tap loads the box list; when it finishes, a tap opens the box.
     */
    public void startBoxTimer(String boxId, long otime, int cellStatus) {
        if (boxTimer != null) {
            boxTimer.cancel();
        }
        if (cellStatus > 1) {
            vb.tvBoxNum.setVisibility(View.VISIBLE);
            vb.tvBoxNum.setText("x" + cellStatus);
        } else {
            vb.tvBoxNum.setVisibility(View.GONE);
        }
        if (otime > 0) {
            vb.flBox.setOnClickListener(v -> {
                if (roomManagerHelper != null) {
                    getP().loadBoxes(true, roomManagerHelper.getRoomId());
                }
            });
            boxTimer = new CountDownTimer(otime * 1000 + 300, 1000) {
                @Override
                public void onFinish() {
                    if (vb != null) {
                        vb.tvBoxTime.setText(getString(R.string.ROOKA_APP_KEY_541));
                        vb.flBox.setOnClickListener(view -> {
                            getP().openBox(false, boxId);
                        });
                    }
                }

                @Override
                public void onTick(long millis) {
                    if (vb != null) {
                        // The remaining seconds are also pushed to the room helper on each tick.
                        long sec = millis / 1000;
                        vb.tvBoxTime.setText(AppUtils.formatDurationHms(sec));
                        if (roomManagerHelper != null) {
                            roomManagerHelper.updateBoxTime(sec);
                        }
                    }
                }
            };
            boxTimer.start();
        } else {
            vb.tvBoxTime.setText(getString(R.string.ROOKA_APP_KEY_541));
            vb.flBox.setOnClickListener(view -> {
                getP().openBox(false, boxId);
            });
        }
    }

    /**
     * Creates the user card once with handlers for gift, @-mention and private chat, then binds
     * the user. Its mic state comes from the first seat whose user id matches; if there is no
     * match or the user is null, the card gets seat 0 and ban 0.
     */
    public void userInfo(ListItemBean user) {
        if (roomUserDialog == null) {
            roomUserDialog = new RoomUserDialog(context)
                    .setListener(new RoomUserDialog.RoomUserListener() {
                        @Override
                        public void onGift(long userId, String nickname) {
                            getOnlineListUser(true, true);
                            if (pkDialog != null) {
                                pkDialog.dismissDialog();
                            }
                            showGiftBoard(false, String.valueOf(userId), nickname);
                        }

                        @Override
                        public void onAt(String nickname) {
                            if (onlineUserDialog != null) {
                                onlineUserDialog.dismissDialog();
                            }
                            // Pre-fills the input with "@" + nickname + " ", the same prefix that
                            // showAitMe looks for on the receiving side.
                            showChatInput("@".concat(nickname).concat(" "));
                        }

                        @Override
                        public void onMessage(long userId) {
                            LinkRouter.startP2PChat(context, String.valueOf(userId));
                        }
                    });
        }
        roomUserDialog.bindUser(user, UserSession.getInstance().isSelf(RoomManager.getInstance().getOwnerId()));
        if (roomManagerHelper != null) {
            List<RoomSeatBean> seats = roomManagerHelper.seats;
            if (seats != null) {
                int seat = 0;
                int ban = 0;
                for (RoomSeatBean bean : seats) {
                    if (user == null) {
                        continue;
                    }
                    if (user.userInfo == null) {
                        continue;
                    }
                    if (bean.userInfo == null) {
                        continue;
                    }
                    if (user.userInfo.userid == bean.userInfo.userid) {
                        seat = bean.seat;
                        ban = bean.banned;
                        break;
                    }
                }
                roomUserDialog.setMicState(seat, ban);
            }
        }
    }
}
