/*
 * Dialog for reporting a target. A show method stores the target type and id, and optionally a
 * remark, then fetches the report reasons for that type and builds one tappable row per reason
 * before showing itself. Tapping a row submits a report that pairs that reason's type with the
 * stored target fields. The dialog closes when the server responds, so the fields are state shared
 * between the show call and the later submit.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.ReportBean;
import com.chat.common.bean.ReportResult;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.DialogReportBinding;

import app.api.ApiClient;
import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class ReportDialog extends BaseBindingDialog<DialogReportBinding, String> {
    private long targetId;
    private int targetType;
    private String remark;

    public ReportDialog(Activity context) {
        super(context, com.chat.common.R.style.intro_dialog);
        setFullWidth();
    }

    /**
     * 根据targetType拉取对应的举报原因列表并弹出举报dialog
     */
    private void loadReportOptions(int type) {
        // The reason list depends on the target type, so it is requested each time the dialog is
        // opened.
        ApiClient.getInstance().getReportList(type)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<ReportResult>>() {

                    private void setData(BaseModel<ReportResult> o) {

                        // The dialog appears only when the response and its data are non-null. A
                        // null reason list still shows it, keeping any rows it already had.
                        if (o != null) {
                            if (o.data != null) {
                                if (o.data.list != null) {
                                    // Earlier rows are removed so reopening the same dialog does
                                    // not duplicate reasons.
                                    binding.llReportContent.removeAllViews();
                                    for (ReportBean data : o.data.list) {
                                        View view = ChatUiHelper.inflateLayout(activity, R.layout.view_report_item);
                                        TextView tvContent = view.findViewById(R.id.tv_report_content);
                                        tvContent.setText(data.name);
                                        // Each row captures its own ReportBean, so a tap sends
                                        // that reason's type.
                                        view.setOnClickListener(v -> onItemClick(data, v));
                                        binding.llReportContent.addView(view);
                                    }
                                }
                                show();
                            }
                        }
                    }

                    private void onItemClick(ReportBean data, View view) {
                        submitReport(data.type);
                    }

                    @Override
                    public void onNext(BaseModel<ReportResult> o) {
                        setData(o);
                    }
                });
    }

    private void onCancelClicked(View v) {
        dismissDialog();
    }

    private void submitReport(int t) {
        // targetType, targetId and remark are read from the fields at submit time, not passed in.
        ApiClient.getInstance().report(targetType, t, targetId, remark)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {

                    private void setData(BaseModel<Object> o) {
                        // Any response that reaches onNext closes the dialog, whatever its
                        // content.
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseModel<Object> o) {
                        setData(o);
                    }
                });
    }

    /**
     * 以targetType为单位展示举报dialog
     */
    public void showForTarget(int targetType, long targetId) {
        this.targetType = targetType;
        this.targetId = targetId;
        loadReportOptions(targetType);
    }

    /**
     * Like showForTarget, but also stores a remark that is sent with the report.
     */
    public void showForTargetWithRemark(int targetType, long targetId, String remark) {
        this.targetType = targetType;
        this.targetId = targetId;
        this.remark = remark;
        loadReportOptions(targetType);
    }

    @Override
    protected void init() {
        binding.llReportContainer.setBackground(DrawableUtils.createRoundRect(Color.WHITE, AppUtils.dipToPx(15)));
        binding.tvReportCancel.setBackground(DrawableUtils.createStrokeRoundRect(AppUtils.dipToPx(22), Color.parseColor("#BFBFBF"), 1));
        binding.tvReportCancel.setOnClickListener(this::onCancelClicked);
    }
}
