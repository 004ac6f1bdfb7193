/*
 * onCreateView builds a vertical layout in code, with the list binding above the input binding,
 * and hides every optional panel and button so only text sending stays live. onViewCreated
 * registers the receive and status observers and loads the latest page from the local store. While
 * the fragment is resumed, the session is marked as the chatting account. Text from the input
 * passes to sendMessage, which saves locally and relays through the chat service proxy, and the
 * proxy's callback sets the row's final status. onDestroyView unregisters the observers and drops
 * the bindings, but the adapter is kept.
 */
package com.netease.nim.uikit.session.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chat.common.helper.ChatServiceProxy;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.databinding.NimMessageActivityTextLayoutBinding;
import com.netease.nim.uikit.databinding.NimMessageFragmentBinding;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.List;

/**
 * The message list and input of one session. A sent text is stored by the message service at
 * once and handed to the server; the row shows the failure mark when the server refuses it.
 */
public class MessageFragment extends Fragment {
    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    public static final String ARG_SESSION_ID = "session_id";
    public static final String ARG_SESSION_TYPE = "session_type";
    /**
     * Number of messages loaded when the view opens.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Server-side message type passed to the proxy for plain text.
     */
    private static final int TYPE_TEXT = 1;

    private String sessionId;
    private SessionTypeEnum sessionType;
    private NimMessageFragmentBinding vb;
    private NimMessageActivityTextLayoutBinding input;
    private MsgAdapter adapter;

    /**
     * Observers are kept in final fields so the same instances are passed when registering and
     * unregistering; a new lambda at each call would never be removed.
     */
    private final Observer<List<IMMessage>> receiveObserver = this::onMessages;
    /**
     * Status changes for messages of other sessions are ignored.
     */
    private final Observer<IMMessage> statusObserver = message -> {
        if (inSession(message)) {
            adapter.addOrUpdate(message);
        }
    };

    public static MessageFragment newInstance(String sessionId, SessionTypeEnum sessionType) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, sessionId);
        args.putSerializable(ARG_SESSION_TYPE, sessionType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Throws if the fragment was created without arguments, i.e. not through newInstance.
        Bundle args = requireArguments();
        sessionId = args.getString(ARG_SESSION_ID);
        sessionType = (SessionTypeEnum) args.getSerializable(ARG_SESSION_TYPE);

        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        vb = NimMessageFragmentBinding.inflate(inflater, root, false);
        input = NimMessageActivityTextLayoutBinding.inflate(inflater, root, false);
        // Height 0 with weight 1 gives the list all the space left after the input takes its
        // wrap-content height.
        root.addView(vb.getRoot(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(input.getRoot(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Hidden on every view creation, so voice, gift, photo, red packet, translation and emoji
        // controls never show here.
        for (View extra : new View[]{vb.flLoveBell, vb.flLoveBellFriend, vb.llTeamMember, vb.rvMemberList,
                vb.recordAnimView, vb.llContact, input.tvHoldSpeak, input.buttonAudioMessage, input.buttonGift,
                input.buttonPhoto, input.buttonRedPackage, input.ivTranslation, input.emojiButton, input.flDiyEmo}) {
            extra.setVisibility(View.GONE);
        }

        adapter = new MsgAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        // Stacking from the end keeps a short list pinned to the bottom, next to the input.
        layoutManager.setStackFromEnd(true);
        vb.messageListView.setLayoutManager(layoutManager);
        vb.messageListView.setAdapter(adapter);
        input.buttonSendMessage.setOnClickListener(v -> onSendClick());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and removed in onDestroyView, so the observers live exactly as long as
        // the view.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        // An empty message of this session serves as the anchor, and the query asks for up to
        // PAGE_SIZE older messages.
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, PAGE_SIZE, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        // The reply may come after the view is destroyed; the adapter is never
                        // cleared, so the vb check in scrollToBottom is what skips scrolling then.
                        if (adapter != null) {
                            adapter.setNewData(messages);
                            scrollToBottom();
                        }
                    }

                    // On failure the list stays as it was, with no retry or message.
                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the SDK this session is open while the fragment is resumed; onPause resets it to
        // none.
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onDestroyView() {
        // Observers are removed before the bindings are dropped, so no callback reaches a null
        // view.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        super.onDestroyView();
        vb = null;
        input = null;
    }

    public MsgAdapter getAdapter() {
        return adapter;
    }

    private void onSendClick() {
        // Trimmed, so "  hi " is sent as "hi".
        String text = input.editTextMessage.getText().toString().trim();
        // An empty or blank text is not sent and stays in the input as typed.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The input is cleared before sending, so it stays empty even when the server later
        // refuses the message.
        input.editTextMessage.setText("");
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        // The sender is set only when the kit knows the account; otherwise the builder's own value
        // stays.
        if (NimUIKit.getAccount() != null) {
            message.setFromAccount(NimUIKit.getAccount());
        }
        sendMessage(message, TYPE_TEXT, text);
    }

    /** Stores the message (the list shows it through the observer) and hands it to the server. */
    public void sendMessage(IMMessage message, int serverType, String content) {
        // Saved before the relay so the row already exists when the proxy's callback updates its
        // status.
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
        // The first flag is true only for one-to-one sessions, matching the flag passed to initIm.
        ChatServiceProxy.sendImMessage(sessionType == SessionTypeEnum.P2P, sessionId, serverType, content, null, (success, result) -> {
            // The same message object is marked success or fail, stored again, and its row
            // refreshed in place; the adapter check covers a reply that arrives with no list.
            message.setStatus(success ? MsgStatusEnum.success : MsgStatusEnum.fail);
            NIMClient.getService(MsgService.class).updateIMMessage(message);
            if (adapter != null) {
                adapter.addOrUpdate(message);
            }
        });
    }

    /**
     * Only this session's messages are added. A batch holding only messages from other chats adds
     * nothing and leaves the scroll position alone.
     */
    private void onMessages(List<IMMessage> messages) {
        boolean added = false;
        for (IMMessage message : messages) {
            if (inSession(message)) {
                adapter.addOrUpdate(message);
                added = true;
            }
        }
        if (added) {
            scrollToBottom();
        }
    }

    private boolean inSession(IMMessage message) {
        // Both the id and the type must match, so team "123" and user "123" stay in separate
        // lists.
        return message != null && TextUtils.equals(message.getSessionId(), sessionId) && message.getSessionType() == sessionType;
    }

    private void scrollToBottom() {
        // Skipped once the view is destroyed, and on an empty list, where the target position
        // would be -1.
        if (vb != null && adapter.getItemCount() > 0) {
            vb.messageListView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }
}
