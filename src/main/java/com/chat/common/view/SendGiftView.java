/*
 * A bottom sheet gift panel: the user picks a gift from tabbed pages, a quantity and recipients,
 * then sends it through ApiClient; each result updates the balances, the level bar, the animations
 * and the combo button. showGifts loads the list once per scene, builds the tabs, the count
 * drop-down and the pager adapter, then showPanel slides the panel in and marks it loaded. Later
 * tab switches fetch more gifts through loadGifts, and every pick goes through recordGift into
 * giftId and a per-page cache. Both send paths read that cache, userMode, userIds and sendCount at
 * send time. setSeatList, showUserList and setAnchor feed the recipient lists and the fly target
 * before a send.
 */
package com.chat.common.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.R;
import com.chat.common.adapter.GiftAllAdapter;
import com.chat.common.adapter.SelectUserAdapter;
import com.chat.common.adapter.SendGiftUserAdapter;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.AnimBean;
import com.chat.common.bean.CoinResult;
import com.chat.common.bean.GiftItemBean;
import com.chat.common.bean.GiftResult;
import com.chat.common.bean.GiftTypeBean;
import com.chat.common.bean.LevelBean;
import com.chat.common.bean.Link;
import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.MixData;
import com.chat.common.bean.RoomSeatBean;
import com.chat.common.bean.SendGiftBean;
import com.chat.common.bean.SendGiftResult;
import com.chat.common.bean.UserInfoBean;
import com.chat.common.databinding.ViewSendGiftBinding;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.common.helper.ChatUiHelper;
import com.chat.common.helper.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.api.ApiClient;
import app.util.AppUtils;
import app.util.DrawableUtils;
import app.util.ToastHelper;
import callback.Callback;

/**
 * Must be hosted in an Activity context: the blind gift hint casts it to Activity and the fly
 * animations cast it to BaseActivity.
 */
public class SendGiftView extends FrameLayout {

    private final ViewSendGiftBinding binding;
    /**
     * Vertical offset in pixels, 400dp converted, that the panel slides in from and out to; the
     * show and hide animations share it so they mirror each other.
     */
    private final int slideDistance;
    /**
     * Keys are pager page positions and values are gift ids; both send paths read it before each
     * request, so each tab keeps its own choice.
     */
    private final Map<Integer, Integer> selectedGifts;// Cache the selected gift in each Tab
    /**
     * Null until the first gift list arrives with items; pager positions index into it, so its
     * order matches the adapter's pages.
     */
    private List<GiftTypeBean> tabs;
    /**
     * Created only in showGifts when the list is non-empty; updateTabSelection does no lazy
     * loading while it is null.
     */
    private GiftAllAdapter giftAdapter;
    /**
     * Comma-separated recipient ids sent to the server; set by the show call, by a mode 2 pick in
     * the drop-down, or rebuilt from the selected seats in mode 3.
     */
    private String userIds;
    private final SendGiftUserAdapter userAdapter;
    private int userMode = 3;// 1: all users | 2: single user | 3: seat users
    /**
     * Gift to send; overwritten by recordGift and by the per-page cache just before a request.
     */
    private int giftId;
    /**
     * Quantity chosen in the count drop-down; it starts as the first sendNum value from the
     * server.
     */
    private int sendCount;
    private String roomId;
    /**
     * Scene code passed to the server; a change forces the gift list to reload, and code 3 skips
     * the animations after a send.
     */
    private int scene;
    private final Context context;
    /**
     * Set by showPanel; while false the next showGifts must fetch the list, and selectPendingBag
     * only defers.
     */
    private boolean loaded;
    private final SelectUserAdapter seatAdapter;
    /**
     * View the gift image flies toward after a send, given by setAnchor.
     */
    private View anchorView;
    private Callback<String> callback;
    /**
     * Rows of the count drop-down in the same order as sendNum, so index i of one matches index i
     * of the other.
     */
    private List<TextView> sendCountViews;
    /**
     * Set when selectPendingBag runs before the list has loaded; the load callback then replays
     * it.
     */
    private boolean pendingRefresh;
    private String danMuGameId;
    /**
     * removeCallbacks matches by instance, so the same Runnable must be posted by hideGiftPanel
     * and removed by showPanel.
     */
    private final Runnable hideContainerRunnable = this::hideGiftContainer;

    public SendGiftView(Context context) {
        this(context, null, 0);
    }

