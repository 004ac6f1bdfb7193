/*
 * A chat input bar that slides above the soft keyboard, holding a text field, a send button, a
 * barrage toggle and a paged grid of custom emoji images. Users can send an emoji, delete one with
 * a long press, or add one by picking an image, which is then cropped or sent as is and uploaded.
 * The constructor wires all listeners, loads page one and hides the view. Callers open it with
 * show or showEmoList, pass onActivityResult through, and call release at the end. A global layout
 * listener, the switch button and the paging callbacks share the flags inputShown, emoPanelShown,
 * loading, hasMore and page. Typed text and tapped emoji leave through OnEmoMsgListener.
 */
package com.chat.common.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.resource.AppConfigStore;
import app.util.AppUtils;
import app.util.DrawableUtils;
import app.util.ToastHelper;

import callback.SimpleTextWatcher;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.chat.common.R;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.EmoBean;
import com.chat.common.bean.EmoUploadBean;
import com.chat.common.bean.ListDataResult;
import com.chat.common.bean.SwitchResult;
import com.chat.common.databinding.ItemEmoListBinding;
import com.chat.common.databinding.ViewEmoInputBinding;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.common.helper.ChatUiHelper;
import com.chat.common.helper.FileUploadHelper;
import com.chat.common.helper.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

public class EmoInputView extends FrameLayout {

    /**
     * Callback set through setOnMsgListener. The first method receives a tapped emoji; the second
     * receives typed text plus a type value that onSendClick picks from the barrage state.
     */
    public interface OnEmoMsgListener {
        void onSendMsg(EmoBean emoBean);

        void onSendMsg(String msg, int type);
    }

