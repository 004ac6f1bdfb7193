/*
 * At start, registers a pick-and-upload callback with the shared ImagePicker. Tapping the picture,
 * or saving before any upload, opens the gallery. Each picked path is uploaded behind a loading
 * dialog, and the returned address is kept in url and shown. Saving sends url as backpic, plus
 * roomid when one was given, through editRoomInfo, and closes the screen on success.
 */
package com.chat.rooka.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.RoomInfoResult;
import com.chat.common.helper.FileUploadHelper;
import com.chat.common.helper.ImagePicker;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityDiyRoomBgBinding;
import com.chat.rooka.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiClient;
import app.util.AppUtils;
import okhttp3.RequestBody;

/**
 * The room's own background: a picked picture is uploaded, shown, and saved as the backpic of the
 * room under "ID".
 */
public class DiyRoomBgActivity extends XActivity<Object> {
    private ActivityDiyRoomBgBinding binding;
    private String roomId;
    /**
     * Address from the last successful upload. It is null until one succeeds, a later upload
     * replaces it, and save() is reached only when it is set.
     */
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_diy_room_bg;
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = ActivityDiyRoomBgBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        roomId = getIntent().getStringExtra("ID");
        // Registered once here. Every later gallery pick from the taps below comes back through
        // this callback.
        ImagePicker.getInstance().pickAndUpload(context, path -> {
            LoadingDialog.show(getSupportFragmentManager());
            // "1" is passed as it stands. The dialog closes whatever comes back, and an empty
            // value keeps the earlier url and picture.
            FileUploadHelper.upload(this, "1", path, value -> {
                LoadingDialog.close(getSupportFragmentManager());
                if (!TextUtils.isEmpty(value)) {
                    url = value;
                    // The picture gets rounded corners of 7 dp, converted to pixels.
                    ILFactory.getLoader().loadCorner(value, binding.ivBg, AppUtils.dipToPx(7));
                }
            });
        });
        binding.ivBg.setOnClickListener(v -> ImagePicker.getInstance().openGallery());
        binding.tvSave.setOnClickListener(v -> {
            // Nothing to save until a picture has been uploaded.
            if (TextUtils.isEmpty(url)) {
                ImagePicker.getInstance().openGallery();
            } else {
                save();
            }
        });
    }

    private void save() {
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("backpic", AppUtils.createTextRequestBody(url));
        // Without an "ID" extra, only backpic is sent.
        if (!TextUtils.isEmpty(roomId)) {
            parts.put("roomid", AppUtils.createTextRequestBody(roomId));
        }
        ApiClient.getApi().editRoomInfo(parts)
                .compose(XApi.<BaseModel<RoomInfoResult>>getApiTransformer())
                .compose(XApi.<BaseModel<RoomInfoResult>>getScheduler())
                .compose(this.<BaseModel<RoomInfoResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<RoomInfoResult>>() {
                    // Overrides the base failure handling with an empty body, so a failed save
                    // leaves the screen open.
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BaseModel<RoomInfoResult> data) {
                        // Success closes the screen without setting a result.
                        finish();
                    }
                });
    }

    @Override
    public void finish() {
        // Every path out of the screen goes through here, save included, so the shared picker is
        // released each time.
        ImagePicker.getInstance().release();
        super.finish();
    }

    @Override
    public Object newP() {
        return null;
    }
}
