/*
 * Bottom sheet with two tabs sharing one MovieAdapter: a play list whose pages come from the
 * owner, and a hot list that this dialog fetches itself. On the play tab, refresh and load-more
 * only fire the callback with TRUE or FALSE, and the owner answers through showPlayListFirstPage
 * or onDataLoaded. On the hot tab, loadPlayList pages through the server list. Switching tabs
 * swaps the adapter's rows between the cached playList and hotList. Taps on rows go from the
 * adapter back into onItemClick, which plays, deletes or adds a movie.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.ListDataResult;
import com.chat.common.bean.MovieListBean;
import com.chat.common.bean.SvgBean;
import com.chat.common.helper.SvgLoader;
import com.chat.rooka.R;
import com.chat.rooka.databinding.DialogMovieListBinding;
import com.chat.rooka.databinding.ItemMovieBinding;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import app.api.ApiClient;
import app.bridge.VideoPlaylist;
import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;
import callback.SimpleTextWatcher;

public class MovieListDialog extends BaseBindingDialog<DialogMovieListBinding, Boolean> {

    private MovieAdapter adapter;
    /**
     * Cached hot-tab rows, reset to the adapter's list after each applied hot response so
     * switching back restores them without a fetch.
     */
    private List<MovieListBean> hotList;
    /**
     * Play-tab rows as last delivered by the owner or grown by load-more; deleteMovie and addMovie
     * edit this list.
     */
    private List<MovieListBean> playList;
    /**
     * Hot-tab paging flag from the server; starts true so the first hot load-more is not skipped.
     */
    private boolean hasMorePages;
    /**
     * True while the play tab is shown; decides where refresh, load-more and server responses go.
     */
    private boolean playMode;
    /**
     * Play-tab counterpart of hasMorePages, set only by the owner's data calls.
     */
    private boolean hasMoreData;
    /**
     * Last hot-tab page applied to the adapter; the next load-more asks for pageIndex + 1.
     */
    private int pageIndex;

    public MovieListDialog(Activity mContext) {
        super(mContext);
        this.hasMorePages = true;
        setupBottomDialog();
    }

    private void onPlayTabClick(View v) {
        this.switchTab(true);
    }

    private void onHotTabClick(View v) {
        this.switchTab(false);
    }

    /**
     * On the play tab TRUE asks the owner for the first page; on the hot tab page 1 is refetched
     * here.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        if (playMode) {
            if (callback != null) {
                callback.onCallBack(Boolean.TRUE);
            }
        } else {
            this.loadPlayList(true);
        }
    }

    /**
     * FALSE asks the owner for the next play-tab page, whose reply arrives in onDataLoaded with
     * isFirstReq false.
     */
    private void onLoadMore(RefreshLayout it) {
        if (playMode) {
            if (callback != null) {
                callback.onCallBack(Boolean.FALSE);
            }
        } else {
            this.loadPlayList(false);
        }
    }

    private void onDeleteClicked(MovieListBean data, View it) {
        this.deleteMovie(data.pid);
    }

    /**
     * Adds by video id with an empty link, the reverse of the upload path.
     */
    private void onAddByVid(MovieListBean data, View it) {
        this.addMovie("", data.vid);
    }

    /**
     * Reached from both the row and its action icon through the adapter listener. A tap on a
     * non-playing row marks it playing before calling here, so it takes the first branch and
     * plays; the action icon on a non-playing item opens a delete action on the play tab or an add
     * action on the hot tab.
     */
    private void onItemClick(MovieListBean data) {
        if (data.isPlaying) {
            dismissDialog();
            VideoPlaylist.getInstance().playMovie(data);
        } else if (playMode) {
            new MoreActionDialog(activity).showDelete((view -> onDeleteClicked(data, view)));
        } else {
            new MoreActionDialog(activity).showAction(activity.getString(com.chat.common.R.string.ROOKA_APP_KEY_1246), (view -> onAddByVid(data, view)));
        }
    }

    /**
     * Reveals the link field and upload button that init leaves invisible.
     */
    private void onAddVideoClick(View v) {
        binding.tvAddVideo.setVisibility(View.GONE);
        binding.etMoveLink.setVisibility(View.VISIBLE);
        binding.ivUploadMovie.setVisibility(View.VISIBLE);
    }

    private void onUploadClick(View it) {
        this.addMovie(binding.etMoveLink.getText().toString(), "");
    }

    /**
     * Restyles the headers and swaps rows. If playList is still null the adapter keeps whatever it
     * showed; an empty hot list triggers a page-1 fetch each time the hot tab opens.
     */
    private void switchTab(boolean isPlay) {
        this.playMode = isPlay;
        if (isPlay) {
            binding.viewLineHot.setVisibility(View.GONE);
            binding.viewLinePlay.setVisibility(View.VISIBLE);
            binding.tvPlayList.setTextColor(Color.parseColor("#333333"));
            binding.tvHotList.setTextColor(Color.parseColor("#999999"));
            binding.tvPlayList.setTypeface(Typeface.DEFAULT_BOLD);
            binding.tvHotList.setTypeface(Typeface.DEFAULT);
            List<MovieListBean> playData = playList;
            if (playData != null) {
                adapter.setNewData(playData);
                if (hasMoreData) {
                    binding.refreshLayout.finishLoadMore();
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        } else {
            binding.viewLineHot.setVisibility(View.VISIBLE);
            binding.viewLinePlay.setVisibility(View.GONE);
            binding.tvPlayList.setTextColor(Color.parseColor("#999999"));
            binding.tvHotList.setTextColor(Color.parseColor("#333333"));
            binding.tvPlayList.setTypeface(Typeface.DEFAULT);
            binding.tvHotList.setTypeface(Typeface.DEFAULT_BOLD);
            List<MovieListBean> hotData = hotList;
            if (hotData == null || hotData.isEmpty()) {
                this.loadPlayList(true);
            } else {
                adapter.setNewData(hotList);
                if (hasMorePages) {
                    binding.refreshLayout.finishLoadMore();
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }
    }

    /**
     * refresh always restarts at page 1. Load more is dropped once the server reports no further
     * pages. Otherwise the next page is requested, and pageIndex takes it once the response is applied.
     */
    private void loadPlayList(boolean refresh) {
        int page;
        if (refresh) {
            page = 1;
        } else {
            if (!hasMorePages) {
                return;
            }
            page = pageIndex + 1;
        }

        ApiClient.getService().fetchPlayList("veroomPlayList", "1", 2, page).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel<ListDataResult<MovieListBean>>>() {
            @Override
            public void onNext(BaseModel<ListDataResult<MovieListBean>> result) {
                if (result != null && result.data != null) {
                    // A response that arrives after the user went back to the play tab is dropped.
                    if (playMode) {
                        if (refresh) {
                            binding.refreshLayout.finishRefresh();
                        } else {
                            binding.refreshLayout.finishLoadMore();
                        }
                        return;
                    }
                    // pageIndex moves only when a response is applied, so a dropped or failed
                    // request leaves the next load-more asking for the same page, e.g. page 3
                    // again after pageIndex 2.
                    pageIndex = page;
                    if (refresh) {
                        binding.refreshLayout.finishRefresh();
                        // Refresh replaces the rows; load-more appends to them.
                        adapter.setNewData(result.data.pageData);
                    } else {
                        adapter.addData(result.data.pageData);
                    }

                    hasMorePages = result.data.hasMore();
                    if (hasMorePages) {
                        binding.refreshLayout.finishLoadMore();
                    } else {
                        binding.refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    // Cached so a later switchTab(false) reuses these rows instead of fetching.
                    hotList = adapter.getData();
                }
            }
        });

    }

    /**
     * On success removes the first row whose pid matches and notifies that same index, which
     * relies on the adapter rows lining up with playList.
     */
    private void deleteMovie(String pid) {
        ApiClient.getService().requestDeleteMovie(pid).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel<Object>>() {
            @Override
            public void onNext(BaseModel<Object> result) {
                if (playList != null) {
                    int count = playList.size();
                    for (int item = 0; item < count; ++item) {
                        if (TextUtils.equals(pid, playList.get(item).pid)) {
                            playList.remove(item);
                            adapter.notifyItemRemoved(item);
                            return;
                        }
                    }

                }
            }
        });
    }

    /**
     * Callers fill one of url or id and pass an empty string for the other: the upload button
     * sends the link text, the add action sends the vid.
     */
    private void addMovie(String url, String id) {
        ApiClient.getService().requestAddMovie(url, id).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel<MovieListBean>>() {
            @Override
            public void onNext(BaseModel<MovieListBean> result) {
                if (result != null && result.data != null) {
                    // On the play tab the link field is cleared and the owner is asked to reload
                    // page 1; otherwise the new movie goes to the top of playList and shows up
                    // once the play tab displays it.
                    if (playMode) {
                        binding.etMoveLink.setText("");
                        if (callback != null) {
                            callback.onCallBack(Boolean.TRUE);
                        }
                    } else {
                        playList.add(0, result.data);
                    }

                }
            }
        });
    }

    @Override
    protected void init() {
        int pad = AppUtils.dipToPx(15);
        binding.clBg.setBackground(DrawableUtils.createCornersDrawable(Color.WHITE, new float[]{pad, pad, pad, pad, 0f, 0f, 0f, 0f}));
        binding.viewLinePlay.setBackground(DrawableUtils.createRoundDrawable("#5C42F7", 50f));
        binding.viewLineHot.setBackground(DrawableUtils.createRoundDrawable("#5C42F7", 50f));
        binding.etMoveLink.setBackground(DrawableUtils.createRoundDrawable("#F7F7F7", 50f));
        binding.tvPlayList.setOnClickListener((view) -> onPlayTabClick(view));
        binding.tvHotList.setOnClickListener((view) -> onHotTabClick(view));
        LanguageChangeHelper.getHelper().setTextDirection(binding.etMoveLink);
        binding.refreshLayout.setOnRefreshListener((it) -> onRefresh(it));
        binding.refreshLayout.setOnLoadMoreListener((it2) -> onLoadMore(it2));
        binding.etMoveLink.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The upload button is usable, and fully opaque, only while the link field has
                // text.
                if (TextUtils.isEmpty(s.toString())) {
                    binding.ivUploadMovie.setEnabled(false);
                    binding.ivUploadMovie.setAlpha(0.5f);
                } else {
                    binding.ivUploadMovie.setAlpha(1.0f);
                    binding.ivUploadMovie.setEnabled(true);
                }
            }
        });
        this.adapter = new MovieAdapter(activity);
        this.adapter.setListener((data -> onItemClick(data)));
        binding.tvAddVideo.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps their space in the layout until onAddVideoClick reveals
        // them.
        binding.etMoveLink.setVisibility(View.INVISIBLE);
        binding.ivUploadMovie.setVisibility(View.INVISIBLE);
        binding.ivUploadMovie.setEnabled(false);
        binding.ivUploadMovie.setAlpha(0.5f);
        binding.movieRv.setAdapter(adapter);
        binding.tvAddVideo.setOnClickListener((v -> onAddVideoClick(v)));
        binding.ivUploadMovie.setOnClickListener((v -> onUploadClick(v)));
        // Must run after the adapter is created, since switchTab hands data to it; the dialog
        // opens on the play tab.
        switchTab(true);
    }

    /**
     * Replaces the play-tab data, sets its footer state through switchTab and shows the dialog.
     */
    public void showPlayListFirstPage(boolean hasMore, List<MovieListBean> data) {
        this.hasMoreData = hasMore;
        this.playList = data;
        binding.refreshLayout.finishRefresh();
        switchTab(true);
        show();
    }

    /**
     * Owner's reply to a play-tab refresh or load-more. A first request replaces playList and
     * switches to the play tab; a later page is appended, the footer follows isHasNext, and
     * playList is re-pointed at the adapter's list so the two stay in step. The dialog is shown
     * only if it isn't already.
     */
    public void onDataLoaded(boolean isFirstReq, boolean isHasNext, List<MovieListBean> data) {
        this.hasMoreData = isHasNext;
        if (isFirstReq) {
            this.playList = data;
            binding.refreshLayout.finishRefresh();
            switchTab(true);
        } else {
            this.adapter.addData(data);
            if (isHasNext) {
                binding.refreshLayout.finishLoadMore();
            } else {
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            }
            this.playList = this.adapter.getData();
        }

        if (!isShowing()) {
            show();
        }
    }

    /**
     * Rows for both tabs; selectedPosition is the row last bound or tapped as playing, so a new
     * tap can clear it.
     */
    private static class MovieAdapter extends BaseVbAdapter<ItemMovieBinding, MovieListBean> {
        private int selectedPosition;

        private void onActionClick(MovieListBean data, View it) {
            if (simpleListener != null) {
                simpleListener.onCallBack(data);
            }
        }

        private void onItemPlay(MovieListBean data, int position, View it) {
            if (!data.isPlaying) {
                data.isPlaying = true;

                if (simpleListener != null) {
                    simpleListener.onCallBack(data);
                }

                // The bounds check covers the initial -1 and an index left stale after the list
                // shrank.
                if (selectedPosition >= 0 && selectedPosition < getData().size()) {
                    getData().get(selectedPosition).isPlaying = false;
                    notifyItemChanged(selectedPosition);
                }
                notifyItemChanged(position);
            }
        }

        public MovieAdapter(Context context) {
            super(context, R.layout.item_movie);
            this.selectedPosition = -1;
        }

        @Override
        protected void convert(ItemMovieBinding binding, MovieListBean data, int position) {
            binding.tvMovieDuration.setBackground(DrawableUtils.createColorRoundDrawable(Color.parseColor("#b3000000"), AppUtils.dipToPx(4)));
            ILFactory.getLoader().loadCorner(data.cover, binding.ivMovieCover, AppUtils.dipToPx(8));
            binding.tvMovieDuration.setText(AppUtils.formatDurationHms(data.duration));
            binding.tvMovieTitle.setText(data.title);

            if (TextUtils.isEmpty(data.active)) {
                binding.tvMovieHot.setVisibility(View.GONE);
            } else {
                binding.tvMovieHot.setVisibility(View.VISIBLE);
                binding.tvMovieHot.setText(data.active);
            }

            // Recomputed on every bind from the playlist's current vid, so the flag set by
            // onItemPlay lasts only until the row is rebound.
            data.isPlaying = TextUtils.equals(data.vid, VideoPlaylist.getInstance().getCurrentVid());
            binding.ivMovieAction.setOnClickListener(v -> onActionClick(data, v));
            this.setTextDirection(binding.tvMovieTitle);
            binding.getRoot().setOnClickListener(v -> onItemPlay(data, position, v));

            if (data.isPlaying) {
                this.selectedPosition = position;
                binding.ivMoveAnim.setVisibility(View.VISIBLE);
                binding.ivMoveAnim.setBackground(DrawableUtils.createRoundDrawable("#FF7701", 50f));
            } else {
                binding.ivMoveAnim.setVisibility(View.GONE);
            }
        }

        @Override
        public void onViewRecycled(@NonNull BaseViewHolder holder) {
            super.onViewRecycled(holder);
            SVGAImageView view = holder.getView(R.id.ivMoveAnim);
            if (view != null) {
                view.stopAnimation(true);
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseViewHolder holder) {
            // Starts the animation on every attached row; convert hides the view on rows that are
            // not playing.
            super.onViewAttachedToWindow(holder);
            SVGAImageView view = holder.getView(R.id.ivMoveAnim);
            if (view != null) {
                SvgLoader.getInstance().startAnimation(SvgBean.build("room_anim_hot_white.svga"), view);
            }
        }
    }
}