    private final ViewEmoInputBinding binding;
    private final EmoListAdapter emoAdapter;
    /**
     * Page number last requested by loadEmos. It is reset to 1 on refresh and only incremented
     * while hasMore is true.
     */
    private int page;
    /**
     * Stops scroll-triggered loads from overlapping. The scroll listener sets it, and the load
     * callback clears it on success or failure.
     */
    private boolean loading;
    private boolean hasMore = true;
    /**
     * Time of the last full reload. show and showEmoList reload from page 1 once more than 1800 *
     * 1000 ms, that is 30 minutes, have passed.
     */
    private long lastRefreshTime = System.currentTimeMillis();
    /**
     * Side length in pixels (300dp converted) passed to the picker and to crop, so chosen images
     * come out square.
     */
    private final int imageSize;
    /**
     * True from show until the keyboard first appears. The layout listener then sizes the emoji
     * grid to the keyboard offset once and clears the flag; showEmoList sets it false so the grid
     * keeps its size.
     */
    private boolean inputShown;
    /**
     * True while the emoji grid takes the keyboard's place. It keeps the keyboard-closed branch of
     * the layout listener from closing the whole view when the switch button hides the keyboard on
     * purpose.
     */
    private boolean emoPanelShown;
    /**
     * Set when the upload tile is tapped and cleared in sendGifFile. Hosts read it through
     * isLoginPending to tell that an image pick is under way.
     */
    private boolean loginPending;
    private String userName;
    /**
     * Mirrors veRoomBarrage == 0 from the switch config as read by updateDanMuState, and decides
     * the type sent with typed text.
     */
    private boolean danMuOn;
    private OnEmoMsgListener msgListener;
    /**
     * Set by release so that keyboard tasks posted earlier do nothing when they run later.
     */
    private boolean destroyed;
    /**
     * Kept in a field so release can detach the same instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public EmoInputView(@NonNull Context context) {
        this(context, null);
    }

    public EmoInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmoInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated and bound first, because every later step and every other method
        // goes through binding.
        binding = ViewEmoInputBinding.bind(ChatUiHelper.inflateLayoutInto(context, R.layout.view_emo_input, this));
        binding.ivDot.setBackground(DrawableUtils.solid(Color.parseColor("#f83b37")));
        binding.etInput.setBackground(DrawableUtils.roundRect(AppUtils.dipToPx(19),
                Color.parseColor("#f8f8f8"), Color.parseColor("#ebebeb"), AppUtils.dipToPx(1)));

        binding.llEmoView.setOnClickListener(this::onEmoViewClick);

        // The dot stays visible until the switch button is first tapped and writes false under
        // "EMO_RED"; the default of true shows it on first use.
        if (SharedPref.getInstance(context).getBoolean("EMO_RED", true)) {
            binding.ivDot.setVisibility(View.VISIBLE);
        } else {
            binding.ivDot.setVisibility(View.GONE);
        }
        binding.ivSwitch.setOnClickListener(v -> onSwitchClick(context, v));
        updateSwitchIcon();

        emoAdapter = new EmoListAdapter(context);
        emoAdapter.setListener(emoBean -> onEmoItemAction(context, emoBean));

        // Text direction is set from the locale helper's isArbLocale check instead of being left
        // to the text content.
        if (LanguageChangeHelper.getHelper().isArbLocale()) {
            binding.etInput.setTextDirection(TEXT_DIRECTION_RTL);
        } else {
            binding.etInput.setTextDirection(TEXT_DIRECTION_LTR);
        }

        imageSize = AppUtils.dipToPx(300);
        // ImagePicker is a singleton, and init registers this view's sendGifFile as its result
        // callback. The cast means the context must be an AppCompatActivity, or construction
        // throws ClassCastException.
        ImagePicker.getInstance().init((AppCompatActivity) context, imageSize, imageSize, this::sendGifFile);

        binding.rvEmoList.setAdapter(emoAdapter);
        binding.rvEmoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        // Paging is checked only when scrolling stops. With 45 items loaded, a
                        // last visible position above 35 requests the next page.
                        int last = layoutManager.findLastVisibleItemPosition();
                        int size = emoAdapter.getData().size();
                        // load the next page once the list is scrolled close to its end
                        if (last > size - 10 && !loading) {
                            loading = true;
                            loadEmos(false);
                        }
                    }
                }
            }
        });

        // Page 1 loads at construction even though the view starts hidden.
        loadEmos(true);

        binding.etInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // After every edit the send button is disabled and shown at half opacity while the
                // text is empty, so onSendClick is not reached from an emptied field.
                if (TextUtils.isEmpty(input)) {
                    binding.ivMsgSend.setAlpha(0.5f);
                    binding.ivMsgSend.setEnabled(false);
                } else {
                    binding.ivMsgSend.setEnabled(true);
                    binding.ivMsgSend.setAlpha(1f);
                }
            }
        });
        binding.ivMsgSend.setOnClickListener(this::onSendClick);

        setupKeyboardListener();

        binding.ivDanMuSwitch.setOnClickListener(this::onDanMuClick);
        // Starts hidden; show or showEmoList reveal it.
        setVisibility(GONE);
    }

    // Moves the input bar above the soft keyboard and back when it closes.
    private void setupKeyboardListener() {
        if (globalLayoutListener == null) {
            globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                // lastKeyboardHeight skips repeated layouts that report the same height. offset
                // keeps the last slide distance so the closing animation can start from it.
                private int lastKeyboardHeight, offset;

                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    binding.llEmoView.getWindowVisibleDisplayFrame(r);
                    int screenHeight = binding.llEmoView.getRootView().getHeight();
                    // The keyboard height is the root height minus the bottom of the visible
                    // frame. For example, a root of 2400 px with a visible bottom of 1500 px gives
                    // 900.
                    int keyboardHeight = screenHeight - r.bottom;
                    if (lastKeyboardHeight != keyboardHeight) {
                        lastKeyboardHeight = keyboardHeight;
                        // A height of 300 px or less counts as no keyboard, so small bottom insets
                        // do not move the bar.
                        if (keyboardHeight > 300) {
                            int[] loc = new int[2];
                            binding.flInputEmoView.getLocationInWindow(loc);
                            // offset is how far the bar's bottom sits below the visible area. A
                            // top of 2200 px plus a height of 150 px minus a visible bottom of
                            // 1500 px gives 850 px, and the bar is animated up by that amount.
                            offset = loc[1] + binding.flInputEmoView.getHeight() - r.bottom;
                            if (offset != 0) {
                                // On the first keyboard after show, the grid height is set to the
                                // offset, so switching to the emoji panel later fills the same
                                // space the keyboard did.
                                if (inputShown) {
                                    inputShown = false;
                                    ViewGroup.LayoutParams layoutParams = binding.rvEmoList.getLayoutParams();
                                    layoutParams.height = offset;
                                    binding.rvEmoList.setLayoutParams(layoutParams);
                                }
                                ObjectAnimator animator = ObjectAnimator.ofFloat(binding.flInputEmoView,
                                        TRANSLATION_Y, 0, -offset);
                                animator.setDuration(200);
                                animator.start();
                            }
                            // An open keyboard means the panel is not showing, so the switch icon
                            // returns to the emoji icon.
                            emoPanelShown = false;
                            updateSwitchIcon();
                        } else if (!emoPanelShown) {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.flInputEmoView, TRANSLATION_Y, -offset, 0);
                            animator.setDuration(200);
                            animator.start();
                            hidePanel();
                        }
                    }
                }
            };
            binding.llEmoView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }


    private void onEmoViewClick(View view) {
        hidePanel();
    }

    /**
     * Clears the red dot for good and toggles between keyboard and grid. When the panel opens, the
     * grid is shown first and the keyboard is hidden 200 ms later, so the layout listener sees
     * emoPanelShown and keeps the bar raised. When it closes, showing the keyboard hands control
     * back to that listener.
     */
    private void onSwitchClick(Context context, View v) {
        SharedPref.getInstance(context).putBoolean("EMO_RED", false);
        binding.ivDot.setVisibility(GONE);
        emoPanelShown = !emoPanelShown;
        updateSwitchIcon();

        if (emoPanelShown) {
            binding.rvEmoList.setVisibility(View.VISIBLE);
            binding.ivSwitch.postDelayed(new HideKeyboardTask(context), 200L);
        } else {
            AppUtils.showKeyboard((Activity) context, binding.etInput);
        }
    }

