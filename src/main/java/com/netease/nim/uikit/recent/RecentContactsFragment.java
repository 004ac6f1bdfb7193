package com.netease.nim.uikit.recent;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.databinding.NimContactsItemBinding;
import com.netease.nim.uikit.databinding.NimRecentContactsBinding;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.resource.AppConfigStore;
import app.util.AppUtils;
import app.util.DrawableUtils;

/**
 * The recent sessions, newest first, each with its unread count. The system account's session is
 * not listed: it goes to the system listener.
 */
public class RecentContactsFragment extends Fragment {

    public interface SystemListener {
        void onSystemContact(RecentContact contact);
    }

    private final List<RecentContact> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private NimRecentContactsBinding vb;
    private SystemListener systemListener;

    private final Observer<List<RecentContact>> contactObserver = this::onContactsChanged;

    public void setSystemListener(SystemListener listener) {
        systemListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        vb = NimRecentContactsBinding.inflate(inflater, container, false);
        vb.recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        vb.recyclerView.setAdapter(adapter);
        return vb.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(contactObserver, true);
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(contactObserver, false);
        super.onDestroyView();
        vb = null;
    }

    /** Reloads the sessions from the message service. */
    public void onRefresh() {
        items.clear();
        RecentContact system = null;
        for (RecentContact contact : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            if (isOwn(contact)) {
                continue;
            }
            if (isSystem(contact)) {
                if (system == null || contact.getTime() > system.getTime()) {
                    system = contact;
                }
            } else {
                items.add(contact);
            }
        }
        sortAndShow();
        if (system != null && systemListener != null) {
            systemListener.onSystemContact(system);
        }
    }

    /** Brings the team's session to view, reloading when the list does not hold it yet. */
    public void checkTeam(String teamId) {
        if (TextUtils.isEmpty(teamId)) {
            return;
        }
        int index = indexOf(teamId, SessionTypeEnum.Team);
        if (index < 0) {
            onRefresh();
            index = indexOf(teamId, SessionTypeEnum.Team);
        }
        if (index >= 0 && vb != null) {
            vb.recyclerView.scrollToPosition(index);
        }
    }

    public List<RecentContact> getItems() {
        return items;
    }

    private void onContactsChanged(List<RecentContact> changed) {
        for (RecentContact contact : changed) {
            if (isOwn(contact)) {
                continue;
            }
            if (isSystem(contact)) {
                if (systemListener != null) {
                    systemListener.onSystemContact(contact);
                }
                continue;
            }
            int index = indexOf(contact.getContactId(), contact.getSessionType());
            if (index >= 0) {
                items.set(index, contact);
            } else {
                items.add(contact);
            }
        }
        sortAndShow();
    }

    /** The user's own session holds local notices (App keeps dynamic notices there), not a chat. */
    private static boolean isOwn(RecentContact contact) {
        return contact.getSessionType() == SessionTypeEnum.P2P && TextUtils.equals(contact.getContactId(), NimUIKit.getAccount());
    }

    private boolean isSystem(RecentContact contact) {
        return contact.getSessionType() == SessionTypeEnum.P2P && AppConfigStore.getInstance().isSysId(contact.getContactId());
    }

    private int indexOf(String contactId, SessionTypeEnum type) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).getContactId(), contactId) && items.get(i).getSessionType() == type) {
                return i;
            }
        }
        return -1;
    }

    private void sortAndShow() {
        Collections.sort(items, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        adapter.notifyDataSetChanged();
        if (vb != null) {
            vb.emptyView.getRoot().setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            vb.recyclerView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    private void open(RecentContact contact) {
        NIMClient.getService(MsgService.class).clearUnreadCount(contact.getContactId(), contact.getSessionType());
        if (contact.getSessionType() == SessionTypeEnum.Team) {
            NimUIKit.startTeamSession(getContext(), contact.getContactId());
        } else {
            NimUIKit.startP2PSession(getContext(), contact.getContactId());
        }
    }

    private static UserInfo userInfo(String account) {
        return NIMClient.getOptions() == null || NIMClient.getOptions().userInfoProvider == null
                ? null : NIMClient.getOptions().userInfoProvider.getUserInfo(account);
    }

    private static String digest(RecentContact contact) {
        if (contact.getMsgType() == MsgTypeEnum.text || !TextUtils.isEmpty(contact.getContent())) {
            return contact.getContent();
        }
        return "[" + contact.getMsgType() + "]";
    }

    final class Holder extends RecyclerView.ViewHolder {
        final NimContactsItemBinding binding;
        final TextView unread;

        Holder(NimContactsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            unread = new TextView(binding.getRoot().getContext());
            unread.setTextColor(Color.WHITE);
            unread.setTextSize(10);
            unread.setGravity(Gravity.CENTER);
            unread.setMinWidth(AppUtils.dipToPx(16));
            unread.setBackground(DrawableUtils.createRoundDrawable(Color.parseColor("#F85656"), AppUtils.dipToPx(8)));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dipToPx(16));
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            binding.headLayout.addView(unread, lp);
        }

        void bind(RecentContact contact) {
            UserInfo info = contact.getSessionType() == SessionTypeEnum.P2P ? userInfo(contact.getContactId()) : null;
            String name = info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : contact.getContactId();
            binding.contactsItemName.setText(name);
            binding.contactsItemDesc.setText(digest(contact));
            binding.contactsItemTime.setText(DateUtils.isToday(contact.getTime())
                    ? DateFormat.format("HH:mm", contact.getTime()) : DateFormat.format("MM-dd", contact.getTime()));
            binding.ivVipLevel.setVisibility(View.GONE);
            binding.ivSvipLevel.setVisibility(View.GONE);
            if (info != null && !TextUtils.isEmpty(info.getAvatar())) {
                ILFactory.getLoader().loadCircle(info.getAvatar(), binding.contactsItemHead);
            }
            int count = contact.getUnreadCount();
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
            itemView.setOnClickListener(v -> open(contact));
        }
    }

    final class Adapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(NimContactsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
