/*
 * Shows a bottom menu for a voice room with tool icons and two game lists. A host first calls
 * setCallbacks, then calls setMenuState on each opening, which sets icon and row visibility from
 * the user's role and shows the menu. Most taps dismiss the menu and forward to RoomMenuCallback,
 * while speaker, room type, seat star and broadcast act through RoomManager or child dialogs.
 * Games load asynchronously through RoomManager.loadRoomConfig and are split into hot and party
 * lists. The invisible-entry switch is sent to the server and mirrored in AppConfigStore.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.R;
import com.chat.common.bean.RoomMenuBean;
import com.chat.common.bean.SwitchResult;
import com.chat.rooka.databinding.DialogRoomMenuBinding;
import com.chat.rooka.ui.activity.EventCenterActivity;
import com.chat.rooka.ui.adapter.RoomGameAdapter;

import java.util.ArrayList;
import java.util.List;

import app.permission.BaseBindingDialog;

import app.permission.TwoButtonDialog;

import callback.Callback;

import app.util.AppUtils;
import app.util.DrawableUtils;

import app.api.ApiClient;

import app.resource.AppConfigStore;

import app.bridge.RoomManager;

public class RoomMenuDialog extends BaseBindingDialog<DialogRoomMenuBinding, String> {
    /**
     * Every use null-checks this field, so a menu without a callback simply ignores those taps.
     */
    private RoomMenuCallback menuCallback;
    /**
     * Both adapters are created in init, and setCallbacks dereferences them, so init must have run
     * first.
     */
    private RoomGameAdapter hotGameAdapter;
    private RoomGameAdapter partyGameAdapter;

    public RoomMenuDialog(Activity activity) {
        super(activity);
        this.setupBottomDialog();
    }

    private void onMusicClick(View view) {
        this.dismissDialog();
        RoomMenuCallback callback = this.menuCallback;
        if (callback != null) {
            callback.onMusicOpen();
        }
    }

    private void onRedPackageClick(View view) {
        this.dismissDialog();
        RoomMenuCallback callback = this.menuCallback;
        if (callback != null) {
            callback.onRedPackageOpen();
        }
    }

    /**
     * The menu stays open; speakerOn is read back after toggling so the icon matches RoomManager's
     * actual state.
     */
    private void onVoiceClick(View view) {
        RoomManager.getInstance().toggleSpeaker();
        this.updateVoiceIcon(RoomManager.getInstance().speakerOn);
    }

    private void onBroadcastClick(View view) {
        // Opens the effect dialog on top of this menu without dismissing it; its events reach
        // menuCallback through the forwarder.
        new RoomEffectDialog(this.activity).setListener(new RoomMenuCallbackForwarder(this)).show();
    }

    private void onEventClick(View view) {
        this.dismissDialog();
        Router.newIntent(this.activity).to(EventCenterActivity.class).launch();
    }

    /**
     * Runs only as the confirm action of the dialog built in onClearMsgClick, and forwards
     * onClearMessages.
     */
    private void onMusicCallbackClick(View view) {
        RoomMenuCallback callback = this.menuCallback;
        if (callback != null) {
            callback.onClearMessages();
        }
    }

    private void onClearMsgClick(View view) {
        TwoButtonDialog.create(activity)
                .setHintText(this.activity.getString(R.string.ROOKA_APP_KEY_952))
                .setSureListener(this::onMusicCallbackClick)
                .show();
    }

    private void onBlacklistClick(View view) {
        this.dismissDialog();
        RoomMenuCallback callback = this.menuCallback;
        if (callback != null) {
            callback.onBlacklistOpen();
        }
    }

    private void onChangeClick(View view) {
        this.dismissDialog();
        RoomManager.getInstance().sendRoomType();
    }

    private void onInvisibleClick(View view) {
        this.toggleInvisible();
    }

    /**
     * Each bean lands in at most one group, with party checked first. Example: [party A, hot B,
     * plain C] gives party [A] and hot [B], and C is dropped. A null or empty list leaves the
     * section hidden as setMenuState left it.
     */
    private void onGamesLoaded(List list) {
        if (list != null && !list.isEmpty()) {
            this.binding.llGame.setVisibility(View.VISIBLE);
            List<RoomMenuBean> hotGames = new ArrayList<>();
            List<RoomMenuBean> partyGames = new ArrayList<>();
            for (RoomMenuBean bean : (List<RoomMenuBean>) list) {
                if (bean.isPartyGame()) {
                    partyGames.add(bean);
                } else if (bean.isHotGame()) {
                    hotGames.add(bean);
                }
            }
            if (!hotGames.isEmpty()) {
                this.binding.tvHotGame.setVisibility(View.VISIBLE);
                this.binding.rvHotGame.setVisibility(View.VISIBLE);
                this.hotGameAdapter.setNewData(hotGames);
            }
            // A group with no items keeps its title and list hidden.
            if (!partyGames.isEmpty()) {
                this.binding.tvPartyGame.setVisibility(View.VISIBLE);
                this.binding.rvPartyGame.setVisibility(View.VISIBLE);
                this.partyGameAdapter.setNewData(partyGames);
            }
        }
    }

    /**
     * The open value is captured when updateSeatStar binds this listener. When it is open, the
     * icon switches to closed and a tally is sent. When it is closed, GiftCountDialog is opened
     * instead.
     */
    private void onSeatStarClick(boolean open, View view) {
        if (open) {
            this.updateSeatStar(false);
            RoomManager.getInstance().sendRoomTally();
        } else {
            new GiftCountDialog(this.activity).showDialog();
        }
    }

    /**
     * Package-level access for RoomMenuCallbackForwarder, which may find it null.
     */
    static RoomMenuCallback getCallback(RoomMenuDialog dialog) {
        return dialog.menuCallback;
    }

    /**
     * Called from the anonymous subscriber in toggleInvisible once the server accepts the change.
     */
    static void refreshInvisibleIcon(RoomMenuDialog dialog) {
        dialog.updateInvisibleIcon();
    }

    private void toggleInvisible() {
        SwitchResult result = AppConfigStore.getInstance().getSwitchConfig();
        if (result != null) {
            // Only 0 becomes 1, and any other value becomes 0, for example 1 → 0 and 2 → 0. With
            // no switch config nothing is sent.
            int newValue = result.veRoomInvisible == 0 ? 1 : 0;
            ApiClient.getApi().updateSetting("veRoomInvisible", newValue)
                    .compose(XApi.getApiTransformer())
                    .compose(XApi.getScheduler())
                    .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                        @Override
                        public void onNext(BaseModel<Object> model) {
                            // The store and icon change only after onNext, so the icon keeps its
                            // old state until the request succeeds.
                            AppConfigStore.getInstance().setVeRoomInvisible(newValue);
                            refreshInvisibleIcon(RoomMenuDialog.this);
                        }
                    });
        }
    }

    private void updateInvisibleIcon() {
        SwitchResult result = AppConfigStore.getInstance().getSwitchConfig();
        if (result != null) {
            // A value of 2 hides the icon but keeps its space, 1 shows mysterious_open_close, and
            // any other value shows mysterious_open. A null config leaves the icon untouched.
            if (result.veRoomInvisible == 2) {
                this.binding.ivRoomEnterInvisible.setVisibility(View.INVISIBLE);
            } else {
                this.binding.ivRoomEnterInvisible.setVisibility(View.VISIBLE);
                if (result.veRoomInvisible == 1) {
                    this.binding.ivRoomEnterInvisible.setImageResource(R.drawable.mysterious_open_close);
                } else {
                    this.binding.ivRoomEnterInvisible.setImageResource(R.drawable.mysterious_open);
                }
            }
        }
    }

    private void updateVoiceIcon(boolean speaker) {
        if (speaker) {
            this.binding.ivRoomVoice.setImageResource(R.drawable.icon_room_voice);
        } else {
            this.binding.ivRoomVoice.setImageResource(R.drawable.icon_room_voice_my_ban);
        }
    }

    /**
     * The second hint row is visible when onMic or manager is true. onMic alone shows the seat
     * star and room-change rows, and canOp sets the seat star's state. manager alone shows the
     * blacklist and clear-message rows.
     */
    public void setMenuState(boolean hideGames, boolean onMic, boolean manager, boolean canOp) {
        this.updateVoiceIcon(RoomManager.getInstance().speakerOn);
        this.binding.llOtherHint2.setVisibility(View.GONE);
        if (onMic) {
            this.binding.llOtherHint2.setVisibility(View.VISIBLE);
            ((View) this.binding.ivRoomSeatStar.getParent()).setVisibility(View.VISIBLE);
            ((View) this.binding.ivRoomChange.getParent()).setVisibility(View.VISIBLE);
            this.updateSeatStar(canOp);
        } else {
            ((View) this.binding.ivRoomSeatStar.getParent()).setVisibility(View.GONE);
            ((View) this.binding.ivRoomChange.getParent()).setVisibility(View.GONE);
        }
        if (manager) {
            this.binding.llOtherHint2.setVisibility(View.VISIBLE);
            ((View) this.binding.ivRoomBlacklist.getParent()).setVisibility(View.VISIBLE);
            ((View) this.binding.ivRoomClearMsg.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) this.binding.ivRoomBlacklist.getParent()).setVisibility(View.GONE);
            ((View) this.binding.ivRoomClearMsg.getParent()).setVisibility(View.GONE);
        }
        // Every game view is hidden again on each call so sections from an earlier opening do not
        // linger; onGamesLoaded reveals only the groups that have items.
        this.binding.llGame.setVisibility(View.GONE);
        this.binding.tvHotGame.setVisibility(View.GONE);
        this.binding.rvHotGame.setVisibility(View.GONE);
        this.binding.tvPartyGame.setVisibility(View.GONE);
        this.binding.rvPartyGame.setVisibility(View.GONE);
        if (!hideGames) {
            RoomManager.getInstance().loadRoomConfig(data -> this.onGamesLoaded(data));
        }
        this.show();
    }

    /**
     * The same game listener serves both lists.
     */
    public void setCallbacks(RoomMenuCallback callback, Callback<RoomMenuBean> callback2) {
        this.menuCallback = callback;
        this.hotGameAdapter.setListener(callback2);
        this.partyGameAdapter.setListener(callback2);
    }

    public void updateSeatStar(boolean open) {
        if (open) {
            this.binding.ivRoomSeatStar.setImageResource(R.drawable.icon_room_seat_star_open);
        } else {
            this.binding.ivRoomSeatStar.setImageResource(R.drawable.icon_room_seat_star_close);
        }
        // The listener is rebound on every call so a tap always acts on the state the icon shows.
        this.binding.ivRoomSeatStar.setOnClickListener(view -> this.onSeatStarClick(open, view));
    }

    @Override
    protected void init() {
        // The top corners use a 12dp radius, and the bottom corners are square.
        float f = AppUtils.dipToPx(12);
        this.binding.llBg.setBackground(DrawableUtils.createRoundRectDrawable(
                Color.WHITE,
                new float[]{f, f, f, f,
                        0, 0, 0, 0}));
        this.binding.ivRoomVoice
                .setBackground(DrawableUtils.createSolidDrawable(Color.parseColor("#4dffffff")));
        this.binding.ivRoomMusic.setOnClickListener(view -> this.onMusicClick(view));
        this.partyGameAdapter = new RoomGameAdapter(this.activity);
        this.hotGameAdapter = new RoomGameAdapter(this.activity);
        this.binding.rvPartyGame.setAdapter(this.partyGameAdapter);
        this.binding.rvHotGame.setAdapter(this.hotGameAdapter);
        this.binding.ivRoomRedPackage.setOnClickListener(view -> this.onRedPackageClick(view));
        this.binding.ivRoomVoice.setOnClickListener(view -> this.onVoiceClick(view));
        this.binding.ivRoomBroadcast.setImageResource(R.drawable.icon_broadcast_open);
        this.binding.ivRoomBroadcast.setOnClickListener(view -> this.onBroadcastClick(view));
        this.binding.ivRoomEvent.setOnClickListener(view -> this.onEventClick(view));
        this.binding.ivRoomClearMsg.setOnClickListener(view -> this.onClearMsgClick(view));
        this.binding.ivRoomBlacklist.setOnClickListener(view -> this.onBlacklistClick(view));
        this.binding.ivRoomChange.setOnClickListener(view -> this.onChangeClick(view));
        this.binding.llGame.setVisibility(View.GONE);
        this.binding.llOtherHint2.setVisibility(View.GONE);
        AppUtils.scaleViewMargins(this.binding.llOtherHint1, AppUtils.dipToPx(375), AppUtils.dipToPx(60), AppUtils.dipToPx(375));
        AppUtils.scaleViewMargins(this.binding.llOtherHint2, AppUtils.dipToPx(375), AppUtils.dipToPx(66), AppUtils.dipToPx(375));
        this.binding.ivRoomEnterInvisible.setOnClickListener(view -> this.onInvisibleClick(view));
        // Draws the invisible-entry icon from the stored config as soon as the menu is built.
        this.updateInvisibleIcon();
    }

    /**
     * Implemented by the host. Menu taps call these methods, and the first three are also called
     * by RoomMenuCallbackForwarder.
     */
    public interface RoomMenuCallback {
        void onVoiceToggle();

        void onBroadcast();

        void onEventOpen();

        void onMusicOpen();

        void onClearMessages();

        void onBlacklistOpen();

        void onRedPackageOpen();
    }
}
