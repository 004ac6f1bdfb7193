package com.chat.rooka.dialog;

import android.app.Activity;

import com.chat.common.R;
import com.chat.common.bean.ActivityBannerBean;
import com.chat.rooka.databinding.DialogActivityBannerBinding;
import com.chat.rooka.ui.adapter.RoomBannerAdapter;

import java.util.List;

import app.bridge.LinkRouter;
import app.permission.BaseBindingDialog;

/**
 * Start-dialog type 9: the server's activity banners in a paging, self-scrolling card. Tapping a
 * banner closes the card and follows its link; closing it moves the start-dialog queue on.
 */
public class ActivityBannerDialog extends BaseBindingDialog<DialogActivityBannerBinding, String> {
    private RoomBannerAdapter adapter;

    public ActivityBannerDialog(Activity activity) {
        super(activity, R.style.intro_dialog);
    }

    @Override
    protected void init() {
        adapter = new RoomBannerAdapter(activity, binding.vpBanner, binding.llBannerDot);
        adapter.setListener(link -> {
            dismissDialog();
            LinkRouter.handleLink(activity, link);
        });
        binding.vpBanner.setAdapter(adapter);
        binding.ivClose.setOnClickListener(v -> dismissDialog());
        setDismissListener(() -> {
            adapter.updateScroll(false);
            LinkRouter.showNextStartDialog();
        });
    }

    public void showBanners(List<ActivityBannerBean> banners) {
        adapter.addData(banners);
        show();
    }
}
