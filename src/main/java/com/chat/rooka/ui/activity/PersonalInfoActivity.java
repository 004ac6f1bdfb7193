/*
 * Shows one user's profile page with the header photos, club, supporters, lover pair, medals,
 * cars, received gifts and a menu for friend, block and report actions. initData styles the views
 * and wires the click handlers, then calls parseIntent. parseIntent works out the user id, falling
 * back to the signed-in user, draws any cached profile at once and asks the presenter for fresh
 * data. userInfo fills each section from a ListItemBean and may run several times: from the cache,
 * after a load, after onActivityResult or after onNewIntent. Shared state is userId, the isFriend
 * and isBlock flags, photoList for change detection and two looping heart animators that onDestroy
 * cancels.
 */
package com.chat.rooka.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.R;
import com.chat.common.adapter.ImageAdapter;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.ImgOptionBean;
import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.PropBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.common.helper.ChatUiHelper;
import com.chat.common.helper.UserInfoCache;
import com.chat.rooka.databinding.ActivityPersonalInfoBinding;
import com.chat.rooka.ui.adapter.ReceiveGiftAdapter;
import com.chat.rooka.ui.fragment.PersonalInfoPresenter;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.DrawableUtils;
import app.util.ToastHelper;

import app.session.UserSession;

import app.bridge.LinkRouter;

/**
 * Profile screen whose views come from the generated binding `vb` and whose data loading goes
 * through the PersonalInfoPresenter returned by getP().
 */
public class PersonalInfoActivity extends BaseActivity<ActivityPersonalInfoBinding, PersonalInfoPresenter> {
    /**
     * onActivityResult reloads the profile only for this request code, and only when the returned
     * intent carries BOOLEAN = true.
     */
    public static final int REQUEST_CODE = 1000;
    public static final String TAG = "PersonalInfoActivity";

    /**
     * String form of the viewed user's id; several handlers call Long.parseLong on it, so it must
     * hold a number once parseIntent has run.
     */
    private String userId;

    /**
     * Backs the photoVp pager; it is created empty and gets its data from showPhotoList.
     */
    private ImageAdapter photoAdapter;
    /**
     * The photo URLs last given to photoAdapter; null until the first showPhotoList, and also the
     * source for the big-image viewer's options.
     */
    private List<String> photoList;

    private ReceiveGiftAdapter giftAdapter;
    /**
     * Current relation state; each is passed to the matching ChatServiceProxy toggle as the state
     * to flip, and is updated by setFriendTxt and setBlockTxt.
     */
    private boolean isFriend, isBlock;

    /**
     * Created once by startHeartAnim and set to repeat forever, so onDestroy must cancel them.
     */
    private ObjectAnimator scaleX, scaleY;