    public SendGiftView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view, styles the backgrounds, wires the click listeners and
     * both user adapters, and starts with the panel and the count drop-down hidden.
     */
    public SendGiftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_send_gift, this);
        binding = ViewSendGiftBinding.bind(view);
        selectedGifts = new ArrayMap<>();

        binding.flLevelBg.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#353250"), AppUtils.dipToPx(6)));
        binding.viewLevel.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#A184FF"), AppUtils.dipToPx(6)));

        if (LanguageChangeHelper.getHelper() != null) {
			LanguageChangeHelper.getHelper().setLayoutDirection(binding.llGiftContainer);
		}

        binding.llBlindHint.setOnClickListener(v -> {
            onBlindHintClick(context, v);
        });

        int radius = AppUtils.dipToPx(15);

        slideDistance = AppUtils.dipToPx(400);

        // The count selector and send button form one pill; the two corner arrays are swapped
        // between the branches so the rounded ends follow the reading direction.
        if (LanguageChangeHelper.getHelper().isArbLocale()) {
            binding.llSelectCount.setBackground(DrawableUtils.createStrokeCorners(Color.parseColor("#FFD905"),
                    AppUtils.dipToPx(1),
                    new float[]{0f, 0f, radius, radius, radius, radius, 0f, 0f}));
            binding.tvSendGift.setBackground(DrawableUtils.createSolidCorners(Color.parseColor("#FFD905"),
                    new float[]{radius, radius, 0f, 0f, 0f, 0f, radius, radius}));
        } else {
            binding.llSelectCount.setBackground(DrawableUtils.createStrokeCorners(Color.parseColor("#FFD905"),
                    AppUtils.dipToPx(1),
                    new float[]{radius, radius, 0f, 0f, 0f, 0f, radius, radius}));
            binding.tvSendGift.setBackground(DrawableUtils.createSolidCorners(Color.parseColor("#FFD905"),
                    new float[]{0f, 0f, radius, radius, radius, radius, 0f, 0f}));
        }

        binding.llSendCount.setBackground(DrawableUtils.createGradientRect(AppUtils.dipToPx(10), Color.parseColor("#1C1A31"), Color.parseColor("#333333"), 1));
        binding.rvSendUser.setBackground(DrawableUtils.createGradientRect(AppUtils.dipToPx(10), Color.parseColor("#1C1A31"), Color.parseColor("#333333"), 1));

		binding.tvSendGift.setOnClickListener(v -> {
			onSendClick(v);
		});

        // Send count selection
        binding.llSelectCount.setOnClickListener(v -> {
            toggleSendCount(v);
        });

        // Tapping the panel closes the open drop-down lists
        binding.llGiftContainer.setOnClickListener(v -> {
            onGiftContainerClick(v);
        });

        // Tapping the empty area hides the panel
        binding.viewEmpty.setOnClickListener(v -> {
            onEmptyClick(v);
        });

        binding.tvSelectUser.setOnClickListener(v -> {
            toggleSendUser(v);
        });

        binding.tvSelectUser.setBackground(DrawableUtils.createStrokeRoundRect(AppUtils.dipToPx(15), Color.parseColor("#FFD905"), 1));

        // The panel starts hidden; showPanel reveals it.
        binding.llGiftContainer.setVisibility(GONE);

        binding.llSendCount.setVisibility(GONE);

        // The horizontal list of seat users
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvUser.setLayoutManager(linearLayoutManager);

        // Adapter for selecting seat users
        seatAdapter = new SelectUserAdapter(context, null);
        // Each seat tap rereads the adapter's select-all state, so the button style stays in step
        // when one seat is deselected by hand.
        seatAdapter.setListener(selectedItem -> {
            onSeatSelectChanged(selectedItem);
        });
        binding.rvUser.setAdapter(seatAdapter);

        userAdapter = new SendGiftUserAdapter(null);
        // A pick in the drop-down passes a mode (1, 2 or 3) and the row; onUserSelected switches
        // the recipient UI to match.
        userAdapter.setOnSelectListener((type, item) -> {
            onUserSelected(context, type, item);
        });

        binding.rvSendUser.setAdapter(userAdapter);

        // Seat user list shown by default
        binding.rvUser.setVisibility(View.VISIBLE);

        // Update the tab state when the gift page changes
        binding.vpAll.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                GiftTypeBean type = tabs.get(position);
                updateTabSelection(position, type);
            }
        });

        // Toggle the lucky gift description
        binding.flLucky.setOnClickListener(v -> {
            toggleLuckyDesc(v);
        });

        binding.llLucky.setBackground(DrawableUtils.createGradientStroke(
                Color.parseColor("#FFB16C"), Color.parseColor("#FF579D"), AppUtils.dipToPx(8)));
        binding.flLucky.setBackground(DrawableUtils.createStrokeRoundRect(AppUtils.dipToPx(8),
                Color.parseColor("#FFFF26"), AppUtils.dipToPx(1)));

        // Combo gift countdown
        binding.comboPb.setOnFinishListener(this::hideComboButton);

        // Combo Gift Click Sending
        binding.tvComboHit.setOnClickListener(v -> {
            onComboHitClick(context, v);
        });

        // Select-all starts unstyled; the adapter's state drives it afterwards.
        setSelectAllStyle(false);
        binding.tvSelectAll.setOnClickListener(v -> {
            onSelectAllClick(v);
        });

    }

    /**
     * Shows the lucky toggle only for lucky tabs and closes its text otherwise, fetches the page
     * when needed, and recolors the tab row so only the current tab is white with a visible
     * indicator.
     */
    private void updateTabSelection(int position, GiftTypeBean type) {
        if (type.isLuckyGift()) {
            binding.flLucky.setVisibility(View.VISIBLE);
        } else {
            binding.flLucky.setVisibility(View.GONE);
            binding.tvLuckyGiftDesc.setVisibility(GONE);
        }

        // The bag tab is refetched on every visit so its counts are current; other types load only
        // while the adapter has no data for them. Nothing loads while the adapter is null.
        if (giftAdapter != null && (type.isBag() || !giftAdapter.hasData(type.gtype))) {
            loadGifts(position, type.gtype);
        }

        for (int i = 0, count = binding.llTabs.getChildCount(); i < count; i++) {
            View tab = binding.llTabs.getChildAt(i);
            TextView tvTab = tab.findViewById(R.id.tv_gift_classify);
            View indicator = tab.findViewById(R.id.view_gift_line);

            if (i == position) {
                indicator.setVisibility(VISIBLE);
                tvTab.setTextColor(Color.WHITE);
            } else {
                // INVISIBLE rather than GONE keeps each tab's height fixed as the indicator moves.
                indicator.setVisibility(INVISIBLE);
                tvTab.setTextColor(Color.parseColor("#a6a6a6"));
            }
        }
    }

    private void hideGiftContainer() {
        binding.llGiftContainer.setVisibility(GONE);
    }

    /**
     * Shows the hint for whatever gift was last recorded in giftId.
     */
    private void onBlindHintClick(Context context, View v) {
        ChatServiceProxy.showBlindGift((Activity) context, giftId);
    }

    /**
     * Picks the send path from the current page: the bag path when its tab is a bag tab, the
     * normal request otherwise, and also when tabs are not loaded or the index is past them.
     */
    private void onSendClick(View v) {
        int index = binding.vpAll.getCurrentItem();

        // Gifts of the bag tab are sent through the bag request
        if (!(tabs == null ||
                index >= tabs.size() ||
                !tabs.get(index).isBag())) {
            // Disabled only for the bag path; sendGift re-enables it on an empty bag, on missing
            // recipients, on a result with data, and on failure.
            binding.tvSendGift.setEnabled(false);
            sendGift(); // Bag gifts
        } else {
            sendGiftRequest(); // Other gifts
        }
    }

    /**
     * Each combo tap plays the sound, pulses the button up to 1.2 times its size and back, and
     * sends again with the same gift and count.
     */
    private void onComboHitClick(Context context, View v) {
        ChatServiceProxy.playComboSound(context, binding.tvComboHit);

        ObjectAnimator.ofFloat(binding.flComboBtn, View.SCALE_X, 1f, 1.2f, 1f).start();
        ObjectAnimator.ofFloat(binding.flComboBtn, View.SCALE_Y, 1f, 1.2f, 1f).start();
        sendGiftRequest();
    }

    /**
     * Flips the adapter's select-all state and styles the button for the new state.
     */
    private void onSelectAllClick(View v) {
        boolean isSelectAll = seatAdapter.isSelectAll();
        setSelectAllStyle(!isSelectAll);
        seatAdapter.setAllSelect(!isSelectAll);
    }

    private void toggleSendCount(View v) {
        if (binding.llSendCount.getVisibility() == View.VISIBLE) {
            binding.llSendCount.setVisibility(View.GONE);
        } else {
            binding.llSendCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes at most one drop-down per tap, the count list before the user list.
     */
    private void onGiftContainerClick(View v) {
        if (binding.llSendCount.getVisibility() == View.VISIBLE) {
            binding.llSendCount.setVisibility(View.GONE);
        } else if (binding.rvSendUser.getVisibility() == View.VISIBLE) {
            // Drop-down user list
            binding.rvSendUser.setVisibility(View.GONE);
        }
    }

    private void onEmptyClick(View v) {
        hideGiftPanel();
    }

    /**
     * The user drop-down opens only inside a room, that is when roomId is non-empty.
     */
    private void toggleSendUser(View v) {
        if (!TextUtils.isEmpty(roomId)) {
            if (binding.rvSendUser.getVisibility() == View.VISIBLE) {
                binding.rvSendUser.setVisibility(View.GONE);
            } else {
                binding.rvSendUser.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onSeatSelectChanged(RoomSeatBean selectedItem) {
        setSelectAllStyle(seatAdapter.isSelectAll());
    }

    /**
     * Resets the recipient UI, then shows what the mode needs: mode 1 shows the send-to-all label,
     * mode 3 shows the seat row and select-all only with more than one seat, and mode 2 takes the
     * row's user as the only recipient. The drop-down closes in every case.
     */
    private void onUserSelected(Context context, int type, ListItemBean item) {
        this.userMode = type;
        binding.rvUser.setVisibility(View.GONE);
        binding.tvSelectAll.setVisibility(View.GONE);
        binding.tvSendAll.setVisibility(View.GONE);

        if (userMode == 1) {
            binding.tvSelectUser.setText(context.getString(R.string.ROOKA_APP_KEY_284));
            binding.tvSendAll.setVisibility(View.VISIBLE);
        } else if (userMode == 3) {
            binding.tvSelectUser.setText(context.getString(R.string.ROOKA_APP_KEY_283));
            if (seatAdapter.getData().size() > 1) {
                binding.rvUser.setVisibility(View.VISIBLE);
                binding.tvSelectAll.setVisibility(View.VISIBLE);
            }
        } else if (userMode == 2) {
            UserInfoBean userInfo = item.userInfo;
            if (userInfo != null) {
                // One id here; in mode 3 the field is rebuilt from the seats at send time instead.
                userIds = String.valueOf(userInfo.userid);
                binding.tvSelectUser.setText(item.userInfo.nickname);
            }
        }

        binding.rvSendUser.setVisibility(View.GONE);
    }

    private void toggleLuckyDesc(View v) {
        if (binding.tvLuckyGiftDesc.getVisibility() == GONE) {
            binding.tvLuckyGiftDesc.setVisibility(VISIBLE);
        } else {
            binding.tvLuckyGiftDesc.setVisibility(GONE);
        }
    }

    private void hideComboButton() {
        binding.flComboBtn.setVisibility(GONE);
    }

    /**
     * Opens the level detail page
     */
    private void openLevelDetail(View view) {
		ChatServiceProxy.openLink(context, Link.getLocalLink("levelDetail"));
    }

    /**
     * Fetches one tab's gifts and hands them to the adapter under their type. For type 6, the type
     * the bag send path passes to the adapter, a remembered choice survives the refresh while the
     * gift is still listed; other types record their first gift whenever the list is non-empty.
     */
    private void loadGifts(int position, int giftType) {
        ApiClient.getInstance().getGiftList(giftType)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<GiftResult>>() {
                    @Override
                    public void onNext(BaseModel<GiftResult> noBeans) {
						// A missing response or data is dropped, so the adapter keeps its previous
						// data.
						if (binding == null || Objects.isNull(noBeans) || Objects.isNull(
								noBeans.data)) {
							return;
						}

                        if (giftType == 6) {
                            if (noBeans.data.list == null || noBeans.data.list.isEmpty()) {
                                // An empty list forgets the page's cached choice.
                                selectedGifts.remove(position);
                            } else {
                                // Keep the gift selected before the refresh
                                Integer giftId = selectedGifts.get(position);

                                // If the saved gift is no longer in the list, the first gift
                                // is selected instead.
                                if (giftId != null) {
                                    int savedId = giftId;
                                    boolean found = false;

                                    // Set the select state to the selected gift
                                    for (int i = 0, size = noBeans.data.list.size(); i < size; i++) {
                                        // Example: a saved id of 12 and a refreshed list of ids
                                        // [8, 12] marks the second item selected and leaves the
                                        // cache as it was.
                                        if (savedId == noBeans.data.list.get(i).gid) {
                                            noBeans.data.list.get(i).isSelect = true;
                                            found = true;
                                            break;
                                        }
                                    }
                                    if (!found) {
                                        // The saved gift is gone, so the first item replaces it in
                                        // the cache and in giftId.
                                        recordGift(position, noBeans.data.list.get(0));
                                    }
                                } else {
                                    // Remembers and selects the first
                                    recordGift(position, noBeans.data.list.get(0));
                                }
                            }

                        } else {
                            if (noBeans.data.list != null && noBeans.data.list.size() > 0) {
                                recordGift(position, noBeans.data.list.get(0));
                            }
                        }

                        // Notify gift data refresh
                        giftAdapter.addData(giftType, noBeans.data.list);
                    }
                });
    }

    /**
     * Record gift clicks
     */
    private void recordGift(int position, GiftItemBean giftItemBean) {
        // Makes this gift the one to send, marks the item selected for the adapter, and caches it
        // for its page so a later send or refresh there picks it up.
        giftId = giftItemBean.gid;
        giftItemBean.isSelect = true;
        selectedGifts.put(position, giftId);
    }

    /**
     * Send a bag gift
     */
    private void sendGift() {
        // An empty bag is reported without a request. The send button, disabled by onSendClick, is
        // enabled again.
        if (giftAdapter.isEmptyData(6)) {
            ToastHelper.show(context.getApplicationContext(), context.getString(R.string.ROOKA_APP_KEY_785));
            binding.tvSendGift.setEnabled(true);
            return;
        }

        // In seat mode the label is reset and recipients are rebuilt from the selected seats; with
        // none, the send stops and the button is enabled again.
        if (userMode == 3) {
            binding.tvSelectUser.setText(context.getString(R.string.ROOKA_APP_KEY_283));

            getUserIds();

            if (TextUtils.isEmpty(userIds)) {
                ToastHelper.show(context.getApplicationContext(), "No one on the mic");
                binding.tvSendGift.setEnabled(true);
                return;
            }
        }

        // Get the gifts stored in each tab first
        int index = binding.vpAll.getCurrentItem();
        // The page's cached choice wins over giftId, which another page may have set.
        Integer savedId = selectedGifts.get(index);

        if (savedId != null) {
            giftId = savedId;
        }

        // Bag sends put roomId into both roomid and tid, while sendGiftRequest fills tid only in
        // scene 10.
        MixData mixData = new MixData();
        mixData.roomid = roomId;
        mixData.tid = roomId;
        mixData.from = userMode;

        // Sends giftId times sendCount to userIds, with the room data serialized by
        // MixData.toString().
        ApiClient.getInstance().sendGiftWithMessage(giftId, sendCount, userIds, mixData.toString(), 1)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<SendGiftResult>>() {
                    @Override
                    public void onNext(BaseModel<SendGiftResult> data) {
                        if (data != null && data.data != null) {
                            binding.tvSendGift.setEnabled(true);

                            // Updates the bag page's counts (type 6) from the result instead of
                            // refetching them.
                            giftAdapter.updateBagGiftCount(6, data.data);

                            // Scene 3 skips both the full-screen animation and the flying image.
                            if (scene != 3) {
                                playAnim(data.data.animate);

                                ChatUiHelper.playGiftFlyAnimation((BaseActivity) context, binding.flAnim, anchorView, data.data.img);
                            }

                            updateLevel(data.data.experienceInfo);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Here a failure only re-enables the button.
                        binding.tvSendGift.setEnabled(true);
                    }
                });
    }

    /**
     * Send Gift Request
     */
    private void sendGiftRequest() {
        // Get the gifts stored in each tab first
        int index = binding.vpAll.getCurrentItem();
        // A null entry leaves giftId as last recorded.
        Integer selectedId = selectedGifts.get(index);

        if (selectedId != null) {
            giftId = selectedId;
        }

        MixData mixData = new MixData();
        // from carries the recipient mode; the other fields depend on the scene and the room.
        mixData.from = userMode;

        // Scene 11 adds the game id given by setDanMuGameId.
        if (scene == 11) {
            mixData.gameId = danMuGameId;
        }
        if (!TextUtils.isEmpty(roomId)) {
            mixData.roomid = roomId;

            // tid is filled only in scene 10, while roomid goes with any non-empty roomId.
            if (scene == 10) {
                mixData.tid = roomId;
            }
        }

        // An empty seat selection stops here without touching the button, since this path never
        // disabled it.
        if (userMode == 3) {
            binding.tvSelectUser.setText(context.getString(R.string.ROOKA_APP_KEY_283));

            getUserIds();

            if (TextUtils.isEmpty(userIds)) {
                ToastHelper.show(context.getApplicationContext(), "please select a user first");
                return;
            }
        }

        // The gift type is the current tab's gtype, or 0 when tabs are missing or the pager index
        // is past them.
        int giftType = tabs != null && index < tabs.size() ? tabs.get(index).gtype : 0;
        int count = sendCount;
        // Type 5 always sends a count of 1 whatever the drop-down shows; with sendCount 10 on a
        // type 5 tab, the request carries 1.
        if (giftType == 5) {
            count = 1;
        }

        ApiClient.getInstance().sendGift(giftId, scene, giftType, userIds, count, mixData.toString())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<SendGiftResult>>() {
                    @Override
                    public void onNext(BaseModel<SendGiftResult> data) {
                        if (data != null && data.data != null) {
                            // On success both balances come straight from the response, so no
                            // separate balance request is needed.
                            ChatServiceProxy.hideFloatingWindows();
                            binding.tvDiamondCount.setText(data.data.coinstotal);
                            binding.tvFreeCoinCount.setText(data.data.freeCoins);

                            if (scene != 3) {
                                // The sender and receiver avatars are copied onto the animation
                                // before it plays; without an animation the image still flies.
                                if (data.data.animate != null) {
                                    data.data.animate.fromAvt = data.data.getFromAvatar();
                                    data.data.animate.toAvt = data.data.getToAvatar();

                                    playAnim(data.data.animate);
                                }

                                ChatUiHelper.playGiftFlyAnimation((BaseActivity) context, binding.flAnim, anchorView, data.data.img);
                            }

                            // Combo gift: hide the panel and show the combo button
                            if (data.data.isComboGift()) {
                                hideGiftPanel();
                                binding.flComboBtn.setVisibility(View.VISIBLE);
                                binding.comboPb.setProgressColor(0, Color.BLACK);
                            }

                            // The level bar refreshes after sends on both paths.
                            updateLevel(data.data.experienceInfo);
                        }
                    }
                });
    }

    /**
     * Get Diamond Balance
     */
    private void getCoinInfo() {
        // Refreshes only the two balances; used when a loaded panel opens again instead of
        // fetching the whole list.
        ApiClient.getInstance().getCoinInfo()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<CoinResult>>() {
                    @Override
                    public void onNext(BaseModel<CoinResult> result) {
						// Skips the update unless the result, its data and the bank are all
						// present.
						if (binding == null || Objects.isNull(result) || Objects.isNull(
								result.data) || Objects.isNull(result.data.bank)) {
							return;
						}

						binding.tvDiamondCount.setText(result.data.bank.total);
						binding.tvFreeCoinCount.setText(result.data.bank.freeCoins);
                    }
                });
    }

    /**
     * Acts only in seat mode: it joins the user ids of selected, occupied seats with commas and
     * strips the last comma. Example: seats holding ids 7 (selected), 9 (not) and 11 (selected)
     * give "7,11"; no selection gives an empty string.
     */
    private void getUserIds() {
        if (userMode == 3) {
            List<RoomSeatBean> list = seatAdapter.getData();

            StringBuilder sb = new StringBuilder();
            for (int i = 0, size = list.size(); i < size; i++) {
                RoomSeatBean item = list.get(i);
                if (item.isSelect && item.userInfo != null) {
                    sb.append(item.userInfo.userid);
                    sb.append(",");
                }
            }
            userIds = sb.toString();

            // The guard keeps substring off an empty string, where length - 1 would be -1.
            if (!TextUtils.isEmpty(userIds)) {
                userIds = userIds.substring(0, userIds.length() - 1);
            }
        }
    }

    /**
     * Closes the drop-down, makes nums[index] the count to send and shows it, and colors the
     * matching row; rows past sendCountViews' size are skipped. A null array or an index past its
     * end changes nothing.
     */
    private void highlightSendCount(int index, int[] nums) {
        if (nums == null || index >= nums.length) {
            return;
        }

        binding.llSendCount.setVisibility(View.GONE);

        sendCount = nums[index];
        binding.tvSendCount.setText(String.valueOf(sendCount));

        for (int i = 0; i < nums.length; i++) {
            if (sendCountViews != null && i < sendCountViews.size()) {
                if (i == index) {
                    sendCountViews.get(i).setTextColor(Color.parseColor("#7592F6"));
                } else {
                    sendCountViews.get(i).setTextColor(Color.parseColor("#cccccc"));
                }
            }
        }
    }

    /**
     * Update the level information
     */
    private void updateLevel(LevelBean levelBean) {
        // Shows the level box only for a positive level; the bar is skipped when nextExperience is
        // 0, which would divide by zero.
        if (levelBean != null && levelBean.level > 0) {
            binding.tvLevel.setText("Lv" + levelBean.level);

            if (levelBean.nextExperience > 0) {
                int maxWidth = AppUtils.dipToPx(240);
                float levelPercent = levelBean.experience * 1f / levelBean.nextExperience;

                // Example: 980 of 1000 is 0.98 and is shown as 0.95, so a nearly full bar does not
                // look complete; a ratio of exactly 1 or more passes through.
                if (levelPercent < 1f && levelPercent > 0.95f) {
                    levelPercent = 0.95f;  // Cap at 95% while the level is not yet full
                }

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.viewLevel.getLayoutParams();
                // The cast truncates; a ratio of 0.5 gives half of the 240dp width.
                layoutParams.width = (int) (maxWidth * levelPercent);
                binding.viewLevel.setLayoutParams(layoutParams);
            }

            binding.tvPrivilege.setOnClickListener(this::openLevelDetail);

            // The hint is refreshed only while experience is left; otherwise the previous text
            // stays.
            long diff = levelBean.getExperienceDiff();

            if (diff > 0) {
                // The placeholders receive the remaining experience and the next level number.
                binding.tvLevelDesc.setText(AppUtils.fillPlaceholders(context.getString(R.string.ROOKA_APP_KEY_949), String.valueOf(diff), String.valueOf(levelBean.level + 1)));
            }
            binding.flLevelInfo.setVisibility(View.VISIBLE);
        } else {
            binding.flLevelInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Set selection style for SelectAll button
     */
    private void setSelectAllStyle(boolean isSelect) {
        // Only the background color changes with the state.
        if (isSelect) {
            binding.tvSelectAll.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#7592F6"), AppUtils.dipToPx(16)));
        } else {
            binding.tvSelectAll.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#423F58"), AppUtils.dipToPx(16)));
        }
    }

    /**
     * Setting up dropdown user lists dynamically
     */
    public void showUserList(boolean isFirst, List<ListItemBean> userList) {
        // A null list changes nothing. The first page gets two fixed rows in front, labelled with
        // the texts onUserSelected shows for mode 3 and mode 1, and replaces the adapter data;
        // later pages are appended.
        if (userList != null) {
            if (isFirst) {
                List<ListItemBean> newList = new ArrayList<>();

                ListItemBean all = new ListItemBean();
                all.nickname = context.getString(R.string.ROOKA_APP_KEY_283);
                newList.add(all);

                ListItemBean toAll = new ListItemBean();
                toAll.nickname = context.getString(R.string.ROOKA_APP_KEY_284);
                newList.add(toAll);

                newList.addAll(userList);

                userAdapter.setNewData(newList);
            } else {
                userAdapter.addData(userList);
            }

            // The count includes the two fixed rows, so four real users already fix the list at
            // 220dp, letting it scroll instead of growing.
            if (userAdapter.getData().size() >= 6) {
                ViewGroup.LayoutParams layoutParams = binding.rvSendUser.getLayoutParams();
                layoutParams.height = AppUtils.dipToPx(220);
                binding.rvSendUser.setLayoutParams(layoutParams);
            }
        }
    }

    public void stopGiftAnim() {
        binding.llGiftAnim.releaseAll();
    }

    /**
     * Slides the panel down by slideDistance over 400 ms and hides it when the slide ends; the
     * drop-downs close at once.
     */
    public void hideGiftPanel() {
        ObjectAnimator.ofFloat(binding.llGiftContainer, View.TRANSLATION_Y, 0f, slideDistance)
                .setDuration(400)
                .start();

        // Delayed hiding of the entire gift panel
        binding.llGiftContainer.postDelayed(hideContainerRunnable, 400L);

        binding.llSendCount.setVisibility(View.GONE);

        // Hide Dropdown User List
        binding.rvSendUser.setVisibility(View.GONE);
    }

    /**
     * Stays true during the 400 ms slide-out, since GONE is set only when the delayed runnable
     * runs.
     */
    public boolean isGiftPanelShown() {
        return binding.llGiftContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Resets the combo countdown and clears the animation layer and the gift animation list.
     */
    public void reset() {
        binding.comboPb.reset();
        binding.flAnim.removeAllViews();
        binding.llGiftAnim.clearAll();
    }

    /**
     * Setting the anchor point view
     * @param view Anchor point view
     */
    public void setAnchor(View view, Callback<String> callback) {
        this.anchorView = view;
        this.callback = callback;
    }

    /**
     * @param scene Application scene coding
     * @param uid Single user ID
     * @param name Single User Nickname
     * @param roomId Room ID
     */
    public void show(int scene, String uid, String name, String roomId) {
        // The single-user entry: showGifts without seat mode, so userMode becomes 2.
        showGifts(false, scene, uid, name, roomId);
    }

    /**
     *
     * @param hasMic Whether to send to the seat users
     * @param scene Application scene coding
     * @param uid Target user IDs
     * @param name Text shown on the user selector
     * @param roomId Room ID
     */
    public void showGifts(boolean hasMic, int scene, String uid, String name, String roomId) {
        // Enabled again because a bag send may have left it disabled.
        binding.tvSendGift.setEnabled(true);
        this.roomId = roomId;
        binding.tvSelectUser.setText(name);
        if (this.scene != scene) {// Different scenarios need to be reloaded
            loaded = false;
        }

        // The danmu game scene hides the user selector
        if (scene == 11) {
            binding.tvSelectUser.setVisibility(View.INVISIBLE);
        } else {
            binding.tvSelectUser.setVisibility(View.VISIBLE);
        }

        // Stored only after the comparison above, which needs the previous value.
        this.scene = scene;
        // uid becomes the recipients directly; in seat mode getUserIds replaces it at send time.
        userIds = uid;
        binding.tvSendAll.setVisibility(View.GONE);

        if (hasMic) {
            userMode = 3;
            binding.rvUser.setVisibility(View.VISIBLE);
        } else {
            userMode = 2;// user to user
            binding.rvUser.setVisibility(View.GONE);
        }

        binding.llSendCount.setVisibility(View.GONE);

        // A loaded panel only refreshes the balances and slides in, keeping the tabs, choices and
        // count options from the earlier load.
        if (loaded) {
            getCoinInfo();

            showPanel();
            return;
        }


        // Here the list is keyed by scene, while loadGifts keys it by tab type; this response also
        // carries the balances, level, count options and tabs.
        ApiClient.getInstance().getGiftList(scene)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<GiftResult>>() {
                    @Override
                    public void onNext(BaseModel<GiftResult> noBeans) {
						if (binding == null || Objects.isNull(noBeans) || Objects.isNull(
								noBeans.data)) {
							return;
						}

						updateLevel(noBeans.data.experienceInfo);

						binding.tvSendGift.setEnabled(true);

						binding.tvDiamondCount.setText(noBeans.data.coins);
						binding.tvFreeCoinCount.setText(noBeans.data.freeCoins);

						// The listener captures this response, so the balance opens the link from
						// the last full load.
						binding.tvDiamondCount.setOnClickListener(v -> {
							ChatServiceProxy.openLink(context, noBeans.data.link);
						});

						// Builds the count drop-down from sendNum: the first value is the default,
						// each row selects its value through highlightSendCount, and 48dp dividers
						// go between rows. Example: [1, 10, 66] gives three 44dp rows, two
						// dividers and a default count of 1.
						if (noBeans.data.sendNum != null && noBeans.data.sendNum.length > 0) {
							sendCount = noBeans.data.sendNum[0];
							binding.tvSendCount.setText(String.valueOf(sendCount));

							int len = noBeans.data.sendNum.length;
							sendCountViews = new ArrayList<>();

							int minHeight = AppUtils.dipToPx(44);// The height of each line of text

							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, minHeight);

							// Clears the rows of an earlier load before adding the new ones.
							binding.llSendCount.removeAllViews();

							for (int i = 0; i < len; i++) {
								TextView tv = new TextView(context);
								tv.setLayoutParams(lp);
								tv.setText(String.valueOf(noBeans.data.sendNum[i]));

								if (i == 0) {
									tv.setTextColor(Color.parseColor("#7592F6"));
								} else {
									tv.setTextColor(Color.parseColor("#cccccc"));
								}

								tv.setTextSize(14);
								tv.setGravity(Gravity.CENTER);
								sendCountViews.add(tv);

								// Copied to a final local so each listener keeps its own row
								// index.
								final int index = i;
								tv.setOnClickListener((v) -> {
									highlightSendCount(index, noBeans.data.sendNum);
								});

								binding.llSendCount.addView(tv);

								// Add a divider line
								if (i < len - 1) {
									// Non last element
									View line = new View(context);
									int lineWidth = AppUtils.dipToPx(48);
									line.setLayoutParams(new LinearLayout.LayoutParams(lineWidth, 1));
									line.setBackgroundColor(Color.parseColor("#cccccc"));
									binding.llSendCount.addView(line);
								}
							}
						}

						// Without a non-empty list, the tabs and the adapter keep their earlier
						// values.
						if (noBeans.data.list != null && noBeans.data.list.size() > 0) {
							// Select the first Gift
							recordGift(binding.vpAll.getCurrentItem(), noBeans.data.list.get(0));

							tabs = new ArrayList<>();

							// A new list, so selectTab's indexOf matches the same instances the
							// tab views capture below.
							tabs.addAll(noBeans.data.tabs);

							// Load the Tab at the top of the gift
							if (tabs.size() > 1) {
								binding.HsvTab.setVisibility(View.VISIBLE); // Only shown with several tabs
								binding.llTabs.removeAllViews();

								for (int i = 0, size = tabs.size(); i < size; i++) {
									final GiftTypeBean type = tabs.get(i);
									View tabView = ChatUiHelper.inflateLayout(context, R.layout.view_gift_tab);
									TextView tvTabTitle = tabView.findViewById(R.id.tv_gift_classify);
									View vIndicator = tabView.findViewById(R.id.view_gift_line);

									vIndicator.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#A184FF"), AppUtils.dipToPx(2)));

									if (i == 0) {
										vIndicator.setVisibility(VISIBLE);
										tvTabTitle.setTextColor(Color.WHITE);
									} else {
										vIndicator.setVisibility(INVISIBLE);
										tvTabTitle.setTextColor(Color.parseColor("#99ffffff"));
									}

									// Tab taps only move the pager; styling and loading follow
									// from the page listener.
									tabView.setOnClickListener(v -> {
										selectTab(type, v);
									});

									tvTabTitle.setText(type.tle);

									binding.llTabs.addView(tabView);
								}
							} else {
								binding.HsvTab.setVisibility(View.GONE); // no tabs
							}

							// The adapter gets the first page's list and all tab types; other
							// pages load through loadGifts when opened.
							giftAdapter = new GiftAllAdapter(context, noBeans.data.list, noBeans.data.tabs);

							// Each gift tap goes through onBlindGift, which records the choice for
							// the current page.
							giftAdapter.setOnCallBackListener(giftItemBean -> {
								onBlindGift(noBeans, giftItemBean);
							});
							binding.vpAll.setAdapter(giftAdapter);
						}

						// showPanel sets loaded, so the pending bag request below can run.
						showPanel();

						// A bag selection asked for before loading is replayed now.
						if (pendingRefresh) {
							selectPendingBag();
						}
					}
                });

    }

    private void selectTab(GiftTypeBean type, View view) {
        binding.vpAll.setCurrentItem(tabs.indexOf(type));
    }


    /**
     * Records the tapped gift for the current page. A blind gift shows its price hint, forces the
     * count to the first option and locks the count selector; any other gift hides the hint and
     * unlocks it.
     */
    private void onBlindGift(BaseModel<GiftResult> noBeans, GiftItemBean giftItemBean) {
        recordGift(binding.vpAll.getCurrentItem(), giftItemBean);

        if (giftItemBean.isBlindGift()) {
            binding.tvBlindPrice.setText(AppUtils.replacePlaceholder(context.getString(R.string.ROOKA_APP_KEY_673), "18888"));
            binding.llBlindHint.setVisibility(VISIBLE);
            highlightSendCount(0, noBeans.data.sendNum);
            binding.llSelectCount.setEnabled(false);
        } else {
            binding.llBlindHint.setVisibility(GONE);
            binding.llSelectCount.setEnabled(true);
        }
    }

    /**
     * Cancels any pending hide first, so a reopen during the 400 ms slide-out is not hidden by the
     * old runnable, then slides up from slideDistance to 0.
     */
    public void showPanel() {
        loaded = true;

        binding.llGiftContainer.removeCallbacks(hideContainerRunnable);
        binding.llGiftContainer.setVisibility(View.VISIBLE);

        ObjectAnimator.ofFloat(binding.llGiftContainer, View.TRANSLATION_Y, slideDistance, 0f)
                .setDuration(400)
                .start();
    }

    /**
     * Select the bag tab and refresh the bag gifts
     */
    public void selectPendingBag() {
        // Before the first load it only sets a flag for the load callback. Afterwards it moves the
        // pager to the first bag tab, whose page listener refetches it; when that tab is already
        // current the pager fires no page event, so it fetches directly.
        if (loaded) {
            pendingRefresh = false;
            if (tabs != null) {
                for (int i = 0, size = tabs.size(); i < size; i++) {
                    if (tabs.get(i).isBag()) {
                        if (i == binding.vpAll.getCurrentItem()) {
                            // Resend the Request
                            loadGifts(i, tabs.get(i).gtype);
                        } else {
                            // Select Label
                            binding.vpAll.setCurrentItem(i);
                        }
                        break;
                    }
                }
            }
        } else {
            pendingRefresh = true;
        }
    }

    public void playAnim(AnimBean animBean) {
        // Both animation methods draw on flAnim, the layer reset clears.
        UiUtils.showAnim(binding.flAnim, animBean);
    }

    public void playAnimWithCallback(AnimBean animBean, Callback<String> animCallback) {
        UiUtils.showAnimWithCallback(binding.flAnim, animBean, animCallback);
    }

    public void playGiftAnim(SendGiftBean sendGiftBean) {
        // Entries without an image are ignored.
        if (sendGiftBean != null && !TextUtils.isEmpty(sendGiftBean.getImg())) {
            binding.llGiftAnim.addGift(sendGiftBean);
        }
    }

    public void setSeatList(List<RoomSeatBean> seatList) {
        // A null or empty list keeps the old seats; otherwise each old seat's selection is carried
        // to the new seat with the same number before the data is replaced.
        if (seatList != null && seatList.size() > 0) {
            // Keep the previous selection of seats that remain
            if (seatAdapter.getData().size() > 0) {
                for (RoomSeatBean item : seatAdapter.getData()) {
                    for (RoomSeatBean newItem : seatList) {
                        // Example: seat 2 selected before stays selected when the new list has
                        // seat 2, whoever sits there now; other new seats keep the state they
                        // arrived with.
                        if (item.seat == newItem.seat) {
                            newItem.isSelect = item.isSelect;
                            break;
                        }
                    }
                }
            }

            seatAdapter.setNewData(seatList);
        }
    }

    public void setDanMuGameId(String danMuGameId) {
        // Read only in scene 11, when sendGiftRequest copies it into the request data.
        this.danMuGameId = danMuGameId;
    }
}
