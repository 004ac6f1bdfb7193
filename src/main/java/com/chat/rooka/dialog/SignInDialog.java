/*
 * Daily sign-in wheel dialog. showSignResult lays the reward items out as wedges around a frame
 * and shows it. Tapping sign-in disables the button and calls the sign-in API, re-enabling it on
 * failure. On success the ad dialogs and app events are refreshed, then the wheel spins to the
 * item whose id matches the returned lucky id. When the spin ends a reward hint opens and this
 * dialog dismisses a second later; spinToResult searches the list kept by buildWheel, so the wheel
 * must be built before signing in.
 */
package com.chat.rooka.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.SignResult;
import com.chat.common.bean.SignRewardResult;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.DialogSignInBinding;

import dialog.AdDialogManager;
import dialog.AppEventHolder;

import java.util.List;

import app.api.ApiClient;
import app.permission.BaseBindingDialog;
import app.util.AppUtils;

public class SignInDialog extends BaseBindingDialog<DialogSignInBinding, String> {
    /**
     * Items drawn on the wheel in wedge order, with index i at i * 360 / size degrees.
     */
    private List<SignResult.SignItem> signItems;

    public SignInDialog(Activity context) {
        super(context, com.chat.common.R.style.intro_dialog);
        getDialog().setCanceledOnTouchOutside(false);
        AppUtils.scaleViewMargins(binding.flSignPan, AppUtils.dipToPx(307), AppUtils.dipToPx(307), AppUtils.dipToPx(375));
    }

    private void buildWheel(List<SignResult.SignItem> items) {
        if (items != null) {
            this.signItems = items;

            int size = items.size();
            binding.flPan.removeAllViews();
            // Angle per wedge: 8 items give 45 degrees each.
            float f = 360f / size;
            // A previous spin leaves the frame rotated, so it is reset to 0 before the wedges are
            // placed.
            binding.flPan.setRotation(0);
            int size35dp = AppUtils.dipToPx(35);

            for (int i = 0; i < size; i++) {
                View view = ChatUiHelper.inflateLayout(activity, R.layout.view_pan);
                // Every wedge fills the frame and is rotated about its centre, so only the
                // rotation separates the wedges.
                view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                TextView tvText = view.findViewById(R.id.tv_pan_text);
                tvText.setText(items.get(i).value);
                tvText.setTextSize(14);
                tvText.setTextColor(Color.WHITE);
                tvText.setCompoundDrawables(null, null, null, null);
                ImageView ivGift = view.findViewById(R.id.iv_pan_gift);
                ivGift.setLayoutParams(new LinearLayout.LayoutParams(size35dp, size35dp));
                ILFactory.getLoader().loadNet(ivGift, items.get(i).icon, ILoader.Options.defaultCenterOptions());
                view.setRotation(i * f);
                binding.flPan.addView(view);
            }
        }
    }

    private void spinToResult(SignRewardResult s) {
        if (signItems != null) {
            int totalSize = signItems.size();

            for (int i = 0; i < totalSize; i++) {
                // If no item id matches, no animation starts and the dialog stays open.
                if (TextUtils.equals(s.luckyid, signItems.get(i).itemsid)) {

                    // Rotating by the remaining wedges brings item i to where item 0 started. With
                    // 8 items and i = 3, y = 5, so the angle is 1080 + 225 = 1305 degrees, and 135
                    // + 225 = 360. For i = 0 the result is 0 rather than size, which would only
                    // add one more full turn.
                    int y = i > 0 ? totalSize - i : 0;

                    // three full turns, then stop with the won item where item 0 started
                    float angle = 3 * 360 + y * 360f / totalSize;

                    ObjectAnimator animator = ObjectAnimator.ofFloat(binding.flPan,
                                    View.ROTATION, 0F, angle)
                            .setDuration(3000);// 设置动画运行时间

                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The hint dialog opens at once, while this one closes a second later.
                            binding.ivClose.postDelayed(() -> dismissAfterDelay(), 1000L);
                            new RewardHintDialog(activity).showSignRewards(s);
                        }

                        private void dismissAfterDelay() {
                            dismissDialog();
                        }
                    });
                    animator.start();
                    break;
                }
            }
        }
    }

    private void signIn() {
        // Disabled during the request so taps in the meantime send no further calls; only onFail
        // turns it back on.
        binding.tvSignIn.setEnabled(false);
        ApiClient.getInstance().signIn()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<SignRewardResult>>() {
                    @Override
                    protected void onFail(NetError error) {
                        binding.tvSignIn.setEnabled(true);
                    }

                    private void setData(BaseModel<SignRewardResult> o) {
                        if (o != null) {
                            // A null response or null data does nothing and leaves the sign-in
                            // button disabled.
                            if (o.data != null) {

                                AdDialogManager.getInstance().refresh(activity);
                                AppEventHolder.getInstance().reload(activity);

                                spinToResult(o.data);
                            }
                        }
                    }

                    @Override
                    public void onNext(BaseModel<SignRewardResult> o) {
                        setData(o);
                    }
                });
    }

    private void onCloseClicked(View v) {
        dismissDialog();
    }

    private void onSignInClicked(View v) {
        signIn();
    }

    public void showSignResult(SignResult s) {
        // A null result leaves the dialog hidden.
        if (s != null) {
            buildWheel(s.items);
            show();
        }
    }

    @Override
    protected void init() {
        binding.ivClose.setOnClickListener(this::onCloseClicked);
        binding.tvSignIn.setOnClickListener(this::onSignInClicked);
    }
}