    @Override
    public int getLayoutId() {
        return com.chat.rooka.R.layout.activity_personal_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only the first four of the eight radius values get 12dp and the rest stay 0, so just one
        // edge of the info panel is rounded.
        int dp12 = AppUtils.dipToPx(12);
        vb.viewInfoBg.setBackground(DrawableUtils.solidCornerRect(Color.WHITE, new float[]{dp12, dp12, dp12, dp12,
                0, 0, 0, 0}));
        vb.llBottomInfoBg.setBackground(DrawableUtils.roundRect(Color.WHITE, dp12));

        vb.ivMyHead.setBackground(DrawableUtils.circleBorder(0, Color.WHITE, AppUtils.dipToPx(3)));

        int dp100 = AppUtils.dipToPx(100);
        // In an Arabic locale the two lover backgrounds swap their radius arrays, so the rounded
        // sides mirror along with the right-to-left layout.
        if (LanguageChangeHelper.getHelper().isArbLocale()) {
            vb.flLoverCp1Bg.setBackground(DrawableUtils.cornerRect(0, Color.parseColor("#ccffffff")
                    , new float[]{dp100, dp100, 0, 0, 0, 0, dp100, dp100}));
            vb.flLoverCp2Bg.setBackground(DrawableUtils.cornerRect(0, Color.parseColor("#ccffffff")
                    , new float[]{0, 0, dp100, dp100, dp100, dp100, 0, 0}));
        } else {
            vb.flLoverCp1Bg.setBackground(DrawableUtils.cornerRect(0, Color.parseColor("#ccffffff")
                    , new float[]{0, 0, dp100, dp100, dp100, dp100, 0, 0}));
            vb.flLoverCp2Bg.setBackground(DrawableUtils.cornerRect(0, Color.parseColor("#ccffffff")
                    , new float[]{dp100, dp100, 0, 0, 0, 0, dp100, dp100}));
        }

        // Default state before any data arrives: no live icon, lover frame hidden, own avatar
        // shown; userInfo changes these as data allows.
        vb.ivVideo.setVisibility(View.GONE);
        vb.flLover.setVisibility(View.GONE);
        vb.ivMyHead.setVisibility(View.VISIBLE);

        photoAdapter = new ImageAdapter(null);
        // Tapping a photo opens BigImagesActivity at that index. Every option gets the pager's
        // on-screen location and size as its start bounds, so three photos give three beans with
        // identical bounds and different URLs.
        photoAdapter.setListener(position -> {
            if (photoList != null) {
                int[] location = new int[2];
                vb.photoVp.getLocationOnScreen(location);

                ArrayList<ImgOptionBean> options = new ArrayList<>();
                ImgOptionBean bean;
                int width = vb.photoVp.getWidth(), height = vb.photoVp.getHeight();
                for (int i = 0, len = photoList.size(); i < len; i++) {
                    bean = getOptionBean(location, width, height, photoList.get(i));
                    options.add(bean);
                }

                // anim(0, 0) turns off the window transition for this launch.
                Router.newIntent(context)
                        .anim(0, 0)
                        .putInt("POSITION", position)
                        .putParcelableArrayList("PARCELABLE", options)
                        .to(BigImagesActivity.class)
                        .launch();
            }
        });
        vb.llClub.setVisibility(View.GONE);
        vb.photoVp.setAdapter(photoAdapter);

        vb.giftRv.setHasFixedSize(true);
        // Four-column gift grid that refuses vertical scrolling, so it never consumes vertical
        // drags inside the outer scrolling layout.
        vb.giftRv.setLayoutManager(new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        vb.viewShadow.setBackground(DrawableUtils.shadowGradient(Color.parseColor("#4d000000"), 0, 0));
        // Header height keeps a 280:375 ratio to screen width; for example, a 1080px-wide screen
        // gives (int)(1080 * 280 / 375f) = 806px.
        int imageHeight = (int) (screenWidth * 280 / 375f);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vb.flTopPhoto.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = imageHeight;

        // Sends a friend request, passing false as the current state; the callback switches the
        // icon to the disabled look. The button stays hidden until userInfo shows it for other
        // users.
        vb.ivAddFriend.setOnClickListener(v -> {
            ChatServiceProxy.toggleFriend(context, Long.parseLong(userId), 1, false, aBoolean -> {
                setFriendStatus(true);
            });
        });
        vb.ivAddFriend.setVisibility(View.GONE);
        vb.ivMsg.setVisibility(View.GONE);

        vb.llMoreAction.setBackground(DrawableUtils.roundRect(Color.WHITE, AppUtils.dipToPx(10)));
        vb.flMoreAction.setOnClickListener(v -> {
            showMoreAction(false);
        });
        vb.flRoom.setOnClickListener(v -> Router.newIntent(context)
                .putString("USER_ID", userId)
                .to(RelativeRoomActivity.class).launch());

        showMoreAction(false);
        // Report closes the menu first, then opens the report dialog for this user.
        vb.tvReport.setOnClickListener(v -> {
            showMoreAction(false);
            ChatServiceProxy.showReportDialog(context, Long.parseLong(userId));
        });
        vb.tvCancel.setOnClickListener(v -> showMoreAction(false));
        // Passes the current block state to be toggled. The callback may arrive after the screen
        // closes, so it returns early when the activity is finishing or destroyed. Otherwise it
        // stores the returned state through setBlockTxt.
        vb.tvBlock.setOnClickListener(v -> {
            ChatServiceProxy.toggleBlock(context, Long.parseLong(userId), isBlock
                    , aBoolean -> {
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        showMoreAction(false);
                        setBlockTxt(isBlock = aBoolean);
                    });
        });
        // Same pattern as block: the returned Boolean becomes the new friend state and updates
        // both the header icon and the menu label.
        vb.tvFriend.setOnClickListener(v -> {
            ChatServiceProxy.toggleFriend(context, Long.parseLong(userId), 1, isFriend
                    , aBoolean -> {
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        isFriend = aBoolean;
                        showMoreAction(false);
                        setFriendStatus(isFriend);
                        setFriendTxt(isFriend);
                    });
        });

        // Hides all supporter slots until a profile with supporters arrives.
        showSupport(null);

        vb.ivCp1.setBackground(DrawableUtils.circleBorder(0, Color.WHITE, AppUtils.dipToPx(2)));

        // Runs after every view and listener above is set, because parseIntent may call userInfo
        // straight away with cached data.
        parseIntent(getIntent());

        int dp45 = AppUtils.dipToPx(45);
        // Collapsed toolbar height is status bar plus 45dp; for example, 72px + 135px = 207px at
        // 3x density.
        int h = AppUtils.getStatusBarHeight(context) + dp45;
        vb.toolbarLayout.setMinimumHeight(h);
        // fade the collapsed title bar in as the header scrolls away
        vb.appLayout.addOnOffsetChangedListener((appBarLayout, offset) -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            // The AppBarLayout offset is zero or negative while collapsing, so it is made
            // positive. With imageHeight 806 and h 207, the fade starts at maxOffset = 806 - 414 =
            // 392. An offset of 495 gives an alpha of about 0.5, and full opacity is reached at
            // 599.
            offset = Math.abs(offset);
            int maxOffset = imageHeight - 2 * h;
            if (offset >= maxOffset) {
                float alpha = 1f * (offset - maxOffset) / h;
                vb.titleView1.setAlpha(alpha);
                // isTextDark is fixed to false in this class, so this branch runs whenever the
                // collapsed bar is fully opaque, switching the status bar and enabling back
                // navigation.
                if (alpha >= 1.0f && !isTextDark()) {
                    changeStatusBar(true);
                    vb.titleView1.setCanBack(true);
                }
            } else {
                // Below the threshold the collapsed bar is invisible, its back action is disabled
                // and the status bar style is reverted.
                vb.titleView1.setAlpha(0);
                vb.titleView1.setCanBack(false);
                changeStatusBar(false);
            }
        });
        // Caps the club name at 140/375 of the screen width.
        vb.tvClubName.setMaxWidth((int) (screenWidth * 140f / 375));
    }

