/*
 * The one-to-one screen inflates its binding and titles it with the peer's display name. It wires
 * the back button and a more-actions panel that opens and closes as a pair, then returns the
 * container id that the base class fills with a P2P MessageFragment.
 */
package com.netease.nim.uikit.session.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.databinding.NimMessageActivityBinding;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** The one-to-one chat; the session id is the other user's account. */
public class P2PMessageActivity extends BaseMessageActivity {
    private NimMessageActivityBinding vb;

    @Override
    protected SessionTypeEnum getSessionType() {
        return SessionTypeEnum.P2P;
    }

    @Override
    protected int setupContentView() {
        vb = NimMessageActivityBinding.inflate(getLayoutInflater());
        setContentView(vb.getRoot());
        vb.chatTitle.setText(displayName(sessionId));
        vb.ivReturn.setOnClickListener(v -> finish());
        // Both the overlay and the menu start hidden; ivMore shows both together and tvCancel
        // hides both together.
        vb.flMoreAction.setVisibility(View.GONE);
        vb.llMoreAction.setVisibility(View.GONE);
        vb.ivMore.setOnClickListener(v -> {
            vb.flMoreAction.setVisibility(View.VISIBLE);
            vb.llMoreAction.setVisibility(View.VISIBLE);
        });
        vb.tvCancel.setOnClickListener(v -> {
            vb.flMoreAction.setVisibility(View.GONE);
            vb.llMoreAction.setVisibility(View.GONE);
        });
        // These three entries are hidden on every setup, and no code here shows them again.
        vb.tvFriend.setVisibility(View.GONE);
        vb.tvBlock.setVisibility(View.GONE);
        vb.tvReport.setVisibility(View.GONE);
        return R.id.message_fragment_container;
    }

    @Override
    protected Fragment newMessageFragment() {
        return MessageFragment.newInstance(sessionId, getSessionType());
    }
}
