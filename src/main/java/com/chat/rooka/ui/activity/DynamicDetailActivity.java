/*
 * The post header is drawn at once from the parcelable extra when there is one, and again whenever
 * DynamicDetailPresenter answers through dynamicDetail(). Comments page through the same
 * presenter, which answers through dynamicCommentList() and commentSuccess(). replyUid holds whom
 * the next comment answers, where 0 means the post itself, and it resets after each send.
 * Confirming a delete sets deleted, which makes finish() post a PublishDynamicBean.
 */
package com.chat.rooka.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.blankj.rxbus.RxBus;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.DynamicCommentResult;
import com.chat.common.bean.DynamicResult;
import com.chat.common.bean.event.PublishDynamicBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityDynamicDetailBinding;
import com.chat.rooka.ui.adapter.DynamicCommentAdapter;

import java.util.List;

import app.api.ApiClient;
import app.permission.TwoButtonDialog;
import app.presenter.DynamicDetailPresenter;
import app.session.UserSession;
import app.util.AppUtils;

/**
 * One post with its comments. Extras: "PARCELABLE" the post from the list, or "ID" its id alone;
 * "BOOLEAN" opens with the comment input focused.
 */
public class DynamicDetailActivity extends BaseActivity<ActivityDynamicDetailBinding, DynamicDetailPresenter> {
    private DynamicCommentAdapter commentAdapter;
    private DynamicResult dynamicResult;
    private String dynamicId;
    /**
     * The page number last asked for. Refresh sets it to 1 and load more asks for one past it, so
     * after pages 1 and 2 the next request is 3.
     */
    private int page = 1;
    /**
     * 0 means a plain comment on the post. Otherwise it is the userid of the commenter being
     * answered.
     */
    private long replyUid;
    /**
     * Set as soon as the delete is confirmed, before the server answers.
     */
    private boolean deleted;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        dynamicResult = getIntent().getParcelableExtra("PARCELABLE");
        // An id from the parcel wins over "ID". With neither extra, dynamicId is null.
        dynamicId = dynamicResult != null ? dynamicResult.getDynamicId() : getIntent().getStringExtra("ID");
        if (dynamicResult != null) showDynamic(dynamicResult);
        commentAdapter = new DynamicCommentAdapter(context, this::likeComment);
        commentAdapter.setListener(item -> {
            if (item.userInfo == null) return;
            // Tapping your own comment resets to a plain comment rather than a reply to yourself.
            if (UserSession.getInstance().isSelf(item.userInfo.userid)) {
                replyTo(0, null);
            } else {
                replyTo(item.userInfo.userid, item.userInfo.nickname);
            }
        });
        vb.rvComment.setLayoutManager(new LinearLayoutManager(context));
        vb.rvComment.setAdapter(commentAdapter);
        // Pull to refresh reloads both the post and page 1 of the comments.
        vb.detailRefresh.setOnRefreshListener(refreshLayout -> {
            getP().loadDynamicDetail(dynamicId);
            loadComments(1);
        });
        vb.detailRefresh.setOnLoadMoreListener(refreshLayout -> loadComments(page + 1));
        vb.tvCommentSend.setOnClickListener(v -> sendComment());
        getP().loadDynamicDetail(dynamicId);
        loadComments(1);
        if (getIntent().getBooleanExtra("BOOLEAN", false)) {
            vb.etComment.requestFocus();
            // The keyboard is shown 500 ms after the input takes focus.
            timer(500, () -> AppUtils.showKeyboard(context, vb.etComment));
        }
    }

    private void loadComments(int page) {
        this.page = page;
        getP().loadComments(dynamicId, page);
    }

    private void showDynamic(DynamicResult result) {
        vb.dynamicItemView.setData(screenWidth, result, false);
        vb.dynamicItemView.setOnCommentListener(v -> {
            replyTo(0, null);
            vb.etComment.requestFocus();
            AppUtils.showKeyboard(context, vb.etComment);
        });
        // Only the author sees the more icon that leads to delete.
        if (result.userInfo != null && UserSession.getInstance().isSelf(result.userInfo.userid)) {
            vb.titleView.setRightIcon(com.chat.common.R.drawable.icon_more_action, v -> confirmDelete());
        }
    }

    private void confirmDelete() {
        TwoButtonDialog.create(context)
                .setHintText(getString(R.string.dynamic_delete_hint))
                .setSureListener(v -> {
                    deleted = true;
                    getP().deleteDynamic(dynamicId);
                })
                .show();
    }

    private void replyTo(long uid, String nickname) {
        replyUid = uid;
        // Example: a reply to a user shows dynamic_reply_hint filled with their nickname, while
        // uid 0 shows the plain comment hint.
        vb.etComment.setHint(uid == 0 ? getString(R.string.dynamic_comment_hint) : getString(R.string.dynamic_reply_hint, nickname));
    }

    private void sendComment() {
        String content = vb.etComment.getText().toString().trim();
        // An empty comment is not sent.
        if (TextUtils.isEmpty(content)) return;
        AppUtils.hideInputMethod(context, vb.etComment);
        // The send button stays disabled until commentSuccess() enables it again, which blocks a
        // second send of the same text.
        vb.tvCommentSend.setEnabled(false);
        getP().sendComment(dynamicId, content, replyUid);
    }

    private void likeComment(String commentId) {
        // A like changes the row only after the server agrees, through updateSupport on that
        // comment id.
        ApiClient.getService().timeLineCommentLike(dynamicId, commentId).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler()).compose(bindToLifecycle()).subscribe(new ApiSubscriber<BaseModel<Object>>() {
            @Override
            public void onNext(BaseModel<Object> model) {
                commentAdapter.updateSupport(commentId);
            }
        });
    }

    public void dynamicDetail(DynamicResult result) {
        // A deleted post answers with no data: the screen shows what it had, or closes when it
        // had nothing.
        if (result == null) {
            if (dynamicResult == null) finish();
            return;
        }
        dynamicResult = result;
        showDynamic(result);
    }

    /**
     * A refresh replaces all rows, and a later page appends a non-null list. hasMore decides
     * whether load more stays open or shows that there is no more data.
     */
    public void dynamicCommentList(boolean isRefresh, boolean hasMore, List<DynamicCommentResult> list) {
        if (isRefresh) {
            vb.detailRefresh.finishRefresh();
            commentAdapter.setNewData(list);
        } else if (list != null) {
            commentAdapter.addData(list);
        }
        if (hasMore) {
            vb.detailRefresh.finishLoadMore();
        } else {
            vb.detailRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    public void commentSuccess(DynamicCommentResult result) {
        vb.tvCommentSend.setEnabled(true);
        vb.etComment.setText("");
        replyTo(0, null);
        if (result != null) {
            // A new comment goes in at the top, and the list scrolls to it.
            commentAdapter.addData(0, result);
            vb.rvComment.scrollToPosition(0);
        }
        // The header's comment count comes from the post, so it is read again.
        getP().loadDynamicDetail(dynamicId);
    }

    @Override
    public void finish() {
        // The feed reloads once a post is deleted.
        if (deleted) RxBus.getDefault().post(new PublishDynamicBean());
        super.finish();
    }
}
