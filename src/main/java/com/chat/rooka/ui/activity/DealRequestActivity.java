/*
 * Builds its content in code: a FrameLayout holding the list with an empty view stacked above it,
 * added to the inflated activity_deal_request page. Friend and club applications load in parallel
 * into one shared items list, appended in whichever order the answers arrive. Each MsgItemView row
 * reports a decision to deal(), which sends the matching request and drops the row on success.
 * showEmpty() runs after every change to items so the empty view follows the list's size.
 */
package com.chat.rooka.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.UserBean;
import com.chat.common.bean.UserResult;
import com.chat.common.helper.AuditHelper;
import com.chat.common.helper.EmptyViewHelper;
import com.chat.rooka.R;
import com.chat.rooka.ui.view.MsgItemView;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Friend and club applications to agree to or refuse. A dealt row leaves the list and the
 * request badge's counts are reloaded.
 */
public class DealRequestActivity extends AppCompatActivity {
    /**
     * The adapter reads this list directly, so each add or remove is followed by a notify call.
     * Both loads append to it and deal() removes from it.
     */
    private final List<UserBean> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    /**
     * Holds the load() subscriptions so that onDestroy can stop them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private RecyclerView list;
    private View emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        emptyView = EmptyViewHelper.createEmptyView(this);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the list, so the empty view is drawn on top of it when visible.
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewGroup page = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_deal_request, null);
        // A height of 0 with weight 1 lets root take the height the page's own views leave free,
        // under LinearLayout rules.
        page.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        // Neither load waits for the other. The showEmpty() call that follows shows the empty view
        // until the first non-empty answer arrives.
        load(ApiClient.getService().getFriendsApplyList());
        load(ApiClient.getService().getClubApplyList());
        showEmpty();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops late answers from touching views of a destroyed screen.
        disposables.dispose();
        super.onDestroy();
    }

    private void load(Flowable<BaseModel<UserResult>> request) {
        disposables.add(request.compose(XApi.<BaseModel<UserResult>>getApiTransformer())
                .compose(XApi.<BaseModel<UserResult>>getScheduler())
                .subscribeWith(new ApiSubscriber<BaseModel<UserResult>>() {
                    @Override
                    public void onNext(BaseModel<UserResult> result) {
                        // A result arriving while the screen is finishing is dropped, as is one
                        // with no list.
                        if (result != null && result.data != null && result.data.list != null && !isFinishing()) {
                            items.addAll(result.data.list);
                            adapter.notifyDataSetChanged();
                            showEmpty();
                        }
                    }
                }));
    }

    /** agree: 1 to agree, 2 to refuse, as MsgItemView reports it. */
    private void deal(int applyType, String applyId, int agree) {
        // Any type other than TYPE_CLUB goes to the friend audit, with null as its third argument.
        Flowable<BaseModel<Object>> request = applyType == UserBean.TYPE_CLUB
                ? ApiClient.getService().clubDealApply(applyId, agree)
                : ApiClient.getService().auditFriendsApply(applyId, agree, null);
        request.compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> result) {
                        // Matches on both type and id and removes only the first hit. For example,
                        // a match at index 2 is removed with notifyItemRemoved(2), and later rows
                        // move up by one. If nothing matches, no row changes, but the badge is
                        // still refreshed.
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getApplyType() == applyType && applyId.equals(items.get(i).getApplyId())) {
                                items.remove(i);
                                adapter.notifyItemRemoved(i);
                                break;
                            }
                        }
                        showEmpty();
                        AuditHelper.getInstance().refreshFriendApply();
                    }
                });
    }

    private void showEmpty() {
        // Called after every change to items. An empty list shows the empty view above the list.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MsgItemView view = new MsgItemView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The method reference needs MsgItemView's listener to pass applyType, applyId and
            // agree in deal()'s order.
            view.setOnDealFriendListener(DealRequestActivity.this::deal);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * Each bind hands items[position] to the row view, with false as its first argument.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((MsgItemView) holder.itemView).bindData(false, items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
