/*
 * Shows a screen for the LoveBellBean passed in the intent: its ratio as a percentage, an animated
 * ring and a sound from a raw resource. Go opens a one-to-one chat with the bean's target user.
 * The screen finishes after ten seconds or on Go, and onDestroy releases the player.
 */
package com.chat.rooka.ui.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.LoveBellBean;
import com.chat.common.bean.SvgBean;
import com.chat.common.helper.SvgLoader;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityLoveBellBinding;

import media.MediaPlayerManager;

import app.bridge.LinkRouter;
import app.util.AppUtils;
import app.util.DrawableUtils;
import app.util.ThreadUtils;

public class LoveBellActivity extends BaseActivity<ActivityLoveBellBinding, Object> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_love_bell;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The bean may be absent; then no ratio is shown and Go does nothing.
        LoveBellBean bean = this.getIntent().getParcelableExtra("PARCELABLE");
        if (bean != null) {
            this.vb.tvRatio.setText(bean.ratio + "%");
        }

        // Only the bottom corners are rounded
        int radius = AppUtils.dipToPx(15);
        this.vb.llBottom.setBackground(DrawableUtils.cornerRect(Color.WHITE, new float[]{0.0F, 0.0F, 0.0F, 0.0F, (float) radius, (float) radius, (float) radius, (float) radius}));
        this.vb.ivRing.setBackground(DrawableUtils.gradientOval(Color.parseColor("#6041B0"), Color.parseColor("#9560C9")));
        SvgLoader.getInstance().load(SvgBean.build("love_bell.svga"), this.vb.ivRing);
        ThreadUtils.execute(() -> {
            // The URI is built from the package name and the raw resource id, and playback starts
            // on a background thread.
            Uri playUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.love_bell);
            MediaPlayerManager.getInstance().play(this.context, playUri, true, null);
        });
        this.vb.tvGo.setOnClickListener((v) -> {
            if (bean != null) {
                LinkRouter.startP2PChat(this.context, bean.targetUserid);
                this.finish();
            }

        });
        // Closes the screen after 10000 ms whether or not Go was pressed.
        this.timer(10000L, this::finish);
    }

    @Override
    protected boolean isTextDark() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the shared player here stops the sound once the screen closes.
        MediaPlayerManager.getInstance().release();
    }
}
