package com.netease.nim.uikit.session.viewholder;

import android.graphics.Color;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.session.attchment.Attachment62;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.util.DrawableUtils;
import app.util.AppUtils;

/**
 * Centered notice that fills the nickname into a localized template and takes its colours from the
 * bean.
 */
public class MsgViewHolder62 extends MsgViewHolderBase {

    public MsgViewHolder62(BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_62;
    }

    @Override
    protected void inflateContentView() {
        TextView tvTextHint = findViewById(R.id.tvTextHint);
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof Attachment62) {
            Attachment62 data = (Attachment62) attachment;
            if (data.bean != null) {
                // The text is set first, so it survives an invalid bg or clr. parseColor throws on
                // those, and the catch skips only the remaining styling.
                try {
                    tvTextHint.setText(AppUtils.replacePlaceholder(context.getString(com.chat.common.R.string.ROOKA_APP_KEY_941), data.bean.nickname));
                    tvTextHint.setBackground(DrawableUtils.roundRect(Color.parseColor(data.bean.bg), AppUtils.dpToPx(10)));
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
