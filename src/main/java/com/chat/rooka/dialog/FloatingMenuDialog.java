/*
 * Shows a text panel with the current room id, or with a given tip. A tap closes the panel and
 * re-enters whichever room RoomManager reports at that moment.
 */
package com.chat.rooka.dialog;

import android.app.Activity;

import app.bridge.RoomManager;

// The floating room entry: tapping it goes back into the room the user minimised.
public class FloatingMenuDialog extends TextPanelDialog {

    public FloatingMenuDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        if (textView != null) {
            textView.setOnClickListener(v -> {
                dismissDialog();
                // The id is read at tap time, not at show time. A null or empty id only closes the
                // panel.
                String roomId = RoomManager.getInstance().getRoomId();
                if (roomId != null && !roomId.isEmpty()) {
                    com.chat.common.helper.ChatServiceProxy.enterRoomWithPassword(roomId, "");
                }
            });
        }
    }

    @Override
    public void show() {
        String roomId = RoomManager.getInstance().getRoomId();
        showText(roomId == null ? "" : roomId);
    }

    public void showTip(String tip) {
        showText(tip);
    }
}