    /**
     * Adapter for the emoji grid. Position 0 holds an EmoBean with no url, drawn as the upload
     * tile. At most one item is selected by long press, and that item shows an enlarged preview
     * and a delete action.
     */
    private static class EmoListAdapter extends BaseVbAdapter<ItemEmoListBinding, EmoBean> {

        /**
         * -1 means no item is selected.
         */
        private int selectedPosition = -1;
        private final int itemSize;

        public EmoListAdapter(Context context) {
            super(context, R.layout.item_emo_list);
            float w = AppUtils.getRealScreenWidth((Activity) context);
            // Cell size scales the real screen width against a 375 baseline. A 1080 px screen
            // gives 1080 * 72 / 375 = 207 px.
            itemSize = (int) (w * 72 / 375f);
        }

        @Override
        protected void convert(ItemEmoListBinding binding, EmoBean item, int position) {
            // Only the selected position loads the enlarged preview into ivEmoBig.
            if (selectedPosition == position) {
                binding.llActionEmo.setVisibility(View.VISIBLE);
                ILFactory.getLoader().loadCorner(item.url, binding.ivEmoBig,
                        AppUtils.dipToPx(10));
            } else {
                binding.llActionEmo.setVisibility(View.GONE);
            }

            ViewGroup.LayoutParams layoutParams = binding.ivEmo.getLayoutParams();
            layoutParams.width = layoutParams.height = itemSize;
            binding.ivEmo.setLayoutParams(layoutParams);

            layoutParams = binding.clItem.getLayoutParams();
            layoutParams.height = itemSize + AppUtils.dipToPx(12);
            binding.clItem.setLayoutParams(layoutParams);

            // An empty url marks the upload tile that loadEmos inserts on refresh.
            if (TextUtils.isEmpty(item.url)) {
                binding.ivEmo.setImageResource(R.drawable.icon_emo_upload);
            } else {
                ILFactory.getLoader().loadCorner(item.url, binding.ivEmo,
                        AppUtils.dipToPx(10));
            }
            binding.llActionEmo.setBackground(DrawableUtils.roundRect(AppUtils.dipToPx(8),
                    Color.WHITE, Color.parseColor("#eeeeee"), 1));
            // Listeners are rebound on every bind so they capture the current item, binding and
            // position.
            binding.ivEmo.setOnClickListener(v -> onEmoClick(item, v));
            binding.ivDelete.setOnClickListener(v -> onEmoDelete(item, binding, position, v));
            binding.ivEmo.setOnLongClickListener(v -> onEmoLongClick(position, binding, v));
        }

