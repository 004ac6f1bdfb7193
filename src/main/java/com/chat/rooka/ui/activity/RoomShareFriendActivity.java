/*
 * Lets the user pick friends from a list, either to share or invite them to a room or, when the
 * TYPE extra is 1 or 2, to send a prop or an SVIP to a single friend after a confirm dialog.
 * initData reads the extras, builds the adapter, wires the selection callbacks and buttons, and
 * asks the presenter for friends, whose list arrives through listData. The fields isSelectAll and
 * selectUserIds hold the current selection; the adapter's onSelectChanged callback and the
 * select-all toggle update them, and the send button hands selectUserIds to the presenter.
 */
package com.chat.rooka.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.PropBean;
import com.chat.common.bean.SVipBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityRoomShareFriendBinding;
import com.chat.rooka.ui.adapter.ShareFriendAdapter;

import java.util.List;

import app.permission.TwoButtonDialog;

import app.util.DrawableUtils;
import app.util.AppUtils;

import app.presenter.RoomShareFriendPresenter;

public class RoomShareFriendActivity extends XActivity<RoomShareFriendPresenter> {
    /**
     * True in modes 1 and 2; it is given to the adapter, which builds its rows around it.
     */
    private boolean isSendProp;
    /**
     * 0 (the default) is the room share or invite mode, 1 sends a prop, 2 sends an SVIP.
     */
    private int sendType;
    private PropBean propBean;
    private SVipBean sVipBean;
    private boolean isSelectAll;
    private ShareFriendAdapter friendAdapter;
    /**
     * The id string exactly as the adapter reports it, passed to the presenter unchanged; it is
     * null until the first selection callback.
     */
    private String selectUserIds;
    private ActivityRoomShareFriendBinding binding;

    /**
     * Only restyles the select-all button: a filled gradient when on, a gray outline when off. The
     * items themselves are not touched here.
     */
    private void setSelectAllStatus(boolean selectAll) {
        if (selectAll) {
            binding.tvSelectAll.setTextColor(Color.WHITE);
            binding.tvSelectAll.setBackground(DrawableUtils.gradientBackground(Color.parseColor("#4971F8"), Color.parseColor("#6727F6"), AppUtils.dipToPx(22)));
        } else {
            binding.tvSelectAll.setTextColor(Color.parseColor("#CCCCCC"));
            binding.tvSelectAll.setBackground(DrawableUtils.strokeBackground(AppUtils.dipToPx(22), Color.parseColor("#cccccc"), 1));
        }
    }

    /**
     * Enables the button as well as restyling it, so in the off state a tap on send does nothing.
     */
    private void setSendStatus(boolean send) {
        binding.tvSend.setEnabled(send);
        if (send) {
            binding.tvSend.setTextColor(Color.WHITE);
            binding.tvSend.setBackground(DrawableUtils.gradientBackground(Color.parseColor("#4971F8"), Color.parseColor("#6727F6"), AppUtils.dipToPx(22)));
        } else {
            binding.tvSend.setTextColor(Color.parseColor("#a6a6a6"));
            binding.tvSend.setBackground(DrawableUtils.solidBackground(Color.parseColor("#DDDDDD"), AppUtils.dipToPx(22)));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_share_friend;
    }

    @Override
    public ViewBinding getViewBinding() {
        // initData and both style helpers read this field, so it has to be set before they run.
        binding = ActivityRoomShareFriendBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sendType = getIntent().getIntExtra("TYPE", 0);
        String roomId = getIntent().getStringExtra("ID");
        // The BOOLEAN extra chooses which presenter call the send button makes.
        boolean isShare = getIntent().getBooleanExtra("BOOLEAN", false);
        // Both gift modes set a mode-specific title and hide llAction; any other TYPE value keeps
        // the default title and shows llAction.
        if (sendType == 1) {
            isSendProp = true;
            propBean = getIntent().getParcelableExtra("PARCELABLE");
            binding.titleView.setTitle(getString(com.chat.common.R.string.ROOKA_APP_KEY_297));
            binding.llAction.setVisibility(View.GONE);
        } else if (sendType == 2) {
            isSendProp = true;
            sVipBean = getIntent().getParcelableExtra("PARCELABLE");
            binding.titleView.setTitle(getString(com.chat.common.R.string.ROOKA_APP_KEY_418));
            binding.llAction.setVisibility(View.GONE);
        }
        binding.friendRv.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        binding.friendRv.setLayoutManager(layoutManager);
        friendAdapter = new ShareFriendAdapter(context, isSendProp, null);
        binding.friendRv.setAdapter(friendAdapter);
        friendAdapter.setOnSelectListener(new ShareFriendAdapter.SelectListener() {
            @Override
            public void onShare(long uid) {
                // Sending to a friend needs confirmation first; only the sure button triggers
                // sendGift.
                TwoButtonDialog.create(context)
                        .setHintText(getString(com.chat.common.R.string.ROOKA_APP_KEY_340))
                        .setButtonTexts(getString(com.chat.common.R.string.ROOKA_APP_KEY_5), getString(com.chat.common.R.string.ROOKA_APP_KEY_29))
                        .setSureListener(v -> sendGift(uid, v))
                        .show();
            }

            private void sendGift(long uid, View v) {
                if (sendType == 1) {
                    // Only the first kit entry's kid is sent; if the prop or its kit list is
                    // missing or empty, nothing is sent and no error is shown.
                    if (propBean != null && propBean.kit != null && !propBean.kit.isEmpty()) {
                        getP().sendRoomShare(propBean.pid, propBean.kit.get(0).kid, uid);
                    }
                } else if (sendType == 2) {
                    getP().sendSVipRequest(sVipBean.level, uid);
                }
            }

            @Override
            public void onSelectChanged(boolean canSend, boolean isSelectAll, String ids) {
                // The outer class name is needed because the isSelectAll parameter shadows the
                // field.
                RoomShareFriendActivity.this.isSelectAll = isSelectAll;
                selectUserIds = ids;
                setSelectAllStatus(isSelectAll);
                setSendStatus(canSend);
            }
        });
        getP().loadFriendList();
        // Start with nothing selected: send disabled and select-all shown as off.
        setSendStatus(false);
        setSelectAllStatus(false);
        binding.tvSelectAll.setOnClickListener(view -> {
            // Flips the flag, marks every loaded item to match, redraws every row, then calls the
            // adapter's checkSelect; selectUserIds is not assigned directly here.
            isSelectAll = !isSelectAll;
            setSelectAllStatus(isSelectAll);
            setSendStatus(isSelectAll);
            for (ListItemBean bean : friendAdapter.getData()) {
                bean.isSelect = isSelectAll;
            }
            friendAdapter.notifyItemRangeChanged(0, friendAdapter.getItemCount());
            friendAdapter.checkSelect();
        });
        binding.tvSend.setOnClickListener(view -> {
            // Both paths send the same room id and selected ids; isShare picks joinRoomByCode,
            // otherwise applyRoomInvite.
            if (isShare) {
                getP().joinRoomByCode(roomId, selectUserIds);
            } else {
                getP().applyRoomInvite(roomId, selectUserIds);
            }
        });
    }

    @Override
    public RoomShareFriendPresenter newP() {
        return new RoomShareFriendPresenter();
    }

    /**
     * A null result keeps the current list instead of clearing it.
     */
    public void listData(List<ListItemBean> result) {
        if (result != null) {
            friendAdapter.setNewData(result);
        }
    }
}
