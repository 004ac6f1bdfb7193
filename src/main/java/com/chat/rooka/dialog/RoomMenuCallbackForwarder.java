/*
 * Forwards the three disable events from RoomEffectDialog to the owning RoomMenuDialog's callback.
 * A car effect maps to onVoiceToggle, a gift effect maps to onBroadcast and a gift banner maps to
 * onEventOpen. Each call reads the callback again and does nothing if it is null.
 */
package com.chat.rooka.dialog;

/**
 * 将 RoomEffectDialog 的回调转发给 RoomMenuDialog 的 RoomMenuCallback
 */
class RoomMenuCallbackForwarder implements RoomEffectDialog.RoomEffectListener {

    final RoomMenuDialog menu;

    RoomMenuCallbackForwarder(RoomMenuDialog menu) {
        this.menu = menu;
    }

    @Override
    public void onCarEffectDisabled() {
        if (RoomMenuDialog.getCallback(menu) != null) {
            RoomMenuDialog.getCallback(menu).onVoiceToggle();
        }
    }

    @Override
    public void onGiftEffectDisabled() {
        if (RoomMenuDialog.getCallback(menu) != null) {
            RoomMenuDialog.getCallback(menu).onBroadcast();
        }
    }

    @Override
    public void onGiftBannerDisabled() {
        if (RoomMenuDialog.getCallback(menu) != null) {
            RoomMenuDialog.getCallback(menu).onEventOpen();
        }
    }
}
