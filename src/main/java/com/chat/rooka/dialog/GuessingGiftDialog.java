/*
 * Bottom sheet for a gesture-guessing gift game in a room, with three modes that share one layout.
 * In start mode the user picks a gift and a gesture and sends a guess. In join mode the user
 * answers a challenger's guess with a gesture. In square mode the user sees a list of open guesses
 * to accept. Each show method hides the other two modes' views, builds the adapters it needs and
 * calls show, and clicks become RoomManager requests. The inPk flag is set when a PK is started
 * and is cleared, with a leave request, by the dismiss listener registered in init, and showSquare
 * drops updates while it is set.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import app.permission.BaseBindingDialog;

import com.chat.common.R;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.GuessingAcceptBean;
import com.chat.common.bean.GuessingInitBean;
import com.chat.common.bean.GuessingSquareBean;
import com.chat.common.bean.UserInfoBean;
import com.chat.rooka.databinding.DialogGuessingGiftBinding;
import com.chat.rooka.databinding.ItemGuessGestureBinding;
import com.chat.rooka.databinding.ItemGuessGiftBinding;
import com.chat.rooka.databinding.ItemGuessPkBinding;

import java.util.List;

import app.util.DrawableUtils;
import app.util.AppUtils;

import app.session.UserSession;

import app.bridge.RoomManager;

public class GuessingGiftDialog extends BaseBindingDialog<DialogGuessingGiftBinding, String> {

    /**
     * Created once in init and reused; showSquare only swaps its data.
     */
    private GuessPkAdapter pkAdapter;
    /**
     * Replaced on every showStart and showJoin, so it reflects the mode shown last; the guess and
     * accept handlers read the chosen gesture from it.
     */
    private GuessGestureAdapter gestureAdapter;
    /**
     * Set only by showStart; while it is null the start-guess button does nothing.
     */
    private GuessGiftAdapter giftAdapter;
    /**
     * True from a start-PK click until resetPkState runs.
     */
    private boolean inPk;


    public GuessingGiftDialog(Activity activity) {
        super(activity, R.style.intro_dialog);
        setFullWidth();
        setGravity(Gravity.BOTTOM);
        setWindowAnimations(R.style.dialogBottomAnim);
    }

    private void onCloseClick(View v) {
        dismissDialog();
    }

    /**
     * Both adapters exist only after showStart has run. The gift id and gesture are read after
     * dismissDialog, from adapters that are still held in the fields.
     */
    private void onStartGuessClick(View v) {
        if (giftAdapter != null && gestureAdapter != null) {
            dismissDialog();
            RoomManager.getInstance().sendGuessingSend(giftAdapter.getGiftId(), gestureAdapter.getGesture());
        }
    }

    /**
     * Static because it touches no dialog state; it only asks RoomManager for square data.
     */
    private static void onRecordClick(View v) {
        RoomManager.getInstance().sendGuessingSquare();
    }

    private void onBalanceClick(View v) {
        CoinVipDialog.newInstance(activity);
    }

    /**
     * Sets inPk before the init request, so showSquare ignores any square update that arrives
     * while the PK is being set up.
     */
    private void onStartPkClick(View v) {
        inPk = true;
        RoomManager.getInstance().sendGuessingInit();
    }

    /**
     * Registered as the dismiss listener in init. It clears inPk and sends a leave request, so a
     * started PK is followed by a leave when the dialog is dismissed.
     */
    private void resetPkState() {
        inPk = false;
        RoomManager.getInstance().sendGuessingLeave();
    }

    /**
     * Opens a separate rule dialog with the rules from the bean that built the current start
     * screen.
     */
    private void onStartRuleClick(GuessingInitBean bean, View v) {
        new GuessingRuleDialog(activity).setRules(bean.rule);
    }

    private void onJoinRuleClick(GuessingAcceptBean b, View v) {
        new GuessingRuleDialog(activity).setRules(b.rule);
    }

    /**
     * Relies on showJoin having replaced gestureAdapter before this listener was set, so the
     * gesture sent is the one chosen on the join screen.
     */
    private void onAcceptClick(GuessingAcceptBean bean, View v) {
        dismissDialog();
        RoomManager.getInstance().sendGuessingJoin(bean.pkid, gestureAdapter.getGesture());
    }

    /**
     * Join mode shows llJoin and llJoinContent and hides the start and square views. A null bean
     * leaves the dialog unchanged and unshown. A missing fromInfo, toInfo or gift skips only its
     * own fields, so those views keep whatever an earlier call put there.
     */
    public void showJoin(GuessingAcceptBean bean) {
        if (bean == null) {
            return;
        }
        binding.llStart.setVisibility(View.GONE);
        binding.llJoin.setVisibility(View.VISIBLE);
        binding.flSquare.setVisibility(View.GONE);
        binding.llStartContent.setVisibility(View.GONE);
        binding.llJoinContent.setVisibility(View.VISIBLE);
        binding.llSquare.setVisibility(View.GONE);
        binding.ivJoinQuestion.setOnClickListener(v -> onJoinRuleClick(bean, v));
        UserInfoBean fromInfo = bean.fromInfo;
        if (fromInfo != null) {
            binding.tvNameLeft.setText(fromInfo.nickname);
            ILFactory.getLoader().loadCircle(bean.fromInfo.avatar, binding.ivHeadLeft);
            binding.ivHeadLeft.setBackground(DrawableUtils.ringBorder(AppUtils.dipToPx(1), Color.WHITE));
        }
        UserInfoBean toInfo = bean.toInfo;
        if (toInfo != null) {
            binding.tvNameRight.setText(toInfo.nickname);
            ILFactory.getLoader().loadCircle(bean.toInfo.avatar, binding.ivHeadRight);
            binding.ivHeadRight.setBackground(DrawableUtils.ringBorder(AppUtils.dipToPx(1), Color.WHITE));
        }
        if (bean.gift != null) {
            ILFactory.getLoader().loadNet(binding.ivGift, bean.gift.gimg, ILoader.Options.defaultCenterOptions());
            // The accept button text is a string resource with the gift price put in place of its
            // placeholder.
            binding.tvAccept.setText(AppUtils.replacePlaceholder(activity.getString(R.string.ROOKA_APP_KEY_769), bean.gift.price));
        }
        // A fresh gesture adapter starts with the first gesture selected, because its pos defaults
        // to 0.
        gestureAdapter = new GuessGestureAdapter(activity, bean.guize);
        binding.rvAcceptGesture.setAdapter(gestureAdapter);
        binding.tvAccept.setOnClickListener(v -> onAcceptClick(bean, v));
        show();
    }

    /**
     * Start mode binds the rule button to this bean, shows the balance, and builds new gift and
     * gesture adapters. The gift adapter starts on bean.index when that index is in range.
     */
    public void showStart(GuessingInitBean bean) {
        if (bean == null) {
            return;
        }
        binding.ivStartRule.setOnClickListener(v -> onStartRuleClick(bean, v));
        binding.llStart.setVisibility(View.VISIBLE);
        binding.llJoin.setVisibility(View.GONE);
        binding.flSquare.setVisibility(View.GONE);
        binding.llJoinContent.setVisibility(View.GONE);
        binding.llSquare.setVisibility(View.GONE);
        binding.llStartContent.setVisibility(View.VISIBLE);
        binding.tvBalance.setText(bean.balance);
        giftAdapter = new GuessGiftAdapter(activity, bean.index, bean.getGifts());
        binding.rvGuessGift.setAdapter(giftAdapter);
        gestureAdapter = new GuessGestureAdapter(activity, bean.guize);
        binding.rvGuessGesture.setAdapter(gestureAdapter);
        show();
    }

    /**
     * Square mode shows a guess count equal to the list size, or 0 when the list is null; a list
     * of 3 puts "3" into the count string. It depends on pkAdapter having been created in init.
     */
    public void showSquare(GuessingSquareBean bean) {
        // Square updates are ignored while a PK is being started
        if (inPk) {
            return;
        }
        if (bean == null) {
            return;
        }
        binding.flSquare.setVisibility(View.VISIBLE);
        binding.llStart.setVisibility(View.GONE);
        binding.llJoin.setVisibility(View.GONE);
        binding.llStartContent.setVisibility(View.GONE);
        binding.llJoinContent.setVisibility(View.GONE);
        binding.llSquare.setVisibility(View.VISIBLE);
        List<GuessingSquareBean.SquareBean> list = bean.list;
        int size = list != null ? list.size() : 0;
        binding.tvGuessCount.setText(AppUtils.replacePlaceholder(activity.getString(R.string.ROOKA_APP_KEY_767), String.valueOf(size)));
        pkAdapter.setNewData(bean.list);
        show();
    }

    @Override
    protected void init() {
        // The corner array gives a 10dp radius to its first four entries and zero to the last
        // four. Read in Android's corner-radii order (top-left, top-right, bottom-right,
        // bottom-left, x then y for each), this rounds only the top corners.
        int radius = AppUtils.dipToPx(10);
        binding.llDialogBg.setBackground(DrawableUtils.cornerGradient(
                Color.parseColor("#200432"), Color.parseColor("#110242"),
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0}));
        binding.ivClose.setOnClickListener(this::onCloseClick);
        pkAdapter = new GuessPkAdapter(activity);
        binding.rvSquare.setAdapter(pkAdapter);
        binding.tvStartGuess.setOnClickListener(this::onStartGuessClick);
        binding.ivRecord.setOnClickListener(GuessingGiftDialog::onRecordClick);
        binding.tvBalance.setOnClickListener(this::onBalanceClick);
        binding.tvStartPk.setOnClickListener(this::onStartPkClick);
        setDismissListener(this::resetPkState);
    }


    /**
     * Rows of open guesses in square mode. The avatar asks for that user's room status, and the go
     * button sends an accept for the row's pkid.
     */
    public static class GuessPkAdapter extends BaseVbAdapter<ItemGuessPkBinding, GuessingSquareBean.SquareBean> {

        public GuessPkAdapter(Context activity) {
            super(activity, com.chat.rooka.R.layout.item_guess_pk);
        }

        @Override
        protected void convert(ItemGuessPkBinding binding, GuessingSquareBean.SquareBean b, int position) {
            if (b.userInfo != null) {
                binding.ivGuessHead.setOnClickListener(v -> RoomManager.getInstance().notifyRoomStatus(b.userInfo.userid));
                ILFactory.getLoader().loadCircle(b.userInfo.avatar, binding.ivGuessHead);
                binding.tvName.setText(b.userInfo.nickname);
            }
            binding.ivGoPk.setOnClickListener(v -> {
                // Accepting is skipped only for the user's own guess; a row with no userInfo still
                // sends the accept.
                if (b.userInfo == null || !UserSession.getInstance().isSelf(b.userInfo.userid)){
                    RoomManager.getInstance().sendGuessingAccept(b.pkid);
                }
            });
            ILFactory.getLoader().loadNet(binding.ivGuessGift, b.gift,ILoader.Options.defaultCenterOptions());
        }
    }

    /**
     * Gift picker that keeps the selected row in pos; a click moves the selection and redraws
     * every row.
     */
    public static class GuessGiftAdapter extends BaseVbAdapter<ItemGuessGiftBinding, GuessingInitBean.GuessGift> {

        private int pos;

        public GuessGiftAdapter(Context context, int index, @Nullable List<GuessingInitBean.GuessGift> data) {
            super(context, com.chat.rooka.R.layout.item_guess_gift, data);
            // A negative index, an index at or past the end of the list (or a null list) leaves pos at 0. For
            // example, index 2 with 5 gifts selects the third gift, and index 7 selects the first.
            if (data != null && index >= 0 && index < data.size()) {
                this.pos = index;
            }
        }

        /**
         * Returns the gid at pos, or 0 when the list is empty.
         */
        public int getGiftId() {
            if (getData().size() > 0) {
                return getData().get(pos).gid;
            }
            return 0;
        }

        @Override
        protected void convert(ItemGuessGiftBinding binding, GuessingInitBean.GuessGift b, int position) {
            binding.flBg.setBackground(DrawableUtils.roundRect(Color.parseColor("#353250"), AppUtils.dipToPx(6)));
            binding.llItem.setBackground(DrawableUtils.roundGradient(
                    Color.parseColor("#4971F8"), Color.parseColor("#6727F6"),
                    AppUtils.dipToPx(6)
            ));
            ILFactory.getLoader().loadNet(binding.ivGift, b.gimg,ILoader.Options.defaultCenterOptions());
            binding.tvPrice.setText(b.price);
            // Only the selected row gets a 1dp inset on llItem. With pos 2, row 2 is padded and
            // rows 0, 1 and 3 are not.
            int padding = pos == position ? AppUtils.dipToPx(1) : 0;
            binding.llItem.setPadding(padding, padding, padding, padding);
            binding.llItem.setOnClickListener(v -> {
                // notifyDataSetChanged rebinds all rows, so the old selection loses its inset and
                // the new one gains it.
                pos = position;
                notifyDataSetChanged();
            });
        }
    }

    /**
     * Gesture picker in which the row position, not the Integer item, picks the icon and label;
     * pos is the zero-based selection.
     */
    public static class GuessGestureAdapter extends BaseVbAdapter<ItemGuessGestureBinding, Integer> {

        private int pos;

        public GuessGestureAdapter(Context activity, @Nullable List<Integer> data) {
            super(activity, com.chat.rooka.R.layout.item_guess_gesture, data);
        }

        // Gestures are numbered from 1
        public int getGesture() {
            return pos + 1;
        }

        @Override
        protected void convert(ItemGuessGestureBinding binding, Integer b, int position) {
            binding.llBg.setBackground(DrawableUtils.roundRect(Color.parseColor("#353250"), AppUtils.dipToPx(6)));
            binding.llItem.setBackground(DrawableUtils.roundGradient(
                    Color.parseColor("#4971F8"), Color.parseColor("#6727F6"),
                    AppUtils.dipToPx(6)
            ));
            // Only positions 0, 1 and 2 set an icon and label. So getGesture returns 1 for the
            // scissors row, 2 for the rock row and 3 for the paper row.
            int padding = pos == position ? AppUtils.dipToPx(1) : 0;
            if (position == 0) {
                binding.ivGuessing.setImageResource(R.drawable.icon_guessing_scissors);
                binding.tvGuessingName.setText(mContext.getString(R.string.ROOKA_APP_KEY_763));
            } else if (position == 1) {
                binding.tvGuessingName.setText(mContext.getString(R.string.ROOKA_APP_KEY_762));
                binding.ivGuessing.setImageResource(R.drawable.icon_guessing_rock);
            } else if (position == 2) {
                binding.ivGuessing.setImageResource(R.drawable.icon_guessing_paper);
                binding.tvGuessingName.setText(mContext.getString(R.string.ROOKA_APP_KEY_764));
            }
            binding.llItem.setPadding(padding, padding, padding, padding);
            binding.llItem.setOnClickListener(v -> {
                pos = position;
                notifyDataSetChanged();
            });
        }
    }
}
