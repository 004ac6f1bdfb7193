/*
 * Shows three on/off switches for room effects (entry effect, gift effect, gift banner) in a
 * bottom dialog. The switch states come from the cached config in AppConfigStore, or from the
 * server when nothing is cached. A tap sends a value to the server, and the local state and icon
 * change only after the server reply arrives. After each successful update the changed config is
 * cached again. A listener is told when the resulting state is off.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.R;
import com.chat.common.bean.SwitchResult;
import com.chat.rooka.databinding.DialogRoomEffectBinding;

import app.permission.BaseBindingDialog;

import app.util.DrawableUtils;
import app.util.AppUtils;

import app.api.ApiClient;
import app.resource.AppConfigStore;

public class RoomEffectDialog extends BaseBindingDialog<DialogRoomEffectBinding, String> {

    private SwitchResult switchResult;

    private RoomEffectListener listener;

    public RoomEffectDialog(Activity context) {
        this(context, false);
    }

    public RoomEffectDialog(Activity context, boolean isVoice) {
        super(context);
        setupBottomDialog();
        // Voice rooms hide the entry-effect row entirely.
        if (isVoice) binding.flEnter.setVisibility(View.GONE);
        int round = AppUtils.dipToPx(20);
        binding.llBg.setBackground(DrawableUtils.roundedRectWithRadii(
                Color.WHITE,
                new float[]{round, round, round, round, 0, 0, 0, 0}));
    }


    @Override
    protected void init() {
        binding.ivClose.setOnClickListener(view -> onCloseClick(view));
        bindSwitches(AppConfigStore.getInstance().getSwitchConfig());
    }


    private void onCloseClick(View view) {
        dismissDialog();
    }

    private void onCarClick(SwitchResult result, View view) {
        // Sends 1 when carAnim() currently reports true and 0 otherwise; the reply handler stores
        // that value in enterRoom and redraws from carAnim().
        updateSetting("enterRoom",  result.carAnim() ? 1 : 0);
    }

    private void onGiftClick(SwitchResult result, View view) {
        updateSetting("giftEffect",  result.giftAnim() ? 1 : 0);
    }

    private void onBannerClick(SwitchResult result, View view) {
        updateSetting("giftBanner", result.giftBanner() ? 1 : 0);
    }

    private void setSwitchIcon(boolean on, ImageView view) {
        if (on)
            view.setImageResource(R.drawable.icon_switch_on);
        else
            view.setImageResource(R.drawable.icon_switch_off);

    }

    // Shows the given switches, or loads them from the server when none are cached
    private void bindSwitches(SwitchResult res) {
        // The click lambdas capture res, the same object as switchResult, so values written in
        // updateSetting are what the next tap reads.
        this.switchResult = res;
        if (switchResult != null) {
            setSwitchIcon(switchResult.carAnim(), binding.ivSwitchCar);
            setSwitchIcon(switchResult.giftAnim(), binding.ivSwitchGift);
            setSwitchIcon(switchResult.giftBanner(), binding.ivSwitchBanner);
            binding.ivSwitchCar.setOnClickListener(view -> onCarClick(res, view));
            binding.ivSwitchGift.setOnClickListener(view -> onGiftClick(res, view));
            binding.ivSwitchBanner.setOnClickListener(view -> onBannerClick(res, view));
        } else {
            // The fetched data is non-null when passed back in, so this recursion runs at most
            // once; on failure the switches keep no click handlers.
            ApiClient.getApi().getSwitch("").compose(XApi.<BaseModel<SwitchResult>>getApiTransformer())
                    .compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel<SwitchResult>>() {
                        @Override
                        public void onNext(BaseModel<SwitchResult> baseModel) {
                            if (baseModel != null && baseModel.data != null) {
                                bindSwitches(baseModel.data);
                                // Caching here lets the next dialog open skip the request.
                                AppConfigStore.getInstance().saveSwitchConfig(baseModel.data);
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {

                        }
                    });
        }
    }

    /**
     * Reached only from switch taps, which are wired only once switchResult is non-null, so the
     * reply handler can write to it.
     */
    private void updateSetting(String key, int value) {
        ApiClient.getApi().updateSetting(key, value).compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> baseModel) {
                        if (TextUtils.equals(key, "enterRoom")) {
                            // The raw value sent is stored, and the listener fires only if the
                            // getter then reports false.
                            switchResult.enterRoom = (value);
                            if (!switchResult.carAnim() && listener != null)
                                listener.onCarEffectDisabled();
                            setSwitchIcon(switchResult.carAnim(), binding.ivSwitchCar);
                        } else if (TextUtils.equals(key, "giftEffect")) {
                            switchResult.giftEffect = (value);
                            if (!switchResult.giftAnim() && listener != null)
                                listener.onGiftEffectDisabled();
                            setSwitchIcon(switchResult.giftAnim(), binding.ivSwitchGift);
                        } else if (TextUtils.equals(key, "giftBanner")) {
                            switchResult.giftBanner = (value);
                            if (!switchResult.giftBanner() && listener != null)
                                listener.onGiftBannerDisabled();
                            setSwitchIcon(switchResult.giftBanner(), binding.ivSwitchBanner);
                        }
                        // Stores the mutated object so the cached config matches what the server
                        // accepted; a failed request changes neither.
                        AppConfigStore.getInstance().saveSwitchConfig(switchResult);
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    public interface RoomEffectListener {
        void onCarEffectDisabled();

        void onGiftEffectDisabled();

        void onGiftBannerDisabled();
    }

    public RoomEffectDialog setListener(RoomEffectListener listener) {
        this.listener = listener;
        return this;
    }
}
