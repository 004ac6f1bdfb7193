/*
 * Bottom-sheet game picker. setGames creates the list adapter from the first non-empty list and
 * shows the dialog; later calls only show it again, since the adapter already exists. Picking a
 * game dismisses and reports that game to the callback, the close button dismisses and reports
 * null, and outside touches do not cancel. Each cell shows an SVGA animation when the game has one
 * and a static icon otherwise. Loading starts when the cell attaches to the window, using the
 * position stored as a tag in convert, and the animation stops when the cell is recycled.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.permission.BaseBindingDialog;
import callback.Callback;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.JoyGameBean;
import com.chat.common.bean.SvgBean;
import com.chat.common.helper.SvgLoader;
import com.chat.rooka.R;
import com.chat.rooka.databinding.DialogJoyGameHallBinding;
import com.chat.rooka.databinding.ItemJoyGameBinding;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

public class JoyGameDialog extends BaseBindingDialog<DialogJoyGameHallBinding, JoyGameBean> {

    private JoyGameAdapter adapter;

    public JoyGameDialog(Activity context) {
        super(context);
        setFullWidth();
        // Outside touches don't cancel, so dismissal goes through the close button or a game pick,
        // and both report to the callback.
        getDialog().setCanceledOnTouchOutside(false);
        setDefaultHeight();
        setGravity(Gravity.BOTTOM);

        setWindowAnimations(com.chat.common.R.style.dialogBottomAnim);
    }

    @Override
    protected void init() {
        binding.ivClose.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        dismissDialog();
        if (callback != null) {
            callback.onCallBack(null);
        }
    }

    @Override
    public void show() {
        // Rebinds every item before showing, so each cell gets a fresh position tag and click
        // listener.
        if (adapter != null)
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        super.show();
    }

    /**
     * True when the dialog belongs to the given activity and has games; expects setGames to have
     * created the adapter.
     */
    public boolean isShownIn(Activity activity) {
        return activity == this.activity && !adapter.getData().isEmpty();
    }

    public void setGames(List<JoyGameBean> games) {
        // Null or empty lists are ignored and the dialog stays hidden.
        if (games == null || games.isEmpty())
            return;

        // Only the first list is used; later lists are not applied to the existing adapter.
        if (adapter == null) {
            adapter = new JoyGameAdapter(activity, games, this::onGameSelected);
            binding.rvGame.setAdapter(adapter);
        }

        show();
    }

    private void onGameSelected(JoyGameBean item) {
        dismissDialog();
        if (callback != null) {
            callback.onCallBack(item);
        }
    }

    private static class JoyGameAdapter extends BaseVbAdapter<ItemJoyGameBinding, JoyGameBean> {
        public JoyGameAdapter(Context mContext, @Nullable List<JoyGameBean> data, Callback<JoyGameBean> listener) {
            super(mContext, R.layout.item_joy_game, data);
            // Stores the listener in the base adapter's simpleListener field, which onItemClick
            // forwards to.
            this.simpleListener = listener;
        }

        private void onItemClick(JoyGameBean item, View view) {
            if (simpleListener != null) {
                simpleListener.onCallBack(item);
            }
        }

        @Override
        protected void convert(ItemJoyGameBinding binding, JoyGameBean item, int pos) {
            // The position tag lets onViewAttachedToWindow find this cell's item when the cell is
            // attached.
            binding.flGameItem.setTag(pos);
            binding.ivGame.setOnClickListener(vx -> onItemClick(item, vx));
        }

        @Override
        public void onViewRecycled(@NonNull BaseViewHolder holder) {
            // Stops the SVGA animation so recycled cells don't keep playing.
            super.onViewRecycled(holder);
            ((SVGAImageView) holder.getView(R.id.ivGame)).stopAnimation();
        }

        @Override
        public void onViewAttachedToWindow(BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            SVGAImageView ivGame = holder.getView(R.id.ivGame);
            Object tag = holder.getView(R.id.flGameItem).getTag();
            if (tag instanceof Integer) {
                int pos = (Integer) tag;
                // The bounds check skips stale tags; for example, a tag of 5 with only 5 items
                // loads nothing.
                if (pos < getData().size()) {
                    JoyGameBean item = getData().get((int) tag);
                    if (!TextUtils.isEmpty(item.svga)) {
                        SvgLoader.getInstance().loadSvga(SvgBean.build(item.svga), ivGame);
                    } else {
                        ILFactory.getLoader().loadNet(ivGame, item.ico, ILoader.Options.defaultCenterOptions());
                    }
                }
            }
        }
    }
}