    /**
     * true shows the gray icon and disables add-friend (already a friend or request pending);
     * false restores the tappable icon. The null check on vb guards calls that arrive before
     * binding.
     */
    private void setFriendStatus(boolean isFriendVal) {
        if (vb != null) {
            if (isFriendVal) {
                vb.ivAddFriend.setImageResource(R.drawable.icon_like_gray);
                vb.ivAddFriend.setEnabled(false);
            } else {
                vb.ivAddFriend.setEnabled(true);
                vb.ivAddFriend.setImageResource(R.drawable.icon_home_like);
            }
        }
    }

    @Override
    protected boolean isTextDark() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the matching request returns an intent with BOOLEAN = true; any other
        // result leaves the shown data as it is.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                if (data.getBooleanExtra("BOOLEAN", false)) {
                    getP().loadUserInfo(userId);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the looping animators so they stop driving the heart view once the screen is
        // gone.
        super.onDestroy();

        if (scaleX != null) {
            scaleX.cancel();
        }

        if (scaleY != null) {
            scaleY.cancel();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        parseIntent(intent);
    }

    private void parseIntent(Intent intent) {
        // A missing or empty USER_ID falls back to the signed-in user's own id.
        userId = intent.getStringExtra("USER_ID");
        if (TextUtils.isEmpty(userId)) {
            userId = String.valueOf(UserSession.getInstance().getUserInfo().userid);
        }

        // The try catches Long.parseLong failing on a non-numeric id. Your own profile gets no
        // menu icon; other profiles get it on both title bars. The collapsed bar responds only at
        // alpha ≥ 0.95, so taps on a mostly invisible bar are ignored.
        try {
            if (!TextUtils.isEmpty(userId)) {
                if (UserSession.getInstance().isSelf(Long.parseLong(userId))) {
                    vb.titleView.setRightIcon(0, null);
                    vb.titleView1.setRightIcon(0, null);
                } else {
                    vb.titleView.setRightIcon(R.drawable.icon_dot_more, view -> showMoreAction(true));
                    vb.titleView1.setRightIcon(R.drawable.icon_more_action, view -> {
                        if (vb.titleView1.getAlpha() >= 0.95f) {
                            showMoreAction(true);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // userId must be numeric here. A cached profile is drawn immediately, then the presenter
        // fetches a fresh one, so userInfo can run twice in a row.
        ListItemBean cache = UserInfoCache.getInstance().getItem(Long.parseLong(userId));
        if (cache != null) {
            userInfo(cache);
        }
        getP().loadUserInfo(userId);
    }

    /**
     * Public entry point that fills the page from a ListItemBean; a null model does nothing. A
     * section whose part of the model is null keeps its previous content unless it has an explicit
     * else branch.
     */
    public void userInfo(ListItemBean model) {
        if (model == null) {
            return;
        }

        if (model.personal != null) {
            vb.tvFollow.setText(model.personal.follow);
            vb.tvFans.setText(model.personal.fans);
        }

        // The club row appears only when the club has a non-empty name; tapping it opens
        // ClubActivity with the club id.
        if (model.clubInfo != null && !TextUtils.isEmpty(model.clubInfo.name)) {
            vb.llClub.setVisibility(View.VISIBLE);
            vb.llClub.setOnClickListener(v -> {
                Router.newIntent(context)
                        .putString("CLUB_ID", model.clubInfo.clubId)
                        .to(ClubActivity.class)
                        .launch();
            });
            vb.tvClubName.setText(model.clubInfo.name);
            vb.tvClubCount.setText(model.clubInfo.memberCount);
            vb.tvClubId.setText(getString(R.string.ids).concat(model.clubInfo.clubId));
            ILFactory.getLoader().loadCircle(model.clubInfo.img, vb.ivClubImg);
            vb.clubMedal.setData(model.clubInfo);

            ILFactory.getLoader().loadNet(vb.ivClubWear, model.clubInfo.portraitBox
                    , ILoader.Options.defaultCenterOptions());

            // The gradient is applied only when exactly two color strings are present; a malformed
            // color makes Color.parseColor throw, the exception is caught and the previous
            // background stays.
            String[] levelBackdrop = model.clubInfo.levelBackdrop;
            if (levelBackdrop != null && levelBackdrop.length == 2) {
                try {

                    vb.llClub.setBackground(DrawableUtils.gradientRoundRect(Color.parseColor(levelBackdrop[0])
                            , Color.parseColor(model.clubInfo.levelBackdrop[1]), AppUtils.dipToPx(10)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            vb.llClub.setVisibility(View.GONE);
        }

        if (model.supporter != null) {
            try {
                if (!TextUtils.isEmpty(model.supporter.num)) {
                    // The gray 12dp span covers the last num.length() + 2 characters. For a
                    // 20-character text and num "15", start = 16, so characters 16 to 19 are
                    // restyled. A negative start makes setSpan throw, and the surrounding try
                    // catches it.
                    String placeholder = AppUtils.replacePlaceholder(getString(R.string.ROOKA_APP_KEY_873)
                            , model.supporter.num);
                    SpannableString spannableString = new SpannableString(placeholder);
                    int start = placeholder.length() - model.supporter.num.length() - 2;
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start, placeholder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(AppUtils.dipToPx(12)), start, placeholder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    vb.tvSupportNum.setText(spannableString);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Avatars are refreshed even when the count text is empty.
            showSupport(model.supporter.users);

        }

        // When a lover with an avatar exists, the pair frame replaces your own avatar, and ivCp2
        // opens that lover's profile in a new PersonalInfoActivity.
        if (model.loverUserInfo != null && !TextUtils.isEmpty(model.loverUserInfo.avatar)) {
            vb.flLover.setVisibility(View.VISIBLE);
            vb.ivMyHead.setVisibility(View.GONE);
            ILFactory.getLoader().loadCircle(model.loverUserInfo.avatar, vb.ivLoverHead);
            ILFactory.getLoader().loadCircle(model.loverUserInfo.avatar, vb.ivCp2);
            vb.ivCp2.setBackground(DrawableUtils.circleBorder(0, Color.WHITE, AppUtils.dipToPx(2)));
            vb.ivCp2.setOnClickListener(v -> {
                Router.newIntent(context)
                        .putString("USER_ID", String.valueOf(model.loverUserInfo.userid))
                        .to(PersonalInfoActivity.class)
                        .launch();
            });
        } else {
            // With no lover, the ivCp2 click is removed and a placeholder image is shown, so no
            // stale avatar is left from an earlier call.
            vb.ivCp2.setOnClickListener(null);
            vb.flLover.setVisibility(View.GONE);
            vb.ivMyHead.setVisibility(View.VISIBLE);
            vb.ivCp2.setImageResource(R.drawable.icon_person_cp_person);
        }

        // The supporter row opens RankListActivity for this user with POSITION 8.
        vb.llSupport.setOnClickListener(v -> Router.newIntent(context)
                .putString("USER_ID", userId)
                .putInt("POSITION", 8)
                .to(RankListActivity.class).launch());

        {
            // Runs on every userInfo call, even when the lover frame is hidden; startHeartAnim
            // builds the animators only once, so later calls have no effect.
            startHeartAnim();
        }

        if (model.userInfo != null) {
            vb.titleView1.setTitle(model.userInfo.nickname);

            vb.llCP.setOnClickListener(v -> Router.newIntent(context)
                    .to(LoverActivity.class)
                    .putLong("USER_ID", model.userInfo.userid)
                    .launch());

            // With medals, the scroll strip, title and divider are shown and filled; without them
            // all three are hidden. tvMedalEmpty is hidden in both branches.
            if (model.userInfo.medals != null && model.userInfo.medals.size() > 0) {
                vb.tvMedalEmpty.setVisibility(View.GONE);
                vb.hScrollView.setVisibility(View.VISIBLE);
                ChatUiHelper.showAvatarList(model.userInfo.medals, vb.llMedals, 36
                        , 32, 10, true);
                vb.tvMedalName.setVisibility(View.VISIBLE);
                vb.lineMedal.setVisibility(View.VISIBLE);
            } else {
                vb.tvMedalEmpty.setVisibility(View.GONE);
                vb.hScrollView.setVisibility(View.GONE);
                vb.tvMedalName.setVisibility(View.GONE);
                vb.lineMedal.setVisibility(View.GONE);
            }

            ILFactory.getLoader().loadCircle(model.userInfo.avatar, vb.ivMyHead);
            ILFactory.getLoader().loadCircle(model.userInfo.avatar, vb.ivLoverMyHead);

            ILFactory.getLoader().loadCircle(model.userInfo.avatar, vb.ivCp1);

            vb.levelView.bindUser(model.userInfo, model.getAuthImg());

            ChatUiHelper.setGenderIcon(vb.ivGender, model.userInfo.gender);

            vb.tvNickname.setText(model.userInfo.nickname);

            // Shows the ID with the styled tag when isDiyId() is true; tapping it copies
            // getIdStr() and shows a toast only if the copy succeeded.
            ChatUiHelper.setStyledTag(model.userInfo.isDiyId(), vb.tvId, getString(R.string.ids) + model.userInfo.getIdStr());
            vb.tvId.setOnClickListener(v -> {
                if (AppUtils.copyToClipboard(context, model.userInfo.getIdStr())) {
                    ToastHelper.show(context, getString(R.string.ROOKA_APP_KEY_216));
                }
            });
            if (model.room != null) {
                try {
                    if (!TextUtils.isEmpty(model.room.followCount)) {
                        String placeholder = AppUtils.replacePlaceholder(getString(R.string.ROOKA_APP_KEY_352)
                                , model.room.followCount);
                        SpannableString spannableString = new SpannableString(placeholder);
                        // Same tail-span rule as the supporter count: the followCount text plus
                        // the two characters before it become gray and 12dp.
                        int start = placeholder.length() - model.room.followCount.length() - 2;
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start, placeholder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(AppUtils.dipToPx(12)), start, placeholder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        vb.tvRoomCount.setText(spannableString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String roomid = model.room.roomid;
                // The live icon appears only for a non-empty room id other than "0". A tap calls
                // logEvent while the room is live and enterRoomWithPassword with an empty password
                // otherwise.
                if (!TextUtils.isEmpty(roomid) && !TextUtils.equals(roomid, "0")) {
                    vb.ivVideo.setVisibility(View.VISIBLE);
                    vb.ivVideo.setOnClickListener(v -> {
                        if (model.room.isInLive()) {
                            ChatServiceProxy.logEvent(roomid);
                        } else {
                            ChatServiceProxy.enterRoomWithPassword(roomid, "");
                        }
                    });
                } else {
                    vb.ivVideo.setVisibility(View.GONE);
                }
            }

            if (model.cars != null && model.cars.size() > 0) {
                // The car strip is cleared first so repeated userInfo calls don't stack duplicate
                // cards; each PropBean inflates one card showing its remaining time and image.
                vb.llCar.removeAllViews();
                vb.hsvCar.setVisibility(View.VISIBLE);
                vb.tvCarEmpty.setVisibility(View.GONE);
                for (PropBean prop : model.cars) {
                    View view = ChatUiHelper.inflateLayout(context, com.chat.rooka.R.layout.view_personal_car);
                    View content = view.findViewById(com.chat.rooka.R.id.fl_prop_bg);
                    content.setBackground(DrawableUtils.roundRect(Color.parseColor("#F4F3F7"), AppUtils.dipToPx(8)));
                    TextView tvRestTime = view.findViewById(com.chat.rooka.R.id.tv_rest_time);
                    tvRestTime.setText(prop.remain);
                    ImageView ivSuit = view.findViewById(com.chat.rooka.R.id.iv_prop);
                    ILFactory.getLoader().loadNet(ivSuit, prop.img, ILoader.Options.defaultCenterOptions());

                    vb.llCar.addView(view);
                }
            } else {
                vb.hsvCar.setVisibility(View.GONE);
                vb.tvCarEmpty.setVisibility(View.VISIBLE);
            }

            // The nickname turns gold-toned for SVIP users and is reset to dark gray otherwise,
            // because this view may be reused between calls.
            if (model.userInfo.isSVip()) {
                vb.tvNickname.setTextColor(Color.parseColor("#FFB839"));
            } else {
                vb.tvNickname.setTextColor(Color.parseColor("#333333"));
            }

            ILFactory.getLoader().loadNet(vb.ivCountryImg, model.userInfo.countryImg, ILoader.Options.defaultOptions());

            // An empty intro falls back to a default string resource.
            if (TextUtils.isEmpty(model.userInfo.intro)) {
                vb.tvIntroduce.setText(R.string.ROOKA_APP_KEY_39);
            } else {
                vb.tvIntroduce.setText(model.userInfo.intro);
            }

            // When the user has no photos, the avatar becomes the single header image.
            showPhotoList(model.userInfo.photo, model.userInfo.avatar);
        }

        if (model.relation != null) {
            // A pending application counts as "friend" for the header icon, so it stays disabled.
            // The menu labels follow the actual friend and block flags. The extra action row and
            // the message button's chat work only for friends; others get a toast.
            setFriendStatus(model.relation.isFriend() || model.relation.isApply());
            setBlockTxt(model.relation.isBlackList());
            setFriendTxt(model.relation.isFriend());

            if (model.relation.isFriend()) {
                vb.llPartAction.setVisibility(View.VISIBLE);
            } else {
                vb.llPartAction.setVisibility(View.GONE);
            }

            vb.ivMsg.setOnClickListener(v -> {
                if (model.relation.isFriend()) {
                    LinkRouter.startP2PChat(context, userId);
                } else {
                    ToastHelper.show(context, getString(R.string.ROOKA_APP_KEY_708));
                }
            });
        }

        // Your own profile never shows add-friend or message; for other users they are shown here
        // after the relation handling above.
        if (UserSession.getInstance().isSelf(Long.parseLong(userId))) {
            vb.ivAddFriend.setVisibility(View.GONE);
            vb.ivMsg.setVisibility(View.GONE);
        } else {
            vb.ivAddFriend.setVisibility(View.VISIBLE);
            vb.ivMsg.setVisibility(View.VISIBLE);
        }

        if (model.gifts != null && model.gifts.size() > 0) {
            vb.tvNoGift.setVisibility(View.GONE);
            vb.giftRv.setVisibility(View.VISIBLE);
            // The adapter is created on the first call with gifts; later calls replace its data
            // instead of setting a new adapter.
            if (giftAdapter == null) {
                giftAdapter = new ReceiveGiftAdapter(model.gifts);
                vb.giftRv.setAdapter(giftAdapter);
            } else {
                giftAdapter.setNewData(model.gifts);
            }
        } else {
            vb.giftRv.setVisibility(View.GONE);
            vb.tvNoGift.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the header pager only when the URL list changed. With no photos, the candidate list
     * is just the avatar, which is added even if null.
     */
    private void showPhotoList(List<String> photo, String avatar) {
        if (photoList == null) {
            photoList = new ArrayList<>();
        }

        List<String> newList = new ArrayList<>();
        if (photo == null || photo.isEmpty()) {
            newList.add(avatar);
        } else {
            newList.addAll(photo);
        }

        // nothing to refresh when the photos are unchanged
        if (photoList.size() == newList.size()) {
            int i = 0;
            for (int len = photoList.size(); i < len; i++) {
                if (!TextUtils.equals(photoList.get(i), newList.get(i))) {
                    break;
                }
            }

            if (i == photoList.size()) {
                return;
            }
        }

        // photoList is cleared and refilled in place, so the adapter is given the same list
        // reference on every update.
        vb.photoVp.removeAllViews();
        photoList.clear();
        photoList.addAll(newList);
        photoAdapter.updateData(photoList);
    }

    private void setFriendTxt(boolean isFriend) {
        // Stores the flag that the next friend toggle sends as the current state, then picks the
        // matching menu label.
        this.isFriend = isFriend;
        if (isFriend) {
            vb.tvFriend.setText(R.string.ROOKA_APP_KEY_28);
        } else {
            vb.tvFriend.setText(R.string.ROOKA_APP_KEY_67);
        }
    }

    private void setBlockTxt(boolean isBlock) {
        // Stores the flag that the next block toggle sends as the current state, then picks the
        // matching label.
        this.isBlock = isBlock;

        if (isBlock) {
            vb.tvBlock.setText(R.string.ROOKA_APP_KEY_54);
        } else {
            vb.tvBlock.setText(R.string.ROOKA_APP_KEY_27);
        }
    }

    private void showMoreAction(boolean show) {
        if (show) {
            vb.flMoreAction.setVisibility(View.VISIBLE);
        } else {
            vb.flMoreAction.setVisibility(View.GONE);
        }
    }

    /**
     * Hides all three avatar and badge slots, then shows the first min(length, 3) in order, each
     * with its own border color. With two users, slots 1 and 2 appear; entries beyond the third
     * are ignored; null or empty leaves everything hidden.
     */
    private void showSupport(String[] users) {
        vb.ivSupport1.setVisibility(View.GONE);
        vb.ivSupport2.setVisibility(View.GONE);
        vb.ivSupport3.setVisibility(View.GONE);
        vb.ivMap1.setVisibility(View.GONE);
        vb.ivMap2.setVisibility(View.GONE);
        vb.ivMap3.setVisibility(View.GONE);
        if (users != null) {
            int length = users.length;
            if (length > 0) {
                vb.ivSupport1.setVisibility(View.VISIBLE);
                vb.ivMap1.setVisibility(View.VISIBLE);
                ILFactory.getLoader().loadCircle(users[0], vb.ivSupport1);
                vb.ivSupport1.setBackground(DrawableUtils.circleBorder(0, Color.parseColor("#FFE358"), AppUtils.dipToPx(2)));

                if (length > 1) {
                    vb.ivSupport2.setVisibility(View.VISIBLE);
                    vb.ivMap2.setVisibility(View.VISIBLE);
                    ILFactory.getLoader().loadCircle(users[1], vb.ivSupport2);
                    vb.ivSupport2.setBackground(DrawableUtils.circleBorder(0, Color.parseColor("#DBBEAE"), AppUtils.dipToPx(2)));

                    if (length > 2) {
                        vb.ivSupport3.setVisibility(View.VISIBLE);
                        vb.ivMap3.setVisibility(View.VISIBLE);
                        ILFactory.getLoader().loadCircle(users[2], vb.ivSupport3);
                        vb.ivSupport3.setBackground(DrawableUtils.circleBorder(0, Color.parseColor("#D8DCE0"), AppUtils.dipToPx(2)));
                    }
                }
            }
        }
    }

    private ImgOptionBean getOptionBean(int[] location, int width, int height, String url) {
        // The same URL fills both URL arguments, and whList carries the screen width and height as
        // the viewer's target size.
        ImgOptionBean bean = new ImgOptionBean(location, width, height, url, url);
        bean.whList = new ArrayList<>();
        bean.whList.add(screenWidth);
        bean.whList.add(screenHeight);
        return bean;
    }

    /**
     * Each axis pulses 1 → 1.1 → 1 → 1.3 → 1 over 1000ms and repeats forever. Both axes start
     * together, so the heart scales evenly, and each animator is built only while its field is
     * null.
     */
    private void startHeartAnim() {
        if (scaleX == null) {
            scaleX = ObjectAnimator.ofFloat(vb.ivLoverHeart
                    , View.SCALE_X, 1f, 1.1f, 1f, 1.3f, 1f)
                    .setDuration(1000);
            scaleX.setRepeatCount(ObjectAnimator.INFINITE);
            scaleX.setInterpolator(new AccelerateInterpolator());
            scaleX.start();
        }

        if (scaleY == null) {
            scaleY = ObjectAnimator.ofFloat(vb.ivLoverHeart
                    , View.SCALE_Y, 1f, 1.1f, 1f, 1.3f, 1f)
                    .setDuration(1000);
            scaleY.setInterpolator(new AccelerateInterpolator());
            scaleY.setRepeatCount(ObjectAnimator.INFINITE);
            scaleY.start();
        }
    }
}
