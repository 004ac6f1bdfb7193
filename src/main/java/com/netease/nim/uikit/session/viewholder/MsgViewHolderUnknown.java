/*
 * Fallback holder for view types that MsgAdapter has no holder for: it inflates a blank layout and
 * binds nothing.
 */
package com.netease.nim.uikit.session.viewholder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/** A message of a kind this version does not show: an empty row. */
public class MsgViewHolderUnknown extends MsgViewHolderBase {

    public MsgViewHolderUnknown(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_blank;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
    }

    /**
     * As a middle item it hides both portraits, centres the body and skips the portrait lookup.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
