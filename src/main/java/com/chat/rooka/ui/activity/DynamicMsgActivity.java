/*
 * Notices are read on the device from the local extension map of the last P2P message in the
 * session whose account is the user's own id, not from the server. Each value that parses as a
 * JSON object with a timelineId becomes a row, and rows are sorted newest created_at first. A tap
 * opens DynamicDetailActivity with that timelineId. Refresh rereads the same local data, so load
 * more is off.
 */
package com.chat.rooka.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.base.BaseActivity;
import com.chat.common.helper.EmptyViewHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityDynamicMsgBinding;
import com.chat.rooka.databinding.ItemDynamicUserBinding;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.session.UserSession;

/**
 * The feed's notices (system notification 65), which App keeps in the local extension of the
 * user's own P2P session. Opening the screen clears the badge.
 */
public class DynamicMsgActivity extends BaseActivity<ActivityDynamicMsgBinding, Object> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_msg;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NoticeAdapter adapter = new NoticeAdapter(context);
        adapter.setEmptyView(EmptyViewHelper.createEmptyView(context));
        adapter.setListener(item -> Router.newIntent(context).putString("ID", text(item, "timelineId"))
                .to(DynamicDetailActivity.class).launch());
        vb.rvMsg.setLayoutManager(new LinearLayoutManager(context));
        vb.rvMsg.setAdapter(adapter);
        vb.msgRefresh.setEnableLoadMore(false);
        vb.msgRefresh.setOnRefreshListener(refreshLayout -> {
            adapter.setNewData(loadNotices());
            refreshLayout.finishRefresh();
        });
        adapter.setNewData(loadNotices());
        UserSession.getInstance().updateDynamicNotice(true);
    }

    private List<JsonObject> loadNotices() {
        List<JsonObject> list = new ArrayList<>();
        String accid = String.valueOf(UserSession.getInstance().getUserInfo().userid);
        // The account id is the user's own userid as text.
        IMMessage message = NIMClient.getService(MsgService.class).queryLastMessage(accid, SessionTypeEnum.P2P);
        Map<String, Object> ext = message != null ? message.getLocalExtension() : null;
        // With no message or no extension, the list is empty and the adapter's empty view shows.
        if (ext == null) return list;
        // Keys are ignored and only values are read. A value that fails to parse, or that lacks
        // timelineId, is skipped.
        for (Object value : ext.values()) {
            try {
                JsonElement e = JsonParser.parseString(String.valueOf(value));
                if (e.isJsonObject() && e.getAsJsonObject().has("timelineId")) list.add(e.getAsJsonObject());
            } catch (RuntimeException ignored) {
                // not a notice
            }
        }
        // Descending order: created_at 200 comes before 150. A missing or non-numeric value counts
        // as 0 and sorts last.
        list.sort((a, b) -> Long.compare(number(b, "created_at"), number(a, "created_at")));
        return list;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A missing key or JSON null gives "", so rows never show null text.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long number(JsonObject o, String key) {
        try {
            // An empty or non-numeric text makes parseLong throw, and that case becomes 0.
            return Long.parseLong(text(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static class NoticeAdapter extends BaseVbAdapter<ItemDynamicUserBinding, JsonObject> {

        NoticeAdapter(Context context) {
            super(context, R.layout.item_dynamic_user);
        }

        @Override
        protected void convert(ItemDynamicUserBinding binding, JsonObject item, int position) {
            // Each row shows the notice's avatar, nickname and txt fields.
            ILFactory.getLoader().loadCircle(text(item, "avatar"), binding.ivUserHead);
            binding.tvUserName.setText(text(item, "nickname"));
            binding.tvUserText.setText(text(item, "txt"));
            binding.getRoot().setOnClickListener(v -> {
                if (simpleListener != null) simpleListener.onCallBack(item);
            });
        }
    }
}
