/*
 * Renders one feed post with its author header, text, picture grid, like/gift/comment counters and
 * a follow button, in list mode or non-list mode as chosen by setData. setData binds the post and
 * keeps it in dynamicResult. It wires click handlers that read that field, or captured values,
 * when tapped. Tapping like goes through dynamicSupport, which flips isLiked and adjusts the likes
 * counter; in non-list mode it also edits likeUserList and rebuilds the liker avatar strip through
 * setLikeList. setData must run first, since it installs the like handler and seeds the counter.
 */
package com.chat.rooka.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.DynamicBean;
import com.chat.common.bean.DynamicResult;
import com.chat.common.bean.SvgBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.common.helper.ChatUiHelper;
import com.chat.common.helper.SvgLoader;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemDynamicLikeUserBinding;
import com.chat.rooka.databinding.ViewDynamicItemBinding;
import com.chat.rooka.dialog.TranslateDialog;
import com.chat.rooka.ui.activity.DynamicDetailActivity;
import com.chat.rooka.ui.activity.DynamicLikeListActivity;
import com.chat.rooka.ui.adapter.DynamicImageAdapter;

import app.api.ApiClient;
import app.room.RecyclerTouchListener;
import app.session.UserSession;

import callback.Callback;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class DynamicItemView extends ConstraintLayout {
    /**
     * View binding for the inflated layout; every child view is reached through it.
     */
    private final ViewDynamicItemBinding vb;
    /**
     * isLiked mirrors whether the current user supports the post: it is seeded from the relation
     * in setData and flipped after each successful support call. isList selects list or non-list
     * behaviour and decides whether dynamicSupport edits the liker list.
     */
    private boolean isLiked, isList;
    /**
     * Local like counter, seeded from the post in setData and shown after each support call;
     * dynamicSupport never takes it below zero.
     */
    private int likes;
    /**
     * Post text kept for the translate dialog opened on long press.
     */
    private String dynamicTxt;
    /**
     * Liker avatars for non-list mode. setData assigns the post's own likeUsers list by reference,
     * so additions and removals here also change that list while it is non-null.
     */
    private List<DynamicResult.LikeUser> likeUserList;
    /**
     * Post last bound by setData; goDetail and the head and liker-strip handlers read it at click
     * time.
     */
    private DynamicResult dynamicResult;

    public DynamicItemView(@NonNull Context context) {
        this(context, null);
    }

    public DynamicItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view and paints rounded backgrounds with radii converted from
     * dp. It sets the content text direction to right-to-left for an Arabic locale and
     * left-to-right otherwise; setData repeats this choice on every bind.
     */
    public DynamicItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = ChatUiHelper.inflateLayoutInto(context, R.layout.view_dynamic_item, this);
        vb = ViewDynamicItemBinding.bind(view);
        vb.tvDynamicFollow.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F1F4FE"), AppUtils.dipToPx(12)));
        vb.tvDynamicGift.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#FFE0BE"), AppUtils.dipToPx(15)));
        vb.rvDynamicSupportList.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F8F8F8"), AppUtils.dipToPx(6)));
        vb.llDynamicLiving.setBackground(DrawableUtils.createGradientRoundRect(Color.parseColor("#4971F8"), Color.parseColor("#6727F6"), AppUtils.dipToPx(11)));
        if (LanguageChangeHelper.getHelper().isArbLocale()) {
            vb.tvDynamicContent.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            vb.tvDynamicContent.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
    }

    /**
     * Sends a support toggle and updates the UI only after the server replies. The button is
     * disabled first so a second tap cannot start a parallel request. It is re-enabled on both
     * success and failure, and failure changes nothing else.
     */
    private void dynamicSupport(String timelineId) {
        vb.tvDynamicSupport.setEnabled(false);
        ApiClient.getService().supportDynamic(timelineId).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel<Object>>() {
            @Override
            public void onNext(BaseModel<Object> baseModel) {
                // The new state is derived locally, not read from the reply: isLiked false with
                // likes 4 becomes true with likes 5, and the next success goes back to false and
                // 4.
                isLiked = !isLiked;
                if (isLiked) {
                    likes++;
                } else {
                    // Keeps the counter at zero when an unlike arrives with likes already 0.
                    if (likes > 0) {
                        likes--;
                    }
                }
                vb.tvDynamicSupport.setEnabled(true);
                vb.tvDynamicSupport.setText(String.valueOf(likes));
                setSupportStatus(isLiked);
                // Only non-list mode shows the liker strip, so the list is edited only there; a
                // null list is replaced by a new empty one.
                if (!isList) {
                    if (likeUserList == null) {
                        likeUserList = new ArrayList<>();
                    }
                    // A like appends an entry with the current user's avatar and id at the end of
                    // the strip.
                    if (isLiked) {
                        DynamicResult.LikeUser lUser = new DynamicResult.LikeUser();
                        lUser.avatar = UserSession.getInstance().getUserInfo().avatar;
                        lUser.userid = UserSession.getInstance().getUserInfo().userid;
                        likeUserList.add(lUser);
                    } else {
                        // An unlike removes the first entry whose id is the current user's. The
                        // break stops the for-each right after the removal, which iterating the
                        // same list requires to avoid a ConcurrentModificationException.
                        for (DynamicResult.LikeUser lUser : likeUserList) {
                            if (UserSession.getInstance().isSelf(lUser.userid)) {
                                likeUserList.remove(lUser);
                                break;
                            }
                        }
                    }
                    // Rebuilds the strip, hiding it if the removal left the list empty.
                    setLikeList();
                }
            }

            @Override
            protected void onFail(NetError error) {
                vb.tvDynamicSupport.setEnabled(true);
            }
        });
    }

    /**
     * Opens the detail screen with the whole post as a parcelable and a flag saying whether the
     * comment button was used; does nothing before a post is bound.
     */
    private void goDetail(boolean isComment) {
        if (dynamicResult != null) {
            Router.newIntent(getContext()).putBoolean("BOOLEAN", isComment).putParcelable("PARCELABLE", dynamicResult).to(DynamicDetailActivity.class).launch();
        }
    }

    /**
     * With no likers, hides the strip and its more arrow; otherwise attaches a fresh adapter over
     * likeUserList and shows both.
     */
    private void setLikeList() {
        if (likeUserList == null || likeUserList.isEmpty()) {
            vb.rvDynamicSupportList.setVisibility(GONE);
            vb.ivDynamicMoreSupport.setVisibility(GONE);
        } else {
            vb.rvDynamicSupportList.removeAllViews();
            vb.rvDynamicSupportList.setAdapter(new LikeUserAdapter(getContext(), likeUserList));
            vb.rvDynamicSupportList.setVisibility(VISIBLE);
            vb.ivDynamicMoreSupport.setVisibility(VISIBLE);
        }
    }

    /**
     * Switches the like button's left icon between the highlighted and the grey drawable.
     */
    private void setSupportStatus(boolean supported) {
        if (supported) {
            vb.tvDynamicSupport.setCompoundDrawablesWithIntrinsicBounds(com.chat.common.R.drawable.icon_dynamic_support_light, 0, 0, 0);
        } else {
            vb.tvDynamicSupport.setCompoundDrawablesWithIntrinsicBounds(com.chat.common.R.drawable.icon_dynamic_support_gray, 0, 0, 0);

        }
    }

    /**
     * Binds a post for position pos; a null post returns at once and keeps the previous binding.
     * Views depending on userInfo, timelineInfo or relation are updated only when that part is
     * non-null.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setData(int pos, DynamicResult dynamicResult, boolean isList) {
        if (dynamicResult == null) {
            return;
        }
        this.dynamicResult = dynamicResult;
        this.isList = isList;
        // Reads this.dynamicResult when tapped, so after a rebind it opens the newly bound author.
        vb.ivDynamicHead.setOnClickListener(v -> {
            if (this.dynamicResult == null || this.dynamicResult.userInfo == null) {
                return;
            }
            ChatServiceProxy.openUserInfo(getContext(), String.valueOf(this.dynamicResult.userInfo.userid));
        });
        // Each bind starts from a plain avatar with no padding or background and the living badge
        // hidden.
        vb.ivDynamicHead.setPadding(0, 0, 0, 0);
        vb.ivDynamicHead.setBackgroundResource(0);
        vb.llDynamicLiving.setVisibility(GONE);
        if (LanguageChangeHelper.getHelper().isArbLocale()) {
            vb.tvDynamicContent.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            vb.tvDynamicContent.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        // List mode shows the divider and hides the liker strip; the whole item opens detail with
        // the comment flag false, the comment button with it true.
        if (isList) {
            vb.dynamicLine.setVisibility(VISIBLE);
            vb.rvDynamicSupportList.setVisibility(GONE);
            vb.ivDynamicMoreSupport.setVisibility(GONE);
            setOnClickListener(v -> {
                goDetail(false);
            });
            vb.tvDynamicComment.setOnClickListener(v -> {
                goDetail(true);
            });
        } else {
            // Non-list mode hides the divider and fills the liker strip from the post.
            vb.dynamicLine.setVisibility(GONE);
            likeUserList = dynamicResult.likeUsers;
            // Counts a touch as a tap only when the up position equals the down position exactly,
            // then opens the liker list for the post id; any movement launches nothing. Returning
            // true for every event means the list's own touch handling never runs.
            vb.rvDynamicSupportList.setOnTouchListener(new OnTouchListener() {
                float downX, downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (downX == event.getRawX() && downY == event.getRawY()) {
                            Router.newIntent(getContext())
                                    .putString("ID", DynamicItemView.this.dynamicResult.getDynamicId())
                                    .to(DynamicLikeListActivity.class)
                                    .launch();
                        }
                    }
                    return true;
                }
            });
            setLikeList();
        }
        //user info
        vb.levelView.setLevel(dynamicResult.userInfo);
        // Author views and the gift button are bound only when userInfo exists.
        if (dynamicResult.userInfo != null) {
            // Works only when the view sits in a BaseActivity. After a gift is sent, the callback
            // adds one to the number on the button ("7" becomes "8"); text that is not a number is
            // left as is.
            vb.tvDynamicGift.setOnClickListener(v -> {
                Context context1 = getContext();
                if (context1 instanceof BaseActivity) {
                    ((BaseActivity) context1).showGiftView(15, String.valueOf(dynamicResult.userInfo.userid), dynamicResult.userInfo.nickname, dynamicResult.getDynamicId(), vb.ivDynamicHead, (Callback<String>) s -> {
                        try {
                            int cnt = Integer.parseInt(vb.tvDynamicGift.getText().toString());
                            vb.tvDynamicGift.setText(String.valueOf(cnt + 1));
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    });
                }
            });
            vb.tvDynamicName.setText(dynamicResult.userInfo.nickname);
            ILFactory.getLoader().loadCircle(dynamicResult.userInfo.avatar, vb.ivDynamicHead);
            ChatUiHelper.setGenderIcon(vb.ivDynamicGender, dynamicResult.userInfo.gender);
        }
        // Post body: country flag, text, time, counters and the picture grid.
        DynamicBean dbean = dynamicResult.timelineInfo;
        if (dbean != null) {
            // A null or empty flag URL hides the flag.
            if (TextUtils.isEmpty(dbean.countryImg)) {
                vb.ivDynamicCountry.setVisibility(GONE);
            } else {
                vb.ivDynamicCountry.setVisibility(VISIBLE);
                ILFactory.getLoader().loadNet(vb.ivDynamicCountry, dynamicResult.timelineInfo.countryImg, ILoader.Options.defaultCenterOptions());
            }
            //dynamic info
            likes = dbean.likes;
            dynamicTxt = dbean.txt;
            vb.tvDynamicContent.setText(dynamicTxt);
            // Long press opens the translate dialog with the author nickname, or empty when
            // userInfo is null, plus the post text. The context must be an Activity. Returning
            // false leaves the long click unconsumed.
            vb.tvDynamicContent.setOnLongClickListener(v -> {
                TranslateDialog translateDialog = new TranslateDialog((Activity) getContext());
                translateDialog.bindContent(dynamicResult.userInfo != null ? dynamicResult.userInfo.nickname : "", dynamicTxt);
                return false;
            });
            // created_at is scaled by 1000 to milliseconds. The long literal keeps the product in
            // long arithmetic, so 3,000,000 becomes 3,000,000,000, which is past the int range.
            vb.tvDynamicPublishTime.setText(AppUtils.formatDateTime(dynamicResult.timelineInfo.created_at * 1000L));
            vb.tvDynamicGift.setText(dynamicResult.timelineInfo.gifts);
            vb.tvDynamicSupport.setText(String.valueOf(dynamicResult.timelineInfo.likes));
            vb.tvDynamicComment.setText(dynamicResult.timelineInfo.comments);
            vb.rvDynamicPics.removeAllViews();
            // The grid gets as many columns as getPicCount returns.
            vb.rvDynamicPics.setLayoutManager(new GridLayoutManager(getContext(), dynamicResult.timelineInfo.getPicCount()));
            vb.rvDynamicPics.setAdapter(new DynamicImageAdapter(pos, dynamicResult.timelineInfo.pics, dynamicResult.timelineInfo.picinfos));
            // Any picture tap opens the detail screen; the tapped position is not used.
            vb.rvDynamicPics.setOnTouchListener(new RecyclerTouchListener(position -> {
                goDetail(false);
            }));
        }
        if (dynamicResult.relation != null) {
            // Follow is offered only for another user who is neither a friend nor already applied
            // to; a successful toggle hides the button.
            if (dynamicResult.userInfo != null && !dynamicResult.relation.isApply() && !dynamicResult.relation.isFriend() && !UserSession.getInstance().isSelf(dynamicResult.userInfo.userid)) {
                vb.tvDynamicFollow.setVisibility(VISIBLE);
                vb.tvDynamicFollow.setOnClickListener(v -> {
                    ChatServiceProxy.toggleFriend(ActivityManager.getInstance().currentActivity(), dynamicResult.userInfo.userid, 12, false, success -> {
                        if (success) {
                            vb.tvDynamicFollow.setVisibility(GONE);
                        }
                    });
                });
            } else {
                vb.tvDynamicFollow.setVisibility(GONE);
            }
            // Seeds isLiked from the server state so the first like tap flips from it.
            isLiked = dynamicResult.relation.isSupported();
            setSupportStatus(dynamicResult.relation.isSupported());
            // Each tap goes through dynamicSupport with the post's timeline id.
            vb.tvDynamicSupport.setOnClickListener(v -> {
                dynamicSupport(dynamicResult.timelineInfo.timelineId);
            });
        }
    }

    /**
     * Replaces the comment handler that setData installs, so it only takes effect when called
     * after setData.
     */
    public void setOnCommentListener(OnClickListener listener) {
        vb.tvDynamicComment.setOnClickListener(listener);
    }

    /**
     * Plays the living animation asset in the badge view; stopAnimation ends it.
     */
    public void startAnim() {
        SvgLoader.getInstance().play(SvgBean.build("living.svga"), vb.ivLivingAnim);
    }

    public void stopAnimation() {
        vb.ivLivingAnim.stopAnimation(true);
    }

    /**
     * Adapter for the liker strip; each row loads that liker's avatar as a circle.
     */
    private static class LikeUserAdapter extends BaseVbAdapter<ItemDynamicLikeUserBinding, DynamicResult.LikeUser> {

        public LikeUserAdapter(Context context, @Nullable List<DynamicResult.LikeUser> list) {
            super(context, R.layout.item_dynamic_like_user, list);
        }

        @Override
        protected void convert(ItemDynamicLikeUserBinding itemBinding, DynamicResult.LikeUser item, int position) {
            ILFactory.getLoader().loadCircle(item.avatar, itemBinding.ivDynamicLieUser);
        }
    }
}
