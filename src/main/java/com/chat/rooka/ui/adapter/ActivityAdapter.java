/*
 * Binds one event card per entry and offers different actions depending on whether the signed-in
 * user created the event. Creators get an edit icon, shown only while status is 0, which opens
 * AddEventActivity with the item attached. They also get a delete button that asks for
 * confirmation and then calls actDelete. Other users get a reservation button that calls
 * activityReserve, writes the returned reserve value back into the item and rebinds that row. Both
 * the card click and a successful reservation enter the event's room once isActStart reports the
 * event has begun.
 */
package com.chat.rooka.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.R;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.ActivityBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.databinding.ItemActivityBinding;
import com.chat.rooka.ui.activity.AddEventActivity;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.permission.TwoButtonDialog;

import app.api.ApiClient;

import app.util.AppUtils;
import app.util.DrawableUtils;

import app.session.UserSession;

import callback.Callback;

public class ActivityAdapter extends BaseVbAdapter<ItemActivityBinding, ActivityBean> {
    /**
     * Corner radius for the tag background, fixed at 17dp when the adapter is built.
     */
    private final int radius;
    /**
     * Banner height for a 16:9 image that spans the given width minus 32dp. For example, with
     * width 1080 and dipToPx(32) returning 96, (1080 - 96) * 9 / 16.0 = 553.5, which truncates to
     * 553.
     */
    private final int imgHeight;

    public ActivityAdapter(Context context,int width, @Nullable List<ActivityBean> data) {
        super(context,com.chat.rooka.R.layout.item_activity, data);
        this.imgHeight = (int) ((width - AppUtils.dipToPx(32)) * 9 / 16.0F);
        this.radius = AppUtils.dipToPx(17);
    }

    /**
     * Sends the delete request and reports true only when a non-null response arrives. A failed
     * request never invokes onResult, so the caller leaves the row in place.
     */
    private void actDelete(String aid, Callback<Boolean> onResult) {
        ApiClient.getApi().deleteActivity(aid)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> baseModel) {
                        if (baseModel != null && onResult != null) {
                            onResult.onCallBack(true);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * Sends the reserve request and passes the server's reserve value to onResult. If the returned
     * event has already started, it first enters the room with an empty password. A null response,
     * null data or a failure calls nothing.
     */
    public void activityReserve(String id, Callback<Integer> onResult) {
        ApiClient.getApi().reserveActivity(id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<ActivityBean>>() {
                    @Override
                    public void onNext(BaseModel<ActivityBean> baseModel) {
                        if (baseModel != null && baseModel.data != null) {
                            if (baseModel.data.isActStart()){
                                ChatServiceProxy.enterRoomWithPassword(baseModel.data.roomid,"");
                            }
                            if (onResult != null) {
                                onResult.onCallBack(baseModel.data.reserve);
                            }
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    @Override
    protected void convert(ItemActivityBinding binding, final ActivityBean item, int position) {
        // A recycled row may still be hidden from an earlier item, which is why the visible branch
        // resets visibility on the next line.
        if (TextUtils.isEmpty(item.aid)) {
            binding.llActItem.setVisibility(View.GONE);
            return;
        }
        binding.llActItem.setVisibility(View.VISIBLE);
        binding.llActItem.setBackground(DrawableUtils.roundRect(0xFFFFFFFF, AppUtils.dipToPx(10)));
        binding.llActItem.setOnClickListener(v -> {
            if (item.isActStart()){
                ChatServiceProxy.enterRoomWithPassword(item.roomid,"");
            }
        });
        // The banner height is set here rather than in the layout because it depends on the width
        // passed to the constructor.
        ViewGroup.LayoutParams lp = binding.ivActivity.getLayoutParams();
        lp.height = imgHeight;
        binding.ivActivity.setLayoutParams(lp);
        ILFactory.getLoader().loadCorner(item.img, binding.ivActivity, AppUtils.dipToPx(10), RoundedCornersTransformation.CornerType.TOP);
        binding.tvActTag.setText(item.typeName);
        // The tag's rounded corners are mirrored for right-to-left locales
        float[] radiusArray;
        if (LanguageChangeHelper.getHelper().isArbLocale()) {
            radiusArray = new float[]{radius, radius, 0, 0, radius, radius, 0, 0};
        } else {
            radiusArray = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
        }
        binding.tvActTag.setBackground(DrawableUtils.gradientCorners(0xFFFF7600, 0xFFFFB343, radiusArray));
        binding.tvActTitle.setText(item.name);
        binding.tvActDesc.setText(item.txt);
        binding.tvActRoomId.setText(mContext.getString(R.string.ids).concat(item.roomid));
        binding.tvActTime.setText(item.getLocalTime());

        // The edit icon is hidden first so that a recycled view never keeps it for a non-owner or
        // for a status other than 0.
        binding.ivActEdit.setVisibility(View.GONE);
        if (UserSession.getInstance().isSelf(item.userid)) {
            if (item.status == 0) {
                binding.ivActEdit.setVisibility(View.VISIBLE);
                binding.ivActEdit.setOnClickListener(v -> Router.newIntent(mContext)
                        .putParcelable("PARCELABLE", item)
                        .to(AddEventActivity.class)
                        .launch());
            }
            // Colour and alpha are reset because a recycled view may carry the half-transparent
            // "reserved" look from the other branch.
            binding.tvActReserve.setTextColor(0xFF333333);
            binding.tvActReserve.setAlpha(1);
            binding.tvActReserve.setText(mContext.getString(R.string.ROOKA_APP_KEY_28));
            binding.tvActReserve.setBackground(DrawableUtils.strokeRoundRect(AppUtils.dipToPx(17), 0xFF333333, AppUtils.dipToPx(1)));
            // The confirmation dialog casts mContext to Activity, so this adapter must be created
            // with an Activity context.
            binding.tvActReserve.setOnClickListener(v -> TwoButtonDialog.create((Activity) mContext)
                    .setHintText(mContext.getString(R.string.ROOKA_APP_KEY_862))
                    .setSureListener(view -> actDelete(item.aid, onResult -> {
                        if (onResult) {
                            // The item is removed by identity and the whole list is refreshed,
                            // since the positions captured by other rows shift.
                            getData().remove(item);
                            notifyDataSetChanged();
                        }
                    }))
                    .show());
        } else {
            // For other users the button is a reserve toggle whose label and alpha follow
            // isReserved; reserved items are dimmed to 0.5.
            binding.tvActReserve.setBackgroundResource(R.drawable.shape_btn_theme);
            binding.tvActReserve.setTextColor(0xFFFFFFFF);
            if (item.isReserved()) {
                binding.tvActReserve.setText(mContext.getString(R.string.ROOKA_APP_KEY_931));
                binding.tvActReserve.setAlpha(0.5f);
            } else {
                binding.tvActReserve.setText(mContext.getString(R.string.ROOKA_APP_KEY_930));
                binding.tvActReserve.setAlpha(1);
            }
            binding.tvActReserve.setOnClickListener(v -> activityReserve(item.aid, onResult -> {
                // The server's returned value overwrites the local flag. Rebinding the position
                // captured at bind time then re-evaluates isReserved for the label.
                item.reserve = onResult;
                notifyItemChanged(position);
            }));
        }
    }
}
