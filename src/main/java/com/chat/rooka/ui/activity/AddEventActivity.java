/*
 * Fills the form from the edited ActivityBean, or leaves it blank, and on submit sends
 * AddEventPresenter either an extended edit carrying the activity's aid or a plain create call.
 * The presenter answers through actInit, which does nothing, and editSuccess, which closes the
 * screen. The start time is kept in milliseconds and sent in seconds.
 */
package com.chat.rooka.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.ActivityAddResult;
import com.chat.common.bean.ActivityBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityAddEventBinding;

import app.bridge.RoomManager;
import app.presenter.AddEventPresenter;
import app.util.AppUtils;
import app.util.ToastHelper;

/**
 * Creates a room activity, or edits the one passed as "PARCELABLE" (ActivityAdapter's edit icon).
 * It starts an hour from now; the room is the one the user is in.
 */
public class AddEventActivity extends BaseActivity<ActivityAddEventBinding, AddEventPresenter> {
    private ActivityBean editing;
    private long startTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_event;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        editing = getIntent().getParcelableExtra("PARCELABLE");
        vb.titleView.setTitle(getString(R.string.event_add));
        vb.titleView.setCanBack(true);
        vb.etEventName.setHint(R.string.event_name_hint);
        vb.etEventDesc.setHint(R.string.event_desc_hint);
        vb.tvEventSubmit.setText(R.string.event_submit);
        // The default start is now plus 3,600,000 ms, one hour; an edited activity's own time
        // replaces it below.
        startTime = System.currentTimeMillis() + 60 * 60 * 1000;
        if (editing != null) {
            vb.etEventName.setText(editing.name);
            vb.etEventDesc.setText(editing.txt);
            startTime = editing.getTime();
        }
        // The time label is set only once, and nothing on this screen changes startTime after
        // this.
        vb.tvEventTime.setText(AppUtils.formatDateTime(startTime));
        vb.tvEventSubmit.setOnClickListener(v -> submit());
        getP().loadInitData();
    }

    private void submit() {
        String name = vb.etEventName.getText().toString().trim();
        String desc = vb.etEventDesc.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastHelper.show(context, getString(R.string.event_name_hint));
            return;
        }
        // An edit keeps the activity's own room, type and image; a new activity uses the current
        // room, type 1 and an empty image.
        String roomId = editing != null ? editing.roomid : RoomManager.getInstance().getRoomId();
        int type = editing != null ? editing.type : 1;
        String img = editing != null ? editing.img : "";
        if (editing != null) {
            // Dividing by 1000 sends seconds, e.g. 3,600,000 ms becomes 3,600.
            getP().editEventExtended(editing.aid, roomId, type, startTime / 1000, name, desc, img);
        } else {
            getP().editEvent(roomId, type, startTime / 1000, name, desc, img);
        }
    }

    public void actInit(ActivityAddResult result) {
    }

    public void editSuccess(ActivityBean bean) {
        finish();
    }
}
