/*
 * Bottom-sheet dialog that shows one blind gift's image, gradient title and description, its rule
 * lines, and a four-column grid of gift entries with price and ratio. The constructor sets up the
 * window and init wires the buttons and the grid. The dialog is not shown until loadBlindGiftInfo
 * gets a non-null response, fills each section from it and then calls show. Each load installs a
 * new GiftAdapter over the returned list, so the grid reflects the latest response.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.api.ApiClient;
import app.permission.BaseBindingDialog;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.BlindGiftRuleResult;
import com.chat.rooka.R;
import com.chat.rooka.databinding.DialogBlindGiftInfoBinding;
import com.chat.rooka.databinding.ItemBlindGiftBinding;

import app.util.AppUtils;
import app.util.DrawableUtils;

import java.util.List;

public class BlindGiftDialog extends BaseBindingDialog<DialogBlindGiftInfoBinding, String> {

    /**
     * Sized as a full-width bottom sheet at the default height, with a borderless style and a
     * bottom slide animation; nothing is displayed here.
     */
    public BlindGiftDialog(Activity context) {
        super(context, com.chat.common.R.style.no_bg_dialog);
        setGravity(Gravity.BOTTOM);
        setFullWidth();
        setDefaultHeight();
        setWindowAnimations(com.chat.common.R.style.dialogBottomAnim);
    }

    @Override
    protected void init() {
        int radius = AppUtils.dipToPx(20);

        binding.tvTry.setOnClickListener(this::onTryClick);
        binding.ivClose.setOnClickListener(this::onCloseClick);

        // Four columns with vertical scrolling turned off, so the grid's rows do not scroll on
        // their own inside the dialog.
        binding.rvBlindGift.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The 20dp radius fills the first four of the eight corner values and the rest are zero;
        // GiftAdapter uses the mirrored array for its item footers.
        binding.flTitle.setBackground(DrawableUtils.cornerDrawable(Color.parseColor("#2D2A46"),
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0}));
    }

    /**
     * Both buttons only dismiss; neither reports anything through the dialog callback.
     */
    private void onTryClick(View view) {
        dismissDialog();
    }

    private void onCloseClick(View view) {
        dismissDialog();
    }

    /**
     * Fetches the rule data for the given id on the API scheduler; the response, not the caller,
     * decides whether the dialog appears.
     */
    public void loadBlindGiftInfo(int blindid) {
        ApiClient.getApi().getBlindGiftRule(blindid)

                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<BlindGiftRuleResult>>() {
                    // Failures are ignored, so the dialog simply stays hidden.
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseModel<BlindGiftRuleResult> model) {
                        // A missing model or payload returns before show, leaving the dialog
                        // unopened.
                        if (model == null || model.data == null) {
                            return;
                        }

                        // The gift and rule sections are filled independently; a null section
                        // keeps whatever its views held before.
                        if (model.data.gift != null) {
                            ILFactory.getLoader().loadNet(binding.ivBlindGift,
                                    model.data.gift.gimg, ILoader.Options.defaultCenterOptions());
                            //渐变
                            binding.tvTitle.setText(DrawableUtils.gradientText(model.data.gift.tle,
                                    Color.parseColor("#ECABF6"), Color.parseColor("#E153FB")));
                            binding.tvDesc.setText(model.data.gift.desc);
                        }

                        if (model.data.rule != null) {
                            binding.tvRuleTitle.setText(model.data.rule.tle);
                            // Cleared first so a second load does not stack rules; lines "a" and
                            // "b" end up as "a\nb\n", one per row.
                            binding.tvRule.setText("");
                            if (model.data.rule.txt != null) {
                                for (String rule : model.data.rule.txt) {
                                    binding.tvRule.append(rule);
                                    binding.tvRule.append("\n");
                                }
                            }
                        }
                        // A fresh adapter for each response; the list may be null, which the
                        // adapter's @Nullable parameter allows.
                        binding.rvBlindGift.setAdapter(new GiftAdapter(activity, model.data.list));

                        show();
                    }
                });
    }

    /**
     * Binds one grid cell: a 1dp stroked border, the gift image, its price and ratio text, and a
     * footer rounded on its last four corner values.
     */
    private static class GiftAdapter extends BaseVbAdapter<ItemBlindGiftBinding, BlindGiftRuleResult.BlindGift> {
        private final int radius;

        public GiftAdapter(Context mContext, @Nullable List<BlindGiftRuleResult.BlindGift> data) {
            super(mContext, R.layout.item_blind_gift, data);
            // Computed once per adapter rather than for each bound cell.
            radius = AppUtils.dipToPx(10);
        }

        @Override
        protected void convert(ItemBlindGiftBinding binding, BlindGiftRuleResult.BlindGift item, int pos) {
            binding.llBlindGiftItem.setBackground(DrawableUtils.strokeDrawable(radius,
                    Color.parseColor("#C234E3"), AppUtils.dipToPx(1)));
            ILFactory.getLoader().loadNet(binding.ivLuckyGift, item.gimg, ILoader.Options.defaultCenterOptions());

            binding.tvBlindGiftPrice.setText(item.price);
            binding.tvBlindRate.setText(item.ratio);

            binding.llBlindBtm.setBackground(DrawableUtils.cornerDrawable(Color.parseColor("#434062"),
                    new float[]{0, 0, 0, 0, radius, radius, radius, radius}));
        }
    }
}