        /**
         * Marks the item for sending and hands it to the outer callback, then clears any open
         * selection and rebinds all rows to close the preview. Taps are ignored while no callback
         * is set. The upload tile takes this path too, and onEmoItemAction recognises it by its
         * empty eid.
         */
        private void onEmoClick(EmoBean item, View v) {
            if (simpleListener != null) {
                item.isSend = true;
                item.isDelete = false;
                simpleListener.onCallBack(item);
                if (selectedPosition >= 0) {
                    selectedPosition = -1;
                    notifyItemRangeChanged(0, getData().size());
                }
            }
        }

        /**
         * The row is removed locally right away, whether or not a callback exists; the server
         * delete runs through the callback.
         */
        private void onEmoDelete(EmoBean item, ItemEmoListBinding binding, int position, View v) {
            if (simpleListener != null) {
                item.isSend = false;
                item.isDelete = true;
                simpleListener.onCallBack(item);
            }
            selectedPosition = -1;
            binding.llActionEmo.setVisibility(View.GONE);
            remove(position);
        }

        /**
         * A long press on the selected item hides only its own preview. A long press on another
         * item selects it and rebinds every row so the old preview closes. Returning true consumes
         * the event, so no click follows.
         */
        private boolean onEmoLongClick(int position, ItemEmoListBinding binding, View v) {
            if (selectedPosition == position) {
                selectedPosition = -1;
                binding.llActionEmo.setVisibility(View.GONE);
            } else {
                selectedPosition = position;
                notifyItemRangeChanged(0, getData().size());
            }
            return true;
        }
    }

    /**
     * An empty eid means the upload tile. On Android 13 or later the picker is started directly;
     * on older versions it starts only after the storage permission request. Other items are
     * deleted or sent according to the flags the adapter set, and sending also closes the view.
     */
    private void onEmoItemAction(Context context, EmoBean emoBean) {
        if (TextUtils.isEmpty(emoBean.eid)) {
            loginPending = true;
            if (AppUtils.isAndroid13OrLater()) {
                ImagePicker.getInstance().takePhoto();
            } else {
                ChatServiceProxy.requestStoragePermission((Activity) context,
                        checkLogin -> openImagePicker(context, checkLogin));
            }
        } else {
            if (emoBean.isDelete) {
                deleteEmo(emoBean.eid);
            } else if (emoBean.isSend) {
                if (msgListener != null) {
                    msgListener.onSendMsg(emoBean);
                }
                hidePanel();
            }
        }
    }

    /**
     * Opens a single-image picker only when the permission callback passes true.
     */
    private static void openImagePicker(Context context, Boolean checkLogin) {
        if (checkLogin)
            ImagePicker.getInstance()
                    .setMultiMode(false)
                    .setSelectLimit(1)
                    .start((Activity) context);
    }

    /**
     * Typed text is sent with type 5 when the barrage is on and type 1 otherwise. The field is
     * cleared and the view closed even when no listener is set.
     */
    private void onSendClick(View view) {
        if (msgListener != null) {
            msgListener.onSendMsg(binding.etInput.getText().toString(), danMuOn ? 5 : 1);
        }
        binding.etInput.setText("");
        hidePanel();
    }

    private void onDanMuClick(View v) {
        toggleDanMu();
    }

