/*
 * Shows the outcome of a guess. showResult plays a win sound and styles the panel, tag, status
 * text and value for a win. For a loss it applies the loss styling, puts a minus sign before the
 * value, and then shows the dialog. Close only dismisses. The again button dismisses and then
 * passes an empty string to the callback, if one is set. Touching outside does not close the
 * dialog.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.chat.common.R;
import com.chat.common.bean.GuessResult;
import com.chat.rooka.databinding.DialogGuessResultBinding;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

import dialog.SoundPlayer;

public class GuessResultDialog extends BaseBindingDialog<DialogGuessResultBinding,String>{

    public GuessResultDialog(@NonNull Activity activity) {
        super(activity, R.style.intro_dialog);
        setFullWidth();
        getDialog().setCanceledOnTouchOutside(false);
    }


    private void onCloseClick( View v) {
        dismissDialog();
    }
    private void onAgainClick( View v) {
        // Dismissing first means the callback runs with the dialog already closed.
        dismissDialog();
        if (callback != null){
            callback.onCallBack("");
        }
    }

    @Override
    protected void init() {
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.tvAgain.setOnClickListener(this::onAgainClick);
    }

    public void showResult(GuessResult guessResult) {
        // A null result leaves the dialog hidden.
        if (guessResult == null) return;
        if (guessResult.isWin()){
            // The sound plays only on a win. A loss plays nothing.
            SoundPlayer.getInstance().play(this.activity, com.chat.rooka.R.raw.poker_win, false);
            binding.flBg.setBackground(DrawableUtils.panelGradient(Color.parseColor("#8827FB"),Color.parseColor("#7B6BF7"), AppUtils.dipToPx(10)));
            binding.tvDiamond.setText(guessResult.value);
            binding.tvWinTag.setBackgroundResource(R.drawable.icon_room_guess_win_bg);
            binding.tvWinTag.setText(activity.getString(R.string.ROOKA_APP_KEY_383));
            binding.tvWinStatus.setText(activity.getString(R.string.ROOKA_APP_KEY_383));
            binding.tvDiamond.setTextColor(Color.parseColor("#FACE2A"));
            // ivYanHua is made visible only on a win. The loss branch hides it explicitly, because
            // the same instance may have shown a win before.
            binding.ivYanHua.setVisibility(View.VISIBLE);
        }else {
            binding.ivYanHua.setVisibility(View.GONE);
            binding.tvWinTag.setBackgroundResource(R.drawable.icon_room_guess_lose_bg);
            binding.tvWinTag.setText(activity.getString(R.string.ROOKA_APP_KEY_447));
            binding.tvWinStatus.setText(activity.getString(R.string.ROOKA_APP_KEY_447));
            // The value is shown as text with a leading minus. For example, a value of "100" is
            // displayed as "-100".
            binding.tvDiamond.setText("-"+guessResult.value);
            binding.tvDiamond.setTextColor(Color.parseColor("#54597F"));
            binding.flBg.setBackground(DrawableUtils.panelGradient(Color.parseColor("#53587E"),Color.parseColor("#B4B9DD"), AppUtils.dipToPx(10)));
        }
        show();
    }
}
