/*
 * A full-width bottom sheet for sharing a room. It can send the room to in-app friends picked from
 * a selectable list, or share outside the app through a Facebook link, WhatsApp, or the clipboard.
 * showShare stores the room id, loads the friend list, binds the outside-share buttons to the
 * given ShareBean and opens the dialog. The adapter's select listener keeps allSelected and
 * selectedUids current and switches the send button and the select-all icon. send then posts the
 * room id with those uids.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.R;
import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.ListResult;
import com.chat.common.bean.ShareBean;
import com.chat.rooka.databinding.DialogRoomShareBinding;
import com.chat.rooka.ui.adapter.ShareFriendAdapter;

import app.api.ApiClient;
import app.bridge.LoginHelper;
import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;
import app.util.ToastHelper;

public class RoomShareDialog extends BaseBindingDialog<DialogRoomShareBinding, String> {
    private ShareFriendAdapter adapter;
    private boolean allSelected;
    private String roomId;
    /**
     * Holds the uid string exactly as the adapter last reported it; it stays null until the first
     * selection change.
     */
    private String selectedUids;

    public RoomShareDialog(Activity activity) {
        super(activity, R.style.intro_dialog);
        setFullWidth();
        setGravity(Gravity.BOTTOM);
        setWindowAnimations(R.style.dialogBottomAnim);
    }

    @Override
    protected void init() {
        int radius = AppUtils.dipToPx(12);
        binding.llBg.setBackground(DrawableUtils.cornerRadiiDrawable(Color.WHITE, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}));
        adapter = new ShareFriendAdapter(activity, false, null);
        binding.shareRv.setAdapter(adapter);
        // These are the only updates from the adapter to allSelected and selectedUids; send reads
        // selectedUids later.
        adapter.setOnSelectListener(new ShareFriendAdapter.SelectListener() {
            @Override
            public void onSelectChanged(boolean hasSelected, boolean isAllSelected, String uids) {
                allSelected = isAllSelected;
                selectedUids = uids;
                updateSelectAllIcon(isAllSelected);
                updateSendButton(hasSelected);
            }

            @Override
            public void onShare(long uid) {
            }
        });
        // Starts with the send button disabled and the select-all icon gray until the adapter
        // reports a selection.
        updateSendButton(false);
        updateSelectAllIcon(false);
        binding.tvSelectAll.setOnClickListener(this::onSelectAllClick);
        binding.tvSend.setOnClickListener(this::onSendClick);
    }

    /**
     * Flips the flag and applies it to every loaded item, then has the adapter re-check the
     * selection before redrawing.
     */
    private void onSelectAllClick(View view) {
        allSelected = !allSelected;
        for (ListItemBean item : adapter.getData()) {
            item.isSelect = allSelected;
        }
        adapter.checkSelect();
        adapter.notifyDataSetChanged();
    }

    private void onSendClick(View view) {
        send();
    }

    private void onShareFacebook(ShareBean shareBean, View view) {
        dismissDialog();
        LoginHelper.getInstance().shareLink(activity, shareBean.url, shareBean.txt);
    }

    /**
     * Targets the WhatsApp package directly. If starting it throws, for example because WhatsApp
     * is missing, the package is cleared and the system chooser opens instead. The message text
     * comes first, with the URL on the next line.
     */
    private void onShareWhatsApp(ShareBean shareBean, View view) {
        dismissDialog();
        Intent intent = new Intent(Intent.ACTION_SEND);
        try {
            intent.addFlags(268435456);
            intent.putExtra(Intent.EXTRA_TEXT, shareBean.txt + "\n" + shareBean.url);
            intent.setType("text/plain");
            intent.setPackage("com.whatsapp");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.fillInStackTrace();
            intent.setPackage(null);
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }

    /**
     * The toast appears only when the copy reports success.
     */
    private void onCopyLink(ShareBean shareBean, View view) {
        if (AppUtils.copyToClipboard(activity, shareBean.url)) {
            ToastHelper.show(activity, activity.getString(R.string.ROOKA_APP_KEY_216));
        }
    }

    /**
     * On success, the friend list is replaced by the server list. A null result or null data
     * leaves the current list unchanged.
     */
    private void loadFriends() {
        ApiClient.getService().getDefaultList()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<ListResult>>() {
                    @Override
                    public void onNext(BaseModel<ListResult> result) {
                        if (result != null && result.data != null) {
                            adapter.setNewData(result.data.getList());
                        }
                    }
                });
    }

    private void updateSelectAllIcon(boolean selected) {
        if (selected) {
            binding.ivSelectAll.setImageResource(R.drawable.icon_select_light);
        } else {
            binding.ivSelectAll.setImageResource(R.drawable.icon_select_gray);
        }
    }

    /**
     * Keeps the enabled state and the background in step: themed when enabled, gray when disabled.
     */
    private void updateSendButton(boolean enabled) {
        binding.tvSend.setEnabled(enabled);
        if (enabled) {
            binding.tvSend.setBackgroundResource(R.drawable.shape_btn_theme);
        } else {
            binding.tvSend.setBackgroundResource(R.drawable.shape_btn_gray);
        }
    }

    /**
     * A null shareBean does nothing. Each call reloads the friends and rebinds the three
     * outside-share buttons to this ShareBean and room.
     */
    public void showShare(ShareBean shareBean, String roomId) {
        if (shareBean != null) {
            this.roomId = roomId;
            loadFriends();
            binding.tvShareFb.setOnClickListener(view -> onShareFacebook(shareBean, view));
            binding.tvShareWhatsApp.setOnClickListener(view -> onShareWhatsApp(shareBean, view));
            binding.tvCopyLink.setOnClickListener(view -> onCopyLink(shareBean, view));
            show();
        }
    }

    /**
     * Sends the room id stored by showShare and the uid string last reported by the adapter. The
     * send button is disabled until the adapter reports a selection.
     */
    public void send() {
        ApiClient.getService().shareRoomToFriends(roomId, selectedUids)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> result) {
                    }
                });
    }
}
