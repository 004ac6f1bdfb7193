/*
 * Shows a bottom-anchored panel of emoji pages in a ViewPager with a row of dot indicators, one
 * dot per page. setEmoList builds the dots and the adapter; page changes recolour the dots, and a
 * selection is passed to the emoji callback. Selecting an interactive item raises a
 * click-absorbing overlay for three seconds.
 */
package app.permission;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.chat.common.R;
import com.chat.common.adapter.EmoViewAdapter;
import com.chat.common.bean.FaceBean;
import com.chat.common.databinding.DialogEmoBinding;

import java.util.List;

import callback.Callback;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class EmoDialog extends BaseBindingDialog<DialogEmoBinding,String> {

    /**
     * Null until setEmoList receives a non-empty list; refreshPage needs it set.
     */
    private EmoViewAdapter emoAdapter;

    private Callback<FaceBean> emoCallback;

    @Override
    protected void init(){
        binding.flEmo.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#CC080e1d"), 0));
        binding.vpEmo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

            @Override
            public void onPageSelected(int position) {
                // Highlights the dot whose index equals the selected page and greys the others;
                // this relies on one dot per adapter page.
                int count = binding.llDot.getChildCount();
                for (int i = 0; i < count; i++){
                    if (position == i){
                        binding.llDot.getChildAt(i).setBackground(DrawableUtils.createOval(Color.parseColor("#4971F8")));
                    }
                    else {
                        binding.llDot.getChildAt(i).setBackground(DrawableUtils.createOval(Color.parseColor("#999999")));
                    }
                }
            }
        });
        // The overlay's do-nothing listener still consumes touches, so while it is visible clicks
        // do not reach the emoji pages below.
        binding.viewEmoClick.setOnClickListener(EmoDialog::onEmoClickBlank);
    }

    private static void onEmoClickBlank(View v) {
        // Blank click handler, do nothing
    }

    public EmoDialog(Activity activity) {
        super(activity,R.style.no_bg_dialog);
        setFullWidth();
        setGravity(Gravity.BOTTOM);
        setWindowAnimations(R.style.dialogBottomAnim);
    }

    private void hideEmoClick() {
        binding.viewEmoClick.setVisibility(View.GONE);
    }

    private void onEmoSelected(FaceBean bean) {
        if (emoCallback != null) {
            emoCallback.onCallBack(bean);
        }
        if (bean.isInteract()) {
            binding.viewEmoClick.setVisibility(View.VISIBLE);
            // llDot serves only as a handler here; after 3000 ms the overlay is hidden again.
            binding.llDot.postDelayed(this::hideEmoClick, 3000L);
        }
    }

    public void setEmoList(List<FaceBean> list) {
        // A null or empty list leaves the previous dots and adapter in place.
        if (list == null || list.size() <= 0) {
            return;
        }

        int length = list.size();
        int width = AppUtils.dipToPx(7);
        int height = AppUtils.dipToPx(7);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.rightMargin = AppUtils.dipToPx(6);

        binding.llDot.removeAllViews();

        // one dot per page of 8 items
        int dots = length / 8;
        // Ceiling division: 20 items give 20 / 8 = 2 plus one for the remainder 4, so 3 dots; 16
        // items give exactly 2.
        if (length % 8 > 0) {
            dots++;
        }

        for (int i = 0; i < dots; i++) {
            View dot = new View(activity);
            // The first dot starts highlighted because a new adapter opens on page 0.
            if (i == 0) {
                dot.setBackground(DrawableUtils.createOval(Color.parseColor("#4971F8")));
            } else {
                dot.setBackground(DrawableUtils.createOval(Color.parseColor("#999999")));
            }
            // All dots share one params object: 7 dp square with a 6 dp right gap.
            dot.setLayoutParams(params);
            binding.llDot.addView(dot);
        }

        emoAdapter = new EmoViewAdapter(list);
        emoAdapter.setListener(this::onEmoSelected);
        binding.vpEmo.setAdapter(emoAdapter);
    }

    public EmoDialog setEmoCallback(Callback<FaceBean> callback) {
        emoCallback = callback;
        return this;
    }

    public void refreshPage() {
        int currentItem = binding.vpEmo.getCurrentItem();
        int maxItem = emoAdapter.getCount() - 1;

        // Refreshes the pages either side of the current one, skipping the missing neighbour at
        // the first or last page, then the current page; on page 2 of 5 it refreshes 3, 1 and 2.
        if (currentItem == 0) {
            emoAdapter.refreshFirstPage(currentItem + 1);
        } else if (currentItem == maxItem) {
            emoAdapter.refreshFirstPage(currentItem - 1);
        } else {
            emoAdapter.refreshFirstPage(currentItem + 1);
            emoAdapter.refreshFirstPage(currentItem - 1);
        }

        emoAdapter.refreshFirstPage(currentItem);
    }
}
