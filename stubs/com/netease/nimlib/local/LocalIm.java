// Stand-in for the NetEase NIM SDK's services: login state, an in-memory message store and observers, no network.
// A test or the backend stand-in hands incoming messages and notifications in through the static deliver methods;
// deliverTo keeps what is addressed to an account until it signs in. Each account has its own message store.
package com.netease.nimlib.local;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalIm implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, MixPushService {
    public static final LocalIm INSTANCE = new LocalIm();
    private static final String CHANNEL = "nim_message";
    private static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";

    private final Map<String, List<IMMessage>> messageStores = new HashMap<>();
    private final Map<String, Map<String, LocalRecentContact>> contactStores = new HashMap<>();
    private final Map<String, List<Runnable>> pending = new HashMap<>();
    private List<IMMessage> messages = new ArrayList<>();
    private Map<String, LocalRecentContact> contacts = new LinkedHashMap<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> contactObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<StatusCode>> onlineObservers = new CopyOnWriteArrayList<>();
    private MsgAttachmentParser parser;
    private String account;
    private StatusCode status = StatusCode.UNLOGIN;
    private String chattingAccount;
    private SessionTypeEnum chattingType;

    private LocalIm() {
    }

    /** Process start (NIMClient.init): empty stores, nothing kept for later, no observers; a saved login is taken as logged in. */
    public synchronized void start(LoginInfo info) {
        // Unlike the SDK, which keeps history and recent contacts in a local database across
        // restarts, every store here is held in memory, so start drops all accounts' messages and
        // contacts.
        messageStores.clear();
        contactStores.clear();
        pending.clear();
        notificationObservers.clear();
        receiveObservers.clear();
        contactObservers.clear();
        statusObservers.clear();
        onlineObservers.clear();
        parser = null;
        chattingAccount = null;
        chattingType = null;
        boolean valid = info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
        switchTo(valid ? info.getAccount() : null);
        status = valid ? StatusCode.LOGINED : StatusCode.UNLOGIN;
    }

    public synchronized String getAccount() {
        return account;
    }

    public synchronized StatusCode getStatus() {
        return status;
    }

    // ---- delivery from a test or the backend stand-in ----

    /** Runs the delivery now if the account is signed in, else when that account signs in. */
    public static void deliverTo(String to, Runnable delivery) {
        synchronized (INSTANCE) {
            if (!TextUtils.equals(to, INSTANCE.account)) {
                INSTANCE.pending.computeIfAbsent(to, k -> new ArrayList<>()).add(delivery);
                return;
            }
        }
        delivery.run();
    }

    public static void deliverCustomNotification(String fromAccount, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setFromAccount(fromAccount);
        notification.setSessionId(fromAccount);
        notification.setContent(content);
        deliverCustomNotification(notification);
    }

    public static void deliverCustomNotification(CustomNotification notification) {
        onMain(() -> {
            for (Observer<CustomNotification> observer : INSTANCE.notificationObservers) {
                observer.onEvent(notification);
            }
        });
    }

    /** An incoming custom message whose attachment the registered parser builds from its JSON. */
    public static IMMessage deliverCustomMessage(String fromAccount, String sessionId, SessionTypeEnum sessionType, String attachJson) {
        MsgAttachmentParser attachmentParser;
        synchronized (INSTANCE) {
            attachmentParser = INSTANCE.parser;
        }
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, sessionType,
                attachmentParser == null ? null : attachmentParser.parse(attachJson));
        message.setFromAccount(fromAccount);
        deliverMessage(message);
        return message;
    }

    public static void deliverMessage(IMMessage message) {
        onMain(() -> {
            RecentContact contact;
            boolean unread;
            synchronized (INSTANCE) {
                if (!TextUtils.equals(message.getFromAccount(), INSTANCE.account)) {
                    message.setDirect(MsgDirectionEnum.In);
                }
                message.setStatus(MsgStatusEnum.success);
                unread = !INSTANCE.isChatting(message.getSessionId(), message.getSessionType());
                contact = INSTANCE.store(message, unread);
            }
            INSTANCE.notifyReceived(message, contact);
            if (unread && message.getDirect() == MsgDirectionEnum.In) {
                notifyStatusBar(message);
            }
        });
    }

    /** Outside the open chat, an incoming message goes to the status bar as the options' notifier words it. */
    private static void notifyStatusBar(IMMessage message) {
        Context context = NIMClient.getContext();
        SDKOptions options = NIMClient.getOptions();
        if (context == null || options == null || options.statusBarNotificationConfig == null || !NIMClient.isNotificationEnabled()) {
            return;
        }
        StatusBarNotificationConfig config = options.statusBarNotificationConfig;
        MessageNotifierCustomization words = options.messageNotifierCustomization;
        String nick = nickOf(message.getFromAccount());
        String content = words == null ? message.getContent() : words.makeNotifyContent(nick, message);
        String ticker = words == null ? content : words.makeTicker(nick, message);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        Notification.Builder builder = new Notification.Builder(context, CHANNEL).setSmallIcon(config.notificationSmallIconId)
                .setColor(config.notificationColor).setContentTitle(nick).setContentText(content).setTicker(ticker).setAutoCancel(true);
        if (config.notificationEntrance != null) {
            Intent intent = new Intent(context, config.notificationEntrance).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_NOTIFY_CONTENT, new ArrayList<>(Collections.singletonList(message)));
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        manager.notify(key(message.getSessionId(), message.getSessionType()).hashCode(), builder.build());
    }

    // ---- AuthService, AuthServiceObserver ----

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        // Any non-empty token is accepted and a blank account or token fails at once with 302,
        // whereas the SDK checks the credentials with its server.
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return new DoneFuture<>(null, 302);
        }
        List<Runnable> kept;
        synchronized (this) {
            switchTo(info.getAccount());
            status = StatusCode.LOGINED;
            kept = pending.remove(account);
        }
        // Online observers get LOGINED straight away, without the connecting, logging-in and
        // syncing states the SDK reports first.
        notifyOnline(StatusCode.LOGINED);
        if (kept != null) {
            kept.forEach(Runnable::run);
        }
        return new DoneFuture<>(info, DoneFuture.OK);
    }

    @Override
    public void logout() {
        synchronized (this) {
            switchTo(null);
            status = StatusCode.UNLOGIN;
        }
        notifyOnline(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        toggle(onlineObservers, observer, register);
    }

    // ---- MsgService ----

    @Override
    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser attachmentParser) {
        parser = attachmentParser;
    }

    @Override
    public synchronized IMMessage queryLastMessage(String sessionId, SessionTypeEnum sessionType) {
        IMMessage last = null;
        for (IMMessage message : messages) {
            if (inSession(message, sessionId, sessionType) && (last == null || message.getTime() >= last.getTime())) {
                last = message;
            }
        }
        return last;
    }

    @Override
    public synchronized void updateIMMessage(IMMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).isTheSame(message)) {
                messages.set(i, message);
                return;
            }
        }
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        RecentContact contact;
        synchronized (this) {
            if (message.getStatus() == MsgStatusEnum.sending || message.getStatus() == MsgStatusEnum.draft) {
                message.setStatus(MsgStatusEnum.success);
            }
            contact = store(message, false);
        }
        if (notify) {
            notifyReceived(message, contact);
        }
        return new DoneFuture<>(null, DoneFuture.OK);
    }

    @Override
    public void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        LocalRecentContact contact;
        synchronized (this) {
            contact = contacts.get(key(sessionId, sessionType));
            if (contact == null || contact.unreadCount == 0) {
                return;
            }
            contact.unreadCount = 0;
        }
        notifyContacts(contact);
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return new DoneFuture<>(queryRecentContactsBlock(), DoneFuture.OK);
    }

    @Override
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> list = new ArrayList<>(contacts.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> found = new ArrayList<>();
        synchronized (this) {
            boolean old = direction != QueryDirectionEnum.QUERY_NEW;
            long time = anchor.getTime() == 0 && old ? Long.MAX_VALUE : anchor.getTime();
            for (IMMessage message : messages) {
                if (inSession(message, anchor.getSessionId(), anchor.getSessionType()) && !message.isTheSame(anchor)
                        && (old ? message.getTime() <= time : message.getTime() >= time)) {
                    found.add(message);
                }
            }
            Comparator<IMMessage> byTime = (a, b) -> Long.compare(a.getTime(), b.getTime());
            Collections.sort(found, old ? Collections.reverseOrder(byTime) : byTime);
            if (found.size() > limit) {
                found = new ArrayList<>(found.subList(0, limit));
            }
            Collections.sort(found, asc ? byTime : Collections.reverseOrder(byTime));
        }
        return new DoneFuture<>(found, DoneFuture.OK);
    }

    @Override
    public void setChattingAccount(String sessionId, SessionTypeEnum sessionType) {
        synchronized (this) {
            chattingAccount = sessionId;
            chattingType = sessionType;
        }
        if (sessionId != null && !MSG_CHATTING_ACCOUNT_ALL.equals(sessionId)) {
            clearUnreadCount(sessionId, sessionType);
        }
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (LocalRecentContact contact : contacts.values()) {
            total += contact.unreadCount;
        }
        return total;
    }

    // ---- MsgServiceObserve ----

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        toggle(notificationObservers, observer, register);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        toggle(receiveObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        toggle(contactObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        toggle(statusObservers, observer, register);
    }

    // ---- MixPushService: an FCM notification tap carries the data payload as extras ----

    @Override
    public boolean isFCMIntent(Intent intent) {
        return intent != null && intent.getExtras() != null && intent.getExtras().containsKey("google.message_id");
    }

    @Override
    public String parseFCMPayload(Intent intent) {
        JSONObject payload = new JSONObject();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String name : extras.keySet()) {
                Object value = extras.get(name);
                if (!name.startsWith("google.") && !name.startsWith("gcm.") && value instanceof String) {
                    try {
                        payload.put(name, value);
                    } catch (Exception ignored) {
                        // a String value under a String key is always accepted
                    }
                }
            }
        }
        return payload.toString();
    }

    // ---- helpers ----

    /** The signed-in account's own message store (an empty one when none is signed in). */
    private void switchTo(String acc) {
        account = acc;
        messages = acc == null ? new ArrayList<>() : messageStores.computeIfAbsent(acc, k -> new ArrayList<>());
        contacts = acc == null ? new LinkedHashMap<>() : contactStores.computeIfAbsent(acc, k -> new LinkedHashMap<>());
    }

    private static String key(String sessionId, SessionTypeEnum sessionType) {
        return sessionType + "/" + sessionId;
    }

    private static boolean inSession(IMMessage message, String sessionId, SessionTypeEnum sessionType) {
        return TextUtils.equals(message.getSessionId(), sessionId) && message.getSessionType() == sessionType;
    }

    private boolean isChatting(String sessionId, SessionTypeEnum sessionType) {
        return MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount)
                || (TextUtils.equals(chattingAccount, sessionId) && chattingType == sessionType);
    }

    private LocalRecentContact store(IMMessage message, boolean unread) {
        updateIMMessage(message);
        boolean known = false;
        for (IMMessage stored : messages) {
            known |= stored.isTheSame(message);
        }
        if (!known) {
            messages.add(message);
        }
        String key = key(message.getSessionId(), message.getSessionType());
        LocalRecentContact contact = contacts.get(key);
        if (contact == null) {
            contact = new LocalRecentContact(message.getSessionId(), message.getSessionType());
            contacts.put(key, contact);
        }
        if (contact.last == null || message.getTime() >= contact.last.getTime()) {
            contact.last = message;
        }
        if (unread && message.getDirect() == MsgDirectionEnum.In) {
            contact.unreadCount++;
        }
        return contact;
    }

    private void notifyReceived(IMMessage message, RecentContact contact) {
        onMain(() -> {
            List<IMMessage> list = Collections.singletonList(message);
            for (Observer<List<IMMessage>> observer : receiveObservers) {
                observer.onEvent(list);
            }
            for (Observer<IMMessage> observer : statusObservers) {
                observer.onEvent(message);
            }
        });
        notifyContacts(contact);
    }

    private void notifyContacts(RecentContact contact) {
        onMain(() -> {
            List<RecentContact> list = Collections.singletonList(contact);
            for (Observer<List<RecentContact>> observer : contactObservers) {
                observer.onEvent(list);
            }
        });
    }

    private void notifyOnline(StatusCode code) {
        onMain(() -> {
            for (Observer<StatusCode> observer : onlineObservers) {
                observer.onEvent(code);
            }
        });
    }

    private static <T> void toggle(List<T> observers, T observer, boolean register) {
        if (observer == null) {
            return;
        }
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    static String nickOf(String fromAccount) {
        if (fromAccount == null || NIMClient.getOptions() == null || NIMClient.getOptions().userInfoProvider == null) {
            return fromAccount;
        }
        UserInfo info = NIMClient.getOptions().userInfoProvider.getUserInfo(fromAccount);
        return info == null || TextUtils.isEmpty(info.getName()) ? fromAccount : info.getName();
    }

    /** Observers run on the main thread, as the SDK calls them; a call from the main thread runs at once. */
    static void onMain(Runnable runnable) {
        Looper main = Looper.getMainLooper();
        if (main == null || main.isCurrentThread()) {
            runnable.run();
        } else {
            new Handler(main).post(runnable);
        }
    }
}
