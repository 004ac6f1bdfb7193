/*
 * Shows the comments on a dynamic post, each with the author's avatar and name, time, text,
 * optional reply target and like count. A tap on the like count only reports the comment id to the
 * CommentLikeListener. The displayed count changes when the caller then calls updateSupport, which
 * flips the liked flag locally and rebinds that one row. A tap elsewhere on the row passes the
 * whole item to simpleListener.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.DynamicCommentResult;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemDynamicCommentBinding;

import app.util.AppUtils;

public class DynamicCommentAdapter extends BaseVbAdapter<ItemDynamicCommentBinding, DynamicCommentResult> {

    /**
     * Given at construction and may be null, in which case like taps do nothing.
     */
    private final CommentLikeListener commentListener;

    public DynamicCommentAdapter(Context context, CommentLikeListener commentListener) {
        super(context, R.layout.item_dynamic_comment);
        this.commentListener = commentListener;
    }

    /**
     * Toggles the like state of the first item whose comment id matches, then stops. Items without
     * a comment are skipped, and an unknown id changes nothing. Example: liked with 5 likes
     * becomes not liked with 4, and not liked with 0 becomes liked with 1. The count never drops
     * below 0.
     */
    public void updateSupport(String commentId) {
        int len = getData().size();
        for (int i = 0; i < len; i++) {
            DynamicCommentResult item = getData().get(i);
            if (item.comment == null) {
                continue;
            }
            if (TextUtils.equals(item.comment.commentId, commentId)) {
                if (item.comment.isLiked()) {
                    item.comment.isLiked = 0;
                    if (item.comment.likes > 0) {
                        item.comment.likes -= 1;
                    }
                } else {
                    item.comment.isLiked = 1;
                    item.comment.likes += 1;
                }
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    protected void convert(ItemDynamicCommentBinding util, DynamicCommentResult item, int position) {
        if (item.userInfo != null) {
            ILFactory.getLoader().loadCircle(item.userInfo.avatar, util.ivDynamicCommentHead);
            util.tvDynamicCommentName.setText(item.userInfo.nickname);
        }
        if (item.comment != null) {
            // created_at is in seconds and is scaled to milliseconds; the long literal makes the
            // multiplication use long arithmetic.
            util.tvDynamicCommentTime.setText(AppUtils.formatDateTime(item.comment.created_at * 1000L));
            util.tvDynamicCommentContent.setText(item.comment.txt);
            // The reply hint fills the target nickname into a localized template and is hidden
            // when there is no target.
            if (TextUtils.isEmpty(item.comment.toNickname)) {
                util.tvDynamicCommentReplyHint.setVisibility(View.GONE);
            } else {
                util.tvDynamicCommentReplyHint.setVisibility(View.VISIBLE);
                util.tvDynamicCommentReplyHint.setText(AppUtils.replacePlaceholder(mContext.getString(com.chat.common.R.string.ROOKA_APP_KEY_1171), item.comment.toNickname));
            }
            util.tvDynamicCommentSupport.setText(String.valueOf(item.comment.likes));
            util.tvDynamicCommentSupport.setOnClickListener(v1 -> {
                if (commentListener != null) {
                    commentListener.onLike(item.comment.commentId);
                }
            });
            // The icon follows isLiked(), so after updateSupport both the icon and the count
            // change on rebind.
            if (item.comment.isLiked()) {
                util.tvDynamicCommentSupport.setCompoundDrawablesWithIntrinsicBounds(com.chat.common.R.drawable.icon_dynamic_support_light, 0, 0, 0);
            } else {
                util.tvDynamicCommentSupport.setCompoundDrawablesWithIntrinsicBounds(com.chat.common.R.drawable.icon_dynamic_support_gray, 0, 0, 0);
            }
        }
        util.clCommentParent.setOnClickListener(v -> {
            if (simpleListener != null) {
                simpleListener.onCallBack(item);
            }
        });

    }


    /**
     * Receives the id of the comment whose like count was tapped.
     */
    public interface CommentLikeListener {

        void onLike(String commentId);

    }


}
