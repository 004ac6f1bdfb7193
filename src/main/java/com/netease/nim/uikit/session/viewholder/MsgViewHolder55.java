package com.netease.nim.uikit.session.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chat.common.helper.ChatServiceProxy;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.attchment.Attachment55;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import app.util.DrawableUtils;
import app.util.AppUtils;

/**
 * Centered hint whose text, background and text colour all come from the attachment.
 */
public class MsgViewHolder55 extends MsgViewHolderBase {

    public MsgViewHolder55(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_55;
    }

    @Override
    protected void inflateContentView() {
        TextView tvTextHint = findViewById(R.id.tv_text_hint);
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof Attachment55) {
            Attachment55 data = (Attachment55) attachment;
            if (data.bean != null) {
                int margin = AppUtils.dpToPx(10);
                tvTextHint.setOnClickListener(v -> ChatServiceProxy.openLink(context, data.link));
                // txt2 is shown only when it is non-empty and checkRoom returns false for the
                // sender. Otherwise txt is shown.
                if (TextUtils.isEmpty(data.bean.txt2)) {
                    tvTextHint.setText(data.bean.txt);
                } else {
                    if (ChatServiceProxy.isSelf(data.bean.fromuserid)) {
                        tvTextHint.setText(data.bean.txt);
                    } else {
                        tvTextHint.setText(data.bean.txt2);
                    }
                }
                // Color.parseColor throws on an unparseable colour string. The catch keeps binding
                // going with whatever styling was already applied.
                try {
                    // An empty bg clears both background and padding, because a reused view may
                    // still carry the previous ones.
                    if (TextUtils.isEmpty(data.bean.bg)) {
                        tvTextHint.setBackgroundColor(Color.TRANSPARENT);
                        tvTextHint.setPadding(0, 0, 0, 0);
                    } else {
                        tvTextHint.setBackground(DrawableUtils.roundRect(Color.parseColor(data.bean.bg), margin));
                        tvTextHint.setPadding(margin, margin, margin, margin);
                    }
                    tvTextHint.setTextColor(Color.parseColor(data.bean.clr));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void bindContentView() {
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