    /**
     * Linear scan by eid. TextUtils.equals treats two nulls as equal, so a null eid matches the
     * upload tile.
     */
    public boolean containsEmo(String eid) {
        if (emoAdapter != null) {
            List<EmoBean> emos = emoAdapter.getData();
            for (EmoBean emo : emos) {
                if (TextUtils.equals(emo.eid, eid)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isLoginPending() {
        return loginPending;
    }

    /**
     * Only result code 1004 with data is handled, and only the first picked image is used. Request
     * 1235 resolves the real file path before onImageSelected chooses between crop and direct
     * upload; request 1002 uploads the uri's path directly.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == 1004 && data != null) {
            List<ImageItem> images = data.getParcelableArrayListExtra("extra_result_items");
            if (images != null && !images.isEmpty()) {
                Uri uri = images.get(0).uri;
                if (requestCode == 1235) {
                    AppUtils.getRealPathFromUriAsync((Activity) getContext(), uri,
                            path -> onImageSelected(uri, path));
                } else if (requestCode == 1002) {
                    sendGifFile(uri.getPath());
                }
            }
        }
    }

    /**
     * Clears the listener and marks the view destroyed so posted keyboard tasks are skipped. It
     * then detaches the layout listener, hides the view and clears the shared picker.
     */
    public void release() {
        msgListener = null;
        destroyed = true;
        if (globalLayoutListener != null) {
            binding.llEmoView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        hidePanel();
        ImagePicker.getInstance().clear();
    }

    /**
     * Images that are not GIF files, and images whose path could not be resolved, go to a square
     * crop of imageSize; GIF files skip cropping and are uploaded directly.
     */
    private void onImageSelected(Uri uri, String path) {
        String subPath = path;
        if (path == null || TextUtils.isEmpty(subPath) || !subPath.endsWith(".gif")) {
            ImagePicker.getInstance().crop((Activity) getContext(), uri, imageSize, imageSize);
        } else {
            sendGifFile(path);
        }
    }

    /**
     * Posted with a 200 ms delay, so it checks destroyed before touching the keyboard.
     */
    private class HideKeyboardTask implements Runnable {
        private final Context context;

        HideKeyboardTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            if (!destroyed)
                AppUtils.hideInputMethod((Activity) context, binding.etInput);
        }
    }

    private void showKeyboardDelayed() {
        if (!destroyed)
            AppUtils.showKeyboard((Activity) getContext(), binding.etInput);
    }

    /**
     * Stores the user name for the barrage hint, fills in any given text with the cursor at the
     * end, reloads the list if it is stale, refreshes the barrage state and reveals the view. If
     * the panel was left open the grid shows; otherwise the keyboard is requested 200 ms later.
     */
    public void show(String text, String userName) {
        this.userName = userName;
        if (!TextUtils.isEmpty(text)) {
            binding.etInput.setText(text);
            binding.etInput.setSelection(text.length());
        }

        if (System.currentTimeMillis() - lastRefreshTime > 1800 * 1000) {
            lastRefreshTime = System.currentTimeMillis();
            loadEmos(true);
        }
        updateDanMuState();
        setVisibility(VISIBLE);
        inputShown = true;
        if (emoPanelShown) {
            binding.rvEmoList.setVisibility(View.VISIBLE);
        } else {
            binding.etInput.postDelayed(this::showKeyboardDelayed, 200L);
        }
    }

    /**
     * Shows the grid without the input bar. inputShown is set false so the layout listener will
     * not resize the grid.
     */
    public void showEmoList() {
        inputShown = false;
        binding.flInputEmoView.setVisibility(GONE);
        binding.rvEmoList.setVisibility(VISIBLE);
        if (System.currentTimeMillis() - lastRefreshTime > 1800 * 1000) {
            lastRefreshTime = System.currentTimeMillis();
            loadEmos(true);
        }
        setVisibility(VISIBLE);
    }

    public void setOnMsgListener(OnEmoMsgListener msgListener) {
        this.msgListener = msgListener;
    }

    /**
     * Inserts at index 1, right after the upload tile at index 0.
     */
    public void addEmo(EmoBean emoBean) {
        if (emoBean != null && emoAdapter != null) {
            emoAdapter.addData(1, emoBean);
        }
    }

    /**
     * Closes everything: the grid becomes invisible, the keyboard is hidden and the view is set to
     * GONE. Sending, tapping the backdrop, the keyboard closing and release all end here.
     */
    public void hidePanel() {
        binding.rvEmoList.setVisibility(View.INVISIBLE);
        AppUtils.hideInputMethod((Activity) getContext(), binding.etInput);
        setVisibility(GONE);
    }

    /**
     * Registers an uploaded file URL with the server; an empty URL is skipped.
     */
    private void uploadEmo(Activity activity, String url) {
        if (!TextUtils.isEmpty(url)) {
            ApiClient.getInstance().uploadEmo(url)
                    .compose(XApi.getApiTransformer())
                    .compose(XApi.getScheduler())
                    .subscribe(new EmoUploadSubscriber(activity));
        }
    }

    /**
     * Only a response with data dismisses the loading shown by sendGifFile. A full list shows a
     * toast filled with userCount, and a first upload shows a one-time message.
     */
    private static class EmoUploadSubscriber extends ApiSubscriber<BaseModel<EmoUploadBean>> {
        private final Activity activity;

        EmoUploadSubscriber(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onNext(BaseModel<EmoUploadBean> response) {
            if (response != null && response.data != null) {
                ChatServiceProxy.dismissActivityLoading();
                if (response.data.isFull()) {
                    String full = AppUtils.replacePlaceholder(activity.getString(R.string.ROOKA_APP_KEY_176), String.valueOf(response.data.userCount));
                    ToastHelper.show(activity, full);
                } else if (response.data.isFirstUpload()) {
                    ChatServiceProxy.showMessage(activity.getString(R.string.ROOKA_APP_KEY_1227));
                }
            }
        }
    }

    /**
     * Flips veRoomBarrage between 0 and 1 on the server. The local config and the icon change only
     * after the call succeeds, and nothing happens without a loaded config.
     */
    private void toggleDanMu() {
        SwitchResult switchResult = AppConfigStore.getInstance().getSwitchConfig();
        if (switchResult != null) {
            int barrage = switchResult.veRoomBarrage == 0 ? 1 : 0;
            ApiClient.getInstance().updateSetting("veRoomBarrage", barrage)
                    .compose(XApi.getApiTransformer())
                    .compose(XApi.getScheduler())
                    .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                        @Override
                        public void onNext(BaseModel<Object> baseModel) {
                            AppConfigStore.getInstance().setVeRoomBarrage(barrage);
                            updateDanMuState();
                        }
                    });
        }
    }

    private void updateSwitchIcon() {
        if (emoPanelShown) {
            binding.ivSwitch.setImageResource(R.drawable.icon_keyboard);
        } else {
            binding.ivSwitch.setImageResource(R.drawable.icon_emo);
        }
    }

    /**
     * Here veRoomBarrage == 0 counts as on, and the on hint has userName filled into its
     * placeholder. The toggle stays hidden until a config exists.
     */
    private void updateDanMuState() {
        SwitchResult switchResult = AppConfigStore.getInstance().getSwitchConfig();
        if (switchResult != null) {
            danMuOn = switchResult.veRoomBarrage == 0;
            binding.ivDanMuSwitch.setVisibility(VISIBLE);
            if (danMuOn) {
                binding.ivDanMuSwitch.setImageResource(R.drawable.icon_room_dan_mu_open);
                String replaced = AppUtils.replacePlaceholder(getContext().getString(R.string.ROOKA_APP_KEY_401),
                        userName);
                binding.etInput.setHint(replaced);
            } else {
                binding.ivDanMuSwitch.setImageResource(R.drawable.icon_room_dan_mu_close);
                binding.etInput.setHint(getContext().getString(R.string.ROOKA_APP_KEY_17));
            }
        }
    }

    /**
     * A refresh restarts at page 1. Otherwise the next page is requested only while hasMore is
     * true, and the method returns at once when it is not. A refresh replaces the list and puts
     * the upload tile first; later pages are appended.
     */
    public void loadEmos(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else if (hasMore) {
            page++;
        } else {
            return;
        }

        ApiClient.getInstance().getEmoList(page)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<ListDataResult<EmoBean>>>() {
                    @Override
                    public void onNext(BaseModel<ListDataResult<EmoBean>> response) {
                        if (response != null && response.data != null) {
                            loading = false;
                            hasMore = response.data.hasMore();
                            if (isRefresh) {
                                // The empty EmoBean has no url and no eid, which convert and
                                // onEmoItemAction treat as the upload tile.
                                response.data.pageData.add(0, new EmoBean());
                                emoAdapter.setNewData(response.data.pageData);
                            } else {
                                emoAdapter.addData(response.data.pageData);
                            }
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        loading = false;
                    }
                });
    }

    /**
     * The adapter has already removed the row, so the server result is ignored.
     */
    private void deleteEmo(String eid) {
        ApiClient.getInstance().deleteEmo(eid)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> baseModel) {
                        // do nothing
                    }
                });
    }

    /**
     * Handles any chosen or cropped image path, not only GIF files. It clears loginPending, needs
     * a live current activity, shows loading, uploads the file and then registers the returned URL
     * through uploadEmo.
     */
    private void sendGifFile(String path) {
        loginPending = false;
        Activity activity = ActivityManager.getInstance().currentActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ChatServiceProxy.showLoadingOnActivity(true);
        FileUploadHelper.upload(getContext(), "33", path, url -> uploadEmo(activity, url));
    }
}
