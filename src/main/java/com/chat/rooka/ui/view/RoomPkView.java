/*
 * Shows a PK banner in one of two modes: a "matching" animation, or a two-sided panel with a name
 * and circular avatar on each side. The view is hidden whenever neither mode applies. The two
 * setData overloads fill the same views, one from a room-level RoomPkBean and one from a
 * user-level PkPanelBean. Each call hides both sub-frames first and then shows at most one, so
 * switching modes leaves no stale frame visible. The view starts hidden until setData finds an
 * active state.
 */
package com.chat.rooka.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.bean.PkPanelBean;
import com.chat.common.bean.RoomPkBean;
import com.chat.common.bean.SvgBean;
import com.chat.common.helper.SvgLoader;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ViewRoomPkBinding;

import app.resource.ResourceConfig;

import app.util.DrawableUtils;
import app.util.AppUtils;

public class RoomPkView extends FrameLayout {
    private final ViewRoomPkBinding binding;

    public RoomPkView(@NonNull Context context) {
        this(context, null, 0);
    }

    public RoomPkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomPkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.view_room_pk, this);
        binding = ViewRoomPkBinding.bind(root);
        // Gives the left and right avatars 1dp oval outlines in two different colours, so the two
        // sides can be told apart.
        binding.ivHeadLeft.setBackground(DrawableUtils.createOvalStroke(AppUtils.dipToPx(1), Color.parseColor("#DB3CB5")));
        binding.ivHeadRight.setBackground(DrawableUtils.createOvalStroke(AppUtils.dipToPx(1), Color.parseColor("#4586EC")));

        setVisibility(GONE);
    }

    /**
     * Matching is checked before the in-progress state, so a bean reporting both shows only the
     * matching animation.
     */
    public void setData(RoomPkBean pkBean) {
        if (pkBean != null) {
            binding.flMatching.setVisibility(GONE);
            binding.flPkGoing.setVisibility(GONE);
            if (pkBean.isMatching()) {
                binding.flMatching.setVisibility(VISIBLE);
                // Reloads the remote matching animation from the "others" resource path on every
                // call that reports matching.
                SvgLoader.getInstance().load(SvgBean.build(ResourceConfig.getRemotePath("pk_matching.svga", "others")), binding.ivMatching);
                setVisibility(VISIBLE);
                return;
            }
            if (pkBean.isPkGoing()) {
                setVisibility(VISIBLE);
                binding.flPkGoing.setVisibility(VISIBLE);

                // A null side skips its update, so that side keeps whatever name and avatar it
                // showed before.
                if (pkBean.fromRoom != null) {
                    binding.tvNameLeft.setText(pkBean.fromRoom.name);
                    ILFactory.getLoader().loadCircle(pkBean.fromRoom.cover, binding.ivHeadLeft);
                }
                if (pkBean.toRoom != null) {
                    binding.tvNameRight.setText(pkBean.toRoom.name);
                    ILFactory.getLoader().loadCircle(pkBean.toRoom.cover, binding.ivHeadRight);
                }

                // Returning here skips the hide at the end, which applies only to a null bean or a
                // bean in neither state.
                return;
            }
        }
        setVisibility(GONE);
    }

    /**
     * This overload has no matching mode: a non-empty pkid alone means the PK is running, and
     * flMatching always stays hidden.
     */
    public void setData(PkPanelBean pkBean) {
        if (pkBean != null) {
            binding.flMatching.setVisibility(GONE);
            binding.flPkGoing.setVisibility(GONE);
            if (!TextUtils.isEmpty(pkBean.pkid)) {
                setVisibility(VISIBLE);
                binding.flPkGoing.setVisibility(VISIBLE);

                // Both the side and its userInfo must be present before the nickname and avatar
                // are updated.
                if (pkBean.fromUser != null && pkBean.fromUser.userInfo != null) {
                    binding.tvNameLeft.setText(pkBean.fromUser.userInfo.nickname);
                    ILFactory.getLoader().loadCircle(pkBean.fromUser.userInfo.avatar, binding.ivHeadLeft);
                }
                if (pkBean.toUser != null && pkBean.toUser.userInfo != null) {
                    binding.tvNameRight.setText(pkBean.toUser.userInfo.nickname);
                    ILFactory.getLoader().loadCircle(pkBean.toUser.userInfo.avatar, binding.ivHeadRight);
                }

                return;
            }
        }
        // Reached for a null bean or an empty or null pkid.
        setVisibility(GONE);
    }
}
