/*
 * The team screen inflates its own binding, shows the raw team id as the title with no name
 * lookup, and hides the more button. It returns the container id that the base class fills with a
 * Team-type MessageFragment.
 */
package com.netease.nim.uikit.session.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.databinding.NimTeamMessageActivityBinding;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** The team (club) chat; the session id is the team id. */
public class TeamMessageActivity extends BaseMessageActivity {
    private NimTeamMessageActivityBinding vb;

    @Override
    protected SessionTypeEnum getSessionType() {
        return SessionTypeEnum.Team;
    }

    @Override
    protected int setupContentView() {
        vb = NimTeamMessageActivityBinding.inflate(getLayoutInflater());
        setContentView(vb.getRoot());
        // The title is the session id itself, e.g. the team id "123456".
        vb.chatTitle.setText(sessionId);
        vb.ivReturn.setOnClickListener(v -> finish());
        vb.ivMore.setVisibility(View.GONE);
        return R.id.message_fragment_container;
    }

    @Override
    protected Fragment newMessageFragment() {
        return MessageFragment.newInstance(sessionId, getSessionType());
    }
}
