/*
 * Shows a bottom-anchored, full-width sheet that lists draw rewards in a grid whose column count
 * depends on how many rewards there are. setResults picks the layout, attaches
 * RoomSweetResultAdapter, shows the dialog and returns itself for chaining. The top icon only
 * closes the sheet. The turn-again button closes it and then notifies callback.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.permission.BaseBindingDialog;

import com.chat.common.R;
import com.chat.common.bean.SweetDrawResult;
import com.chat.rooka.databinding.DialogRoomSweetResultBinding;
import com.chat.rooka.ui.adapter.RoomSweetResultAdapter;

import app.util.AppUtils;
import app.util.DrawableUtils;

import java.util.List;

public class RoomSweetResultDialog extends BaseBindingDialog<DialogRoomSweetResultBinding, String> {
    public RoomSweetResultDialog(Activity activity) {
        super(activity);
        // The sheet sits at the bottom, slides in with the bottom animation style and spans the
        // full width.
        setGravity(Gravity.BOTTOM);
        setWindowAnimations(R.style.dialogBottomAnim);
        setFullWidth();
    }

    private void onTopClick(View view) {
        dismissDialog();
    }

    /**
     * The dialog is dismissed before callback runs.
     */
    private void onTurnAgainClick(View view) {
        dismissDialog();
        if(callback != null){
            callback.onCallBack("");
        }
    }

    @Override
    protected void init() {
        binding.ivTop.setOnClickListener(this::onTopClick);
        binding.tvTurnAgain.setOnClickListener(this::onTurnAgainClick);
        binding.tvTurnAgain.setBackground(DrawableUtils.gradientRound(Color.parseColor("#FF6699"), Color.parseColor("#FF3377"), AppUtils.dipToPx(22)));
    }

    public RoomSweetResultDialog setResults(List<SweetDrawResult.SweetDrawResultReward> results) {
        // A null list shows nothing but still returns this.
        if(results != null){
            // One reward uses a single-column list, 2 or 3 use two columns, and 4 or more, or an
            // empty list, use three columns.
            int size = results.size();
            if(size == 1){
                binding.rvResult.setLayoutManager(new LinearLayoutManager(activity));
            }else if(size == 2 || size == 3){
                binding.rvResult.setLayoutManager(new GridLayoutManager(activity, 2));
            }else{
                binding.rvResult.setLayoutManager(new GridLayoutManager(activity, 3));
            }
            // Each call installs a new adapter that replaces any earlier results.
            binding.rvResult.setAdapter(new RoomSweetResultAdapter(activity, results));
            show();
        }
        return this;
    }


}
