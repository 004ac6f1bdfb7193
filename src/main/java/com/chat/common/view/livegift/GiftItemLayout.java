/*
 * Shows one gift row: the sender's avatar and name, the receiver's name, the gift image, a running
 * " xN " count and an optional text line, and it drives the count with two view animations.
 * setData fills the views and sets the target count, then startEnterAnimation marks the row busy
 * and slides the avatar in. Each end of the scale animation lands in onAnimationEnd, which raises
 * the count again until it reaches the target. addGift raises the target while the row is busy;
 * once the count has caught up, the row waits five seconds, resets itself and asks its
 * AnimListener to hide it by index.
 */
package com.chat.common.view.livegift;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.R;
import com.chat.common.bean.SendGiftBean;
import com.chat.common.bean.SendGiftInfoBean;
import com.chat.common.helper.ImageCacheHelper;

import app.util.AppUtils;

import listener.AnimListener;

public class GiftItemLayout extends LinearLayout implements Animation.AnimationListener, View.OnClickListener {
    public final String TAG = GiftItemLayout.class.getSimpleName();
    /**
     * GiftRootLayout reads this to pick rows. startEnterAnimation sets it to 1 and reset sets it
     * back to 0.
     */
    public int state = 0; //0 空闲 1 展示礼物中
    private ImageView avatarView;

    private TextView fromNameView, blindTagView, toNameView, countView, luckyDescView;
    private ImageView giftPicView;
    /**
     * giftNum is the target count and comboCount the value shown so far; the combo loop keeps
     * running while comboCount < giftNum.
     */
    private int giftNum = 1, comboCount;
    private Animation translateAnim, scaleAnim;
    private AnimListener animListener;
    public int index;
    public String myTag;
    private SendGiftBean sendGift;
    /**
     * Set by cancelAnimations; while it is true, onAnimationEnd returns at once, so no further
     * combo step or hide is scheduled.
     */
    private boolean cancelled;
    private View enterBgView;

    public GiftItemLayout(Context context) {
        super(context);
        init(context, null);
    }

