/*
 * Lets the user pick a room background from beans passed in the "PARCELABLE" extra. The beans are
 * split into static and dynamic lists that share one grid adapter, and setTab swaps which list the
 * adapter shows. Tapping a playable item previews it in the animation view. Tapping any other item
 * asks for confirmation, marks it as in use, shows a loading dialog and asks
 * RoomBackgroundPresenter to update the background. editSuccess closes the dialog and finishes,
 * and finish hands the chosen picId back to the caller.
 */
package com.chat.rooka.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.R;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.RoomBackgroundBean;
import com.chat.rooka.databinding.ActivityRoomBackgroundBinding;
import com.chat.rooka.dialog.LoadingDialog;
import com.chat.rooka.ui.adapter.RoomBackGroundAdapter;

import java.util.ArrayList;
import java.util.List;

import app.permission.TwoButtonDialog;

import app.presenter.RoomBackgroundPresenter;

public class RoomBackgroundActivity extends BaseActivity<ActivityRoomBackgroundBinding, RoomBackgroundPresenter> {
    private RoomBackGroundAdapter adapter;
    /**
     * Filled once in initData; beans that are neither static nor dynamic are left out of both
     * lists.
     */
    private List<RoomBackgroundBean> staticList, dynamicList;
    /**
     * Id of the background the user last confirmed; it stays null if none was confirmed.
     */
    private String picId;

    @Override
    public int getLayoutId() {
        return com.chat.rooka.R.layout.activity_room_background;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ArrayList<RoomBackgroundBean> result = getIntent().getParcelableArrayListExtra("PARCELABLE");
        String id = getIntent().getStringExtra("ID");
        staticList = new ArrayList<>();
        dynamicList = new ArrayList<>();
        if (result != null) {
            for (RoomBackgroundBean bean : result) {
                if (bean.isStatic()) {
                    staticList.add(bean);
                } else if (bean.isDynamic()) {
                    dynamicList.add(bean);
                }
            }
        }

        // The adapter starts on the dynamic list; screenWidth comes from the base activity.
        adapter = new RoomBackGroundAdapter(context, screenWidth, dynamicList);
        adapter.setListener(bean -> {
            if (bean.isPlay) {
                vb.animPlayView.setFitType(false);
                vb.animPlayView.playUrl(bean.file, false, null);
            } else {
                // A dynamic background with an empty remain value gets its own prompt text, and
                // every other case gets the general one.
                String text = (bean.isDynamic() && TextUtils.isEmpty(bean.remain)) ? getString(R.string.ROOKA_APP_KEY_1240) : getString(R.string.ROOKA_APP_KEY_505);
                TwoButtonDialog.create(context)
                        .setHintText(text)
                        .setButtonTexts(getString(R.string.ROOKA_APP_KEY_5), getString(R.string.ROOKA_APP_KEY_29))
                        .setSureListener(view -> {
                            // Only the list now shown in the adapter is updated: the chosen item
                            // gets isUse 1 and the rest get 0, so the other tab's list keeps its
                            // old flags.
                            for (RoomBackgroundBean item : adapter.getData()) {
                                if (TextUtils.equals(item.picId, bean.picId)) {
                                    picId = bean.picId;
                                    item.isUse = 1;
                                } else {
                                    item.isUse = 0;
                                }
                            }
                            LoadingDialog.show(getSupportFragmentManager());
                            getP().updateBackground(bean.picId);
                        }).show();
            }
        });
        vb.rvBg.setLayoutManager(new GridLayoutManager(context, 2));
        vb.rvBg.setAdapter(adapter);
        // Marks the dynamic tab, the page shown first; the layout underlines both.
        setTab(true);
        vb.tvStatic.setOnClickListener(view -> setTab(false));
        vb.tvDynamic.setOnClickListener(view -> setTab(true));
        // The title's right text opens DiyRoomBgActivity with the same "ID" extra this screen
        // received.
        vb.titleView.setRightTextClick(view -> Router.newIntent(context).putString("ID", id).to(DiyRoomBgActivity.class).launch());
    }

    @SuppressLint("UseCompatTextViewDrawableApis")
    private void setTab(boolean isDynamic) {
        // A null tint lets the selected tab's drawable show as drawn, while a transparent tint
        // hides the other tab's drawable.
        if (isDynamic) {
            vb.tvStatic.setCompoundDrawableTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            vb.tvDynamic.setCompoundDrawableTintList(null);

            vb.tvDynamic.setTypeface(Typeface.DEFAULT_BOLD);
            vb.tvStatic.setTypeface(Typeface.DEFAULT);

            vb.tvDynamic.setTextColor(Color.parseColor("#7592F6"));
            vb.tvStatic.setTextColor(Color.parseColor("#666666"));
            adapter.setNewData(dynamicList);
        } else {
            vb.tvDynamic.setCompoundDrawableTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            vb.tvStatic.setCompoundDrawableTintList(null);

            vb.tvStatic.setTypeface(Typeface.DEFAULT_BOLD);
            vb.tvDynamic.setTypeface(Typeface.DEFAULT);

            vb.tvStatic.setTextColor(Color.parseColor("#7592F6"));
            vb.tvDynamic.setTextColor(Color.parseColor("#666666"));
            adapter.setNewData(staticList);
        }
    }

    public void editSuccess() {
        LoadingDialog.close(getSupportFragmentManager());
        finish();
    }

    /**
     * Every finish, including the one from editSuccess, reports RESULT_OK with picId under "ID",
     * which may be null.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("ID", picId);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }
}
