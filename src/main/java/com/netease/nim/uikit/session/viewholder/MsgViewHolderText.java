/*
 * Shows a text message's content in a rounded bubble coloured by direction.
 */
package com.netease.nim.uikit.session.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class MsgViewHolderText extends MsgViewHolderBase {

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    /**
     * Nothing to prepare; bindContentView looks up its views afresh on each bind.
     */
    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        View bg = findViewById(R.id.ll_text_bg);
        TextView text = findViewById(R.id.nim_message_item_text);
        // The translation view and its divider line are hidden on every bind.
        findViewById(R.id.nim_message_item_text_translate).setVisibility(View.GONE);
        findViewById(R.id.view_line).setVisibility(View.GONE);
        text.setText(message.getContent());
        // A corner radius of 10 dp, converted to pixels, for both bubble backgrounds.
        int radius = AppUtils.dipToPx(10);
        // Received text is dark on a white rounded bubble; sent text is white on a two-colour
        // gradient bubble.
        if (isReceivedMessage()) {
            text.setTextColor(Color.parseColor("#333333"));
            bg.setBackground(DrawableUtils.createRoundDrawable(Color.WHITE, radius));
        } else {
            text.setTextColor(Color.WHITE);
            bg.setBackground(DrawableUtils.createGradientDrawable(Color.parseColor("#4971F8"), Color.parseColor("#6727F6"), radius));
        }
    }
}