    public GiftItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GiftItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        View.inflate(context, R.layout.view_voice_room_gift, this);
        enterBgView = findViewById(R.id.iv_gift_enter_bg);
        // In an Arabic locale the enter background is mirrored horizontally to suit right-to-left
        // layout.
        if (LanguageChangeHelper.getHelper(context).isArbLocale()) {
            enterBgView.setRotationY(180f);
        }
        avatarView = findViewById(R.id.iv_gift_user1);
        fromNameView = findViewById(R.id.tv_gift_name1);
        blindTagView = findViewById(R.id.tv_blind_tag);
        blindTagView.setVisibility(GONE);
        toNameView = findViewById(R.id.tv_gift_name2);
        giftPicView = findViewById(R.id.iv_gift_pic);
        countView = findViewById(R.id.tv_gift_count);
        luckyDescView = findViewById(R.id.tv_lucky_desc);
        initTranslateAnimation();
        initScaleAnimation();
        // Without attributes, index stays 0 and the click listeners below are not attached.
        if (null == attrs) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GiftItemLayout, 0, 0);
        index = typedArray.getInteger(R.styleable.GiftItemLayout_gift_index, 0);
        typedArray.recycle();
        avatarView.setOnClickListener(this);
        fromNameView.setOnClickListener(this);
        toNameView.setOnClickListener(this);
    }

    private void initScaleAnimation() {
        // Grows the count text from 1x to 1.8x around its bottom-right corner over 300 ms; each
        // end drives the combo loop in onAnimationEnd.
        scaleAnim = new ScaleAnimation(1, 1.8F, 1, 1.8F, Animation.RELATIVE_TO_SELF, 1F, Animation.RELATIVE_TO_SELF, 1F);
        scaleAnim.setDuration(300);
        scaleAnim.setAnimationListener(this);
    }

    private void initTranslateAnimation() {
        // Moves the avatar from 300 px left of its place to 100 px right of it in 200 ms.
        // onAnimationEnd clears it, which drops the fill-after offset and puts the avatar back at
        // its laid-out position.
        translateAnim = new TranslateAnimation(-300, 100, 0, 0);
        translateAnim.setDuration(200);
        translateAnim.setFillAfter(true);
        translateAnim.setAnimationListener(this);
    }

    private Runnable hideRunnable;

    /**
     * Runs 5 s after the count reaches its target. reset makes the row idle before the parent is
     * told, so the showNextGift that follows the out animation can reuse this row.
     */
    private void hideLayout() {
        hideRunnable = null;
        reset();
        if (animListener != null) {
            animListener.hideItem(index);
        }
    }


    private Runnable clearTextRunnable;

    private void clearText() {
        clearTextRunnable = null;
        luckyDescView.setText("");
    }


    private void cancelHideCallback() {
        if (hideRunnable != null) {
            removeCallbacks(hideRunnable);
            hideRunnable = null;
        }
    }

    private void showText(SendGiftBean sendGift) {
        if (!TextUtils.isEmpty(sendGift.txt)) {
            // One runnable is reused: if a text is already showing, its pending clear is removed,
            // so a new text restarts the 4 s timer instead of being cleared early. An empty text
            // leaves the current text and its timer alone.
            if (clearTextRunnable == null) {
                clearTextRunnable = () -> clearText();
            } else {
                luckyDescView.removeCallbacks(clearTextRunnable);
            }
            luckyDescView.setText(sendGift.txt);
            luckyDescView.postDelayed(clearTextRunnable, 4000);
        }
    }

    private void showCombo() {
        comboCount++;
        // Each call adds one to the shown count and restarts the scale animation, whose end may
        // call this again.
        countView.startAnimation(scaleAnim);
        countView.setText(" x" + comboCount + " ");
    }

    public void addGift(SendGiftBean sendGift) {
        if (sendGift != null) {
            // Stops a pending 5 s hide so the row stays up for the extended combo.
            cancelHideCallback();
            // If the loop is still running, raising the target is enough, because the next scale
            // end continues the loop. If the loop had finished, nothing is animating, so showCombo
            // restarts it. For example, with the target 3 reached at x3, a gift of 2 makes the
            // target 5 and shows x4 at once.
            if (comboCount < giftNum) {
                giftNum = giftNum + sendGift.getNum();
            } else {
                giftNum = giftNum + sendGift.getNum();
                showCombo();
            }
            showText(sendGift);
        }
    }

    public void hideViews() {
        avatarView.setVisibility(INVISIBLE);
        fromNameView.setVisibility(INVISIBLE);
        toNameView.setVisibility(INVISIBLE);
    }

    public AnimListener getAnimListener() {
        return animListener;
    }

    public int getIndex() {
        return index;
    }

    public String getMyTag() {
        return myTag;
    }

    public int getState() {
        return state;
    }

    public void cancelAnimations() {
        try {
            translateAnim.cancel();
            scaleAnim.cancel();
            cancelHideCallback();
            cancelled = true;
            if (clearTextRunnable != null) {
                luckyDescView.removeCallbacks(clearTextRunnable);
                clearTextRunnable = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the row to idle. It hides the row and sets the target to 1 and the count to 0, so
     * the next setData counts up from zero. It also drops the pending hide and text clear, and
     * zeroes the sender and receiver ids on the last bean passed to setData.
     */
    public void reset() {
        try {
            setVisibility(INVISIBLE);
            countView.clearAnimation();
            giftNum = 1;
            comboCount = 0;
            cancelHideCallback();
            state = 0;
            if (clearTextRunnable != null) {
                luckyDescView.removeCallbacks(clearTextRunnable);
                clearTextRunnable = null;
            }
            if (null != sendGift) {
                sendGift.setFrom(0L);
                sendGift.setTo(0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startEnterAnimation() {
        state = 1;
        avatarView.startAnimation(translateAnim);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (cancelled) return;
        // The avatar's slide-in ending starts the count at x1; every other end that reaches here
        // comes from scaleAnim.
        if (animation == translateAnim) {
            avatarView.clearAnimation();
            showCombo();
        } else {
            // Example with target 3: the slide ends and shows x1, then each scale end shows x2 and
            // x3. After that, 3 < 3 fails and the hide is posted.
            if (comboCount < giftNum) {
                showCombo();
            } else {
                if (hideRunnable == null) {
                    hideRunnable = () -> hideLayout();
                }
                postDelayed(hideRunnable, 5000);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onClick(View v) {

    }

    public void setAnimListener(AnimListener animListener) {
        this.animListener = animListener;
    }

    public void setData(SendGiftBean sendGift) {
        if (sendGift != null) {
            this.sendGift = sendGift;
            myTag = sendGift.getTag();
            showText(sendGift);
            SendGiftInfoBean gift = sendGift.gift;
            if (gift != null) {
                // The target comes from the gift's num. With no gift it keeps its current value,
                // which is 1 after reset. The group value set on the count below shows only until
                // the first combo step replaces it.
                giftNum = gift.num;
                ImageCacheHelper.getInstance().loadGift(sendGift.gift.img, giftPicView);
            }
            countView.setText(" x" + sendGift.group + " ");
            ILFactory.getLoader().loadCircle(sendGift.getFromAvatar(), avatarView);
            toNameView.setText(getContext().getString(R.string.ROOKA_APP_KEY_11).concat(" ").concat(sendGift.getToName()));
            fromNameView.setText(sendGift.getFromName());
            if (sendGift.isBlindGift()) {
                blindTagView.setVisibility(VISIBLE);
                // The tag is shown for blind gifts and hidden otherwise, so a reused row does not
                // keep a previous gift's tag.
                blindTagView.setText(AppUtils.replacePlaceholder(getContext().getString(R.string.ROOKA_APP_KEY_680), ""));
            } else {
                blindTagView.setVisibility(GONE);
            }
            avatarView.setVisibility(VISIBLE);
            fromNameView.setVisibility(VISIBLE);
            toNameView.setVisibility(VISIBLE);
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMyTag(String myTag) {
        this.myTag = myTag;
    }

    public void setOnClickListener(ItemClickListener listener) {

    }

    public void setState(int state) {
        this.state = state;
    }

    public interface ItemClickListener {

    }
}
