/*
 * Maps each chat message to a view type and binds it through a content holder chosen for that
 * type. Text messages get type 1. Custom messages with a CustomAttachment get their attachment
 * type, with 60 and 63 folded into 54. Everything else gets 0. onCreateViewHolder inflates the
 * shared item frame and stores a holder from createHolder as the row view's tag; convert later
 * reads that tag back and hands binding to it. addOrUpdate replaces a matching message in place or
 * appends a new one.
 */
package com.netease.nim.uikit.session.module.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.databinding.NimMessageItemBinding;
import com.netease.nim.uikit.session.attchment.CustomAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolder24;
import com.netease.nim.uikit.session.viewholder.MsgViewHolder52;
import com.netease.nim.uikit.session.viewholder.MsgViewHolder53;
import com.netease.nim.uikit.session.viewholder.MsgViewHolder54;
import com.netease.nim.uikit.session.viewholder.MsgViewHolder55;
import com.netease.nim.uikit.session.viewholder.MsgViewHolder56;
import com.netease.nim.uikit.session.viewholder.MsgViewHolder59;
import com.netease.nim.uikit.session.viewholder.MsgViewHolder61;
import com.netease.nim.uikit.session.viewholder.MsgViewHolder62;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderUnknown;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The chat's message list: the view type of a row is its text or its custom attachment type, and
 * each type has its own view holder.
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {
    static final int TYPE_TEXT = 1;
    static final int TYPE_UNKNOWN = 0;

    @Override
    protected int getViewType(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text) {
            return TYPE_TEXT;
        }
        MsgAttachment attachment = message.getAttachment();
        // A custom message whose attachment is not a CustomAttachment, including a null
        // attachment, fails the instanceof check and falls through to TYPE_UNKNOWN.
        if (message.getMsgType() == MsgTypeEnum.custom && attachment instanceof CustomAttachment) {
            int type = ((CustomAttachment<?>) attachment).getType();
            // Types 60 and 63 reuse the 54 holder; for example, an attachment of type 63 returns
            // 54 and is built by MsgViewHolder54, while 24 passes through unchanged.
            return type == 60 || type == 63 ? 54 : type;
        }
        return TYPE_UNKNOWN;
    }

    /**
     * A new holder is made for each created row; any view type without a case here, including
     * TYPE_UNKNOWN or a type such as 57, gets MsgViewHolderUnknown.
     */
    MsgViewHolderBase createHolder(int viewType) {
        switch (viewType) {
            case TYPE_TEXT:
                return new MsgViewHolderText(this);
            case 24:
                return new MsgViewHolder24(this);
            case 52:
                return new MsgViewHolder52(this);
            case 53:
                return new MsgViewHolder53(this);
            case 54:
                return new MsgViewHolder54(this);
            case 55:
                return new MsgViewHolder55(this);
            case 56:
                return new MsgViewHolder56(this);
            case 59:
                return new MsgViewHolder59(this);
            case 61:
                return new MsgViewHolder61(this);
            case 62:
                return new MsgViewHolder62(this);
            default:
                return new MsgViewHolderUnknown(this);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same frame layout; the holder adds its own content layout
        // on its first convert.
        NimMessageItemBinding binding = NimMessageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        BaseViewHolder holder = new BaseViewHolder(binding.getRoot());
        // The holder rides in the row view's tag, so it is reused along with the view, and convert
        // depends on this tag having been set here.
        holder.itemView.setTag(createHolder(viewType));
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder holder, IMMessage message, int position) {
        ((MsgViewHolderBase) holder.itemView.getTag()).convert(holder, message, position);
    }

    /** Adds the message at the end, or refreshes its row when the list holds it already. */
    public void addOrUpdate(IMMessage message) {
        List<IMMessage> items = getData();
        // Only the first item that isTheSame matches is replaced; a later duplicate keeps its old
        // object, and with no match add appends at the end.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isTheSame(message)) {
                // The new object must be in the list before notifyItemChanged, because the row
                // rebinds from getData and would otherwise draw the old message.
                items.set(i, message);
                notifyItemChanged(i);
                return;
            }
        }
        add(message);
    }
}
