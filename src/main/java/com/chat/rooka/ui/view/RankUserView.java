/*
 * Renders one row of a ranking list and routes taps on its head image. bindData reads a
 * RankListBean and fills in the name, country flag, head image, gender, club medal and a value
 * with a leading icon. It then installs a click listener that passes the same bean, first flag,
 * list type and square flag to onHeadClick, which picks one action from those values. The three
 * icon drawables are loaded once in the constructor and reused on each bind.
 */
package com.chat.rooka.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.R;
import com.chat.common.bean.RankListBean;
import com.chat.common.bean.RoomInfoBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.databinding.ViewRankUserBinding;
import com.chat.rooka.ui.activity.ClubActivity;

import app.bridge.RoomManager;

import app.util.AppUtils;

public class RankUserView extends LinearLayout {

    private final ViewRankUserBinding binding;
    private final Drawable diamondDrawable;
    private final Drawable heartDrawable;
    private final Drawable hotFireDrawable;

    public RankUserView(Context context) {
        this(context, null);
    }

    public RankUserView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankUserView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewRankUserBinding.bind(LayoutInflater.from(context).inflate(com.chat.rooka.R.layout.view_rank_user, this));
        // Head and value stay hidden until bindData fills them.
        binding.ivRankHead.setVisibility(INVISIBLE);
        binding.tvRankValue.setVisibility(INVISIBLE);
        // The icons are resolved once here, so each bindData call only swaps references.
        diamondDrawable = ContextCompat.getDrawable(context, R.drawable.icon_diamond);
        heartDrawable = ContextCompat.getDrawable(context, R.drawable.icon_heart);
        hotFireDrawable = ContextCompat.getDrawable(context, R.drawable.icon_hot_fire);
    }

    /**
     * Click routing. The first entry notifies the room status for its user. Type 5 opens the club
     * screen when clubInfo exists. Square entries enter their room. Other entries open the user's
     * profile when the user id is positive. The first and plain-user paths do nothing when
     * bean.userInfo is null.
     */
    private void onHeadClick(boolean first, RankListBean bean, int type, boolean isSquare, View ignored) {
        // The literal 5 marks the club list. It is checked only after first, so a first entry on a
        // club list still takes the room-status path.
        int typeClub = 5;
        if (first) {
            if (bean.userInfo != null) {
                RoomManager.getInstance().notifyRoomStatus(bean.userInfo.userid);
            }
        } else if (type == typeClub) {
            if (bean.clubInfo != null) {
                Router.newIntent(getContext())
                        .putString("CLUB_ID", bean.clubInfo.clubId)
                        .to(ClubActivity.class)
                        .launch();
            }
        } else {
            if (isSquare) {
                RoomInfoBean roomBean = bean.roomInfo;
                if (roomBean != null) {
                    // The room is entered with an empty password string.
                    ChatServiceProxy.enterRoomWithPassword(roomBean.roomid, "");
                }
            } else {
                if (bean.userInfo != null && bean.userInfo.userid > 0) {
                    ChatServiceProxy.openUserInfo(getContext(), String.valueOf(bean.userInfo.userid));
                }
            }
        }
    }

    public void bindData(RankListBean bean, boolean first, int type) {
        // A null bean leaves the row as it was, including its earlier click listener.
        if (bean == null) return;
        // isSquare needs both list type 1 and the bean's own flag. It is passed unchanged to the
        // click handler.
        boolean isSquare = type == 1 && bean.isSquare();
        if (TextUtils.isEmpty(bean.getCountryImg())) {
            binding.ivCountryImg.setVisibility(GONE);
        } else {
            binding.ivCountryImg.setVisibility(VISIBLE);
            ILFactory.getLoader().loadNet(binding.ivCountryImg, bean.getCountryImg());
        }
        binding.tvRankName.setText(bean.getName());
        binding.ivRankHead.setVisibility(VISIBLE);
        binding.tvRankValue.setVisibility(VISIBLE);
        // Gender and medal are hidden before the checks, so a reused row does not keep them from
        // an earlier bean.
        binding.ivRankGender.setVisibility(GONE);
        binding.clubMedalView.setVisibility(GONE);
        // The head image comes from the user avatar when userInfo exists, or else from the room
        // cover with 8dp corners. A non-empty club image then overwrites either one.
        if (bean.userInfo != null) {
            binding.ivRankHead.setImageUrl(bean.userInfo.avatar);
            binding.ivRankGender.setVisibility(VISIBLE);
            ChatUiHelper.setGenderIcon(binding.ivRankGender, bean.userInfo.gender);
        } else {
            RoomInfoBean roomBean = bean.roomInfo;
            if (roomBean != null) {
                binding.ivRankHead.setCornerImage(roomBean.cover, AppUtils.dipToPx(8));
            }
        }
        if (bean.clubInfo != null) {
            binding.clubMedalView.setVisibility(VISIBLE);
            binding.clubMedalView.setData(bean.clubInfo);
            if (!TextUtils.isEmpty(bean.clubInfo.img)) {
                binding.ivRankHead.setImageUrl(bean.clubInfo.img);
            }
        }
        // Only first rows set a text color (white); other rows do not set one here.
        if (first) {
            binding.tvRankValue.setTextColor(Color.WHITE);
            binding.tvRankName.setTextColor(Color.WHITE);
            binding.tvRankValue.setCompoundDrawablesWithIntrinsicBounds(diamondDrawable, null, null, null);
        } else {
            // Type 8 lists always use the diamond. Otherwise bean.type 1, 2 or 3 picks the
            // diamond, heart or fire icon, and any other value leaves whatever icon the text
            // already had.
            int typeRankTop = 8;
            final int typeDiamond = 1;
            final int typeHeart = 2;
            final int typeFire = 3;
            if (type == typeRankTop) {
                binding.tvRankValue.setCompoundDrawablesWithIntrinsicBounds(diamondDrawable, null, null, null);
            } else {
                switch (bean.type) {
                    case typeDiamond:
                        binding.tvRankValue.setCompoundDrawablesWithIntrinsicBounds(diamondDrawable, null, null, null);
                        break;
                    case typeHeart:
                        binding.tvRankValue.setCompoundDrawablesWithIntrinsicBounds(heartDrawable, null, null, null);
                        break;
                    case typeFire:
                        binding.tvRankValue.setCompoundDrawablesWithIntrinsicBounds(hotFireDrawable, null, null, null);
                        break;
                }
            }
        }
        binding.tvRankValue.setText(bean.value);
        // The listener is set on each bind, so it captures this bean and these arguments.
        binding.ivRankHead.setOnClickListener(ev -> onHeadClick(first, bean, type, isSquare, ev));
    }
}
