/*
 * Binds the frame shared by every message row and leaves the middle part to a subclass. convert
 * records the row view, its context and the message. On first use it also binds the shared item
 * layout and inflates the subclass's content layout into it. Then it runs bindFrame,
 * inflateContentView and bindContentView in that order. bindFrame sets portraits, alignment,
 * outgoing send markers and a time stamp decided by showTime against the adapter's list.
 */
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.databinding.NimMessageItemBinding;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/**
 * One row of the message list: the frame (portrait, time, status) around a content view of the
 * subclass's layout. Rows are reused, so inflateContentView and bindContentView run on each bind.
 */
public abstract class MsgViewHolderBase {
    /**
     * Five minutes in ms, 300000; a message 299999 ms after the previous one shows no time, and
     * one 300000 ms after does.
     */
    private static final long TIME_GAP = 5 * 60 * 1000L;

    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected IMMessage message;
    protected View view;
    /**
     * Bound on the first convert only; once it is non-null, the content layout has already been
     * inflated into this row.
     */
    private NimMessageItemBinding frame;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    /** A centred row without portrait, such as a hint. */
    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    public void convert(BaseViewHolder holder, IMMessage data, int position) {
        view = holder.getConvertView();
        context = view.getContext();
        message = data;
        // A holder stays tied to one row view through the view tag, so this runs once; inflating
        // again with attach set to true would stack a second content layout.
        if (frame == null) {
            frame = NimMessageItemBinding.bind(view);
            LayoutInflater.from(context).inflate(getContentResId(), frame.messageItemContent, true);
        }
        // Frame first, subclass second: by the time subclass methods run, message, context and
        // view already point at the row being bound.
        bindFrame(position);
        inflateContentView();
        bindContentView();
    }

    private void bindFrame(int position) {
        boolean middle = isMiddleItem();
        boolean received = isReceivedMessage();
        frame.messageItemPortraitLeft.setVisibility(!middle && received ? View.VISIBLE : View.GONE);
        frame.messageItemPortraitRight.setVisibility(!middle && !received ? View.VISIBLE : View.GONE);
        frame.messageItemNameLayout.setVisibility(View.GONE);
        frame.messageItemBody.setGravity(middle ? Gravity.CENTER_HORIZONTAL : (received ? Gravity.START : Gravity.END));
        if (!middle) {
            loadPortrait(received ? frame.messageItemPortraitLeft : frame.messageItemPortraitRight);
        }
        MsgStatusEnum status = message.getStatus();
        // Only outgoing messages show progress (status sending) or the alert (status fail); both
        // go back to GONE otherwise, since rows are reused.
        frame.messageItemProgress.setVisibility(!received && status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        frame.messageItemAlert.setVisibility(!received && status == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        if (showTime(position)) {
            frame.messageItemTime.setVisibility(View.VISIBLE);
            frame.messageItemTime.setText(DateFormat.format("MM-dd HH:mm", message.getTime()));
        } else {
            frame.messageItemTime.setVisibility(View.GONE);
        }
    }

    private void loadPortrait(ImageView portrait) {
        // Asks the SDK options' userInfoProvider for the sender's info; with no options or no
        // provider, info stays null and the default head is loaded.
        UserInfo info = NIMClient.getOptions() == null || NIMClient.getOptions().userInfoProvider == null
                ? null : NIMClient.getOptions().userInfoProvider.getUserInfo(message.getFromAccount());
        if (info != null && !TextUtils.isEmpty(info.getAvatar())) {
            ILFactory.getLoader().loadCircle(info.getAvatar(), portrait);
        } else {
            ILFactory.getLoader().loadCircle(null, portrait,
                    new ILoader.Options(R.drawable.icon_head_default, R.drawable.icon_head_default));
        }
    }

    /** The time shows above the first row and after a gap of five minutes. */
    private boolean showTime(int position) {
        List<?> items = adapter.getData();
        // Position 0 or below, or above the list's size, counts as a first row and shows the time.
        if (position <= 0 || position > items.size()) {
            return true;
        }
        IMMessage previous = (IMMessage) items.get(position - 1);
        // Compares against the entry just before position; for example, times 1000 and 301000
        // differ by 300000, which equals TIME_GAP, so the time shows.
        return message.getTime() - previous.getTime() >= TIME_GAP;
    }
}
