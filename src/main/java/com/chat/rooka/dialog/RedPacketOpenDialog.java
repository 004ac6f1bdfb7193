/*
 * A red packet dialog that shows the sender's name, avatar and amount with an open button, then
 * shows what was received. bindPackage stores the packet id and passes its flag to the open
 * handler. Open plays a sound and then either asks RoomManager to receive the packet or fetches it
 * through the API. An API result goes to showResult, which switches the dialog to its result state
 * and reports a RedPackageInfoBean tagged with the packet id. Touching outside cannot close the
 * dialog until showResult allows it.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.R;
import com.chat.common.bean.FetchRedPackageResult;
import com.chat.common.bean.RedPackageInfoBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.databinding.DialogFetchRedPackageBinding;

import app.api.ApiClient;
import app.bridge.RoomManager;
import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class RedPacketOpenDialog extends BaseBindingDialog<DialogFetchRedPackageBinding, RedPackageInfoBean> {
    /**
     * Set by bindPackage and read by both the open path and showResult. Before bindPackage it is
     * null.
     */
    private String packageId;

    public RedPacketOpenDialog(Activity activity) {
        super(activity);
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * The flag here is the isMySent value given to bindPackage. When it is true the claim goes
     * through RoomManager, and this method does not reach showResult on that path.
     */
    private void onOpenClick(boolean isRoomHongbao, View view) {
        ChatServiceProxy.playComboSound(activity, binding.ivHead);

        if (isRoomHongbao) {
            RoomManager.getInstance().receiveRedPack(packageId);
        } else {
            fetchPackage(packageId);
        }
    }

    private void fetchPackage(String hongbaoId) {
        // The request pairs RoomManager's current room id with the packet id. A null response or
        // null data does nothing. Failures are swallowed in onFail, so the dialog stays in its
        // unopened state with the open button showing.
        ApiClient.getService().fetchRedPackage(RoomManager.getInstance().getRoomId(), hongbaoId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<FetchRedPackageResult>>() {
                    @Override
                    public void onNext(BaseModel<FetchRedPackageResult> baseModel) {
                        if (baseModel != null && baseModel.data != null) {
                            showResult(baseModel.data);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }


    @Override
    protected void init() {
        binding.ivHead.setBackground(DrawableUtils.getOvalStrokeDrawable(AppUtils.dipToPx(1), Color.WHITE));
    }

    public void bindPackage(RedPackageInfoBean bean, boolean isMySent) {
        if (bean != null) {
            packageId = bean.hongbaoid;
            binding.tvName.setText(bean.userInfo.nickname);
            ILFactory.getLoader().loadCircle(bean.userInfo.avatar, binding.ivHead);
            binding.tvOpen.setOnClickListener(view -> onOpenClick(isMySent, view));
            binding.tvTotalDiamonds.setText(bean.amount);
            show();
        }
    }

    /**
     * An amount above zero shows one message plus the number. Zero or less hides the number and
     * shows the other message. INVISIBLE hides the open button but keeps its layout space. The
     * bean must be non-null, because amount is read directly.
     */
    public void showResult(FetchRedPackageResult bean) {
        if (bean.amount > 0) {
            binding.tvDesc.setText(activity.getString(R.string.ROOKA_APP_KEY_904));
            binding.tvTotalDiamonds.setVisibility(View.VISIBLE);
            binding.tvTotalDiamonds.setText(String.valueOf(bean.amount));
        } else {
            binding.tvDesc.setText(activity.getString(R.string.ROOKA_APP_KEY_903));
            binding.tvTotalDiamonds.setVisibility(View.GONE);
        }
        binding.tvOpen.setVisibility(View.INVISIBLE);

        getDialog().setCanceledOnTouchOutside(true);

        if (callback != null) {
            // lastHongbaoid is overwritten with the id stored at bind time, so the receiver can
            // tell which packet this result belongs to.
            RedPackageInfoBean info = bean.getRedPackage();
            info.lastHongbaoid = packageId;
            callback.onCallBack(info);
        }

    }
}
