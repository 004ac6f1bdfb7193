/*
 * Full-screen overlay that shows a game's loading screen and then the game page inside a
 * GarroLinWebView. showResult is the entry point: it sets the close button and the optional game
 * picker, sizes the panel, starts the loading animation and hands the result and listener to the
 * web view before loading the game. When the page reports that it has loaded, the web view's
 * LoadListener calls resetViews, which hides the loading visuals. Picking another game in the list
 * calls showGame, and close tears down the web view and removes this overlay from its parent. The
 * closing flag and the animator field are the state these methods share.
 */
package com.garrolin.game.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import binding.ViewDanMuLoadingBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.garrolin.game.OnGameListener;
import com.garrolin.game.R;
import com.garrolin.game.GarroLinGame;
import com.garrolin.game.bean.GameInfoBean;
import com.garrolin.game.bean.GarroLinResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕游戏加载时的默认页
 */
public final class DanMuLoadingView extends FrameLayout {

    /**
     * Holds the inflated children; it is assigned only when every required child was found,
     * otherwise the constructor throws.
     */
    public final ViewDanMuLoadingBinding bindings;
    /**
     * The infinitely repeating loading-bar animation; it must be cancelled before it is replaced
     * and when loading ends or the view closes, or it keeps running.
     */
    public android.animation.ObjectAnimator animator;
    /**
     * Stops close() from running its teardown twice; setHeight sets it back to false, so showing a
     * game again makes close() work once more.
     */
    public boolean closing;

    public DanMuLoadingView(Context context) {
        super(context, null);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this view as the root attaches the layout to it and makes inflate return this
        // same view, which is why rootView can be cast to FrameLayout as mainRoot below.
        View rootView = inflater.inflate(R.layout.view_dan_mu_loading, this);
        // id is reassigned before each lookup, so if a lookup returns null the code after the
        // nested checks still holds the id of the view that was missing.
        int id = R.id.flLoadingBar;
        android.widget.FrameLayout bar = ViewBindings.findChildViewById(rootView, id);
        if (bar != null) {
            id = R.id.flLoadingBarVertical;
            android.widget.FrameLayout barVertical = ViewBindings.findChildViewById(rootView, id);
            if (barVertical != null) {
                FrameLayout mainRoot = (FrameLayout) rootView;
                id = R.id.ivLoading;
                android.widget.ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
                if (iv1 != null) {
                    id = R.id.ivLoadingVertical;
                    android.widget.ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
                    if (iv2 != null) {
                        id = R.id.ivRoomGameBg;
                        android.widget.ImageView bgView = ViewBindings.findChildViewById(rootView, id);
                        if (bgView != null) {
                            id = R.id.ivGarroLinClose;
                            android.widget.ImageView closeView = ViewBindings.findChildViewById(rootView, id);
                            if (closeView != null) {
                                id = R.id.llGarroLinHeight;
                                LinearLayout heightLayout = ViewBindings.findChildViewById(rootView, id);
                                if (heightLayout != null) {
                                    id = R.id.rvList;
                                    RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
                                    if (rv != null) {
                                        id = R.id.wvGame;
                                        GarroLinWebView webView = ViewBindings.findChildViewById(rootView, id);
                                        if (webView != null) {
                                            bindings = new ViewDanMuLoadingBinding(
                                                    //  mainRoot:  FrameLayout
                                                    mainRoot,
                                                    //  bar:  FrameLayout
                                                    bar,
                                                    //  barVertical:  FrameLayout
                                                    barVertical,
                                                    //  mainRoot:  FrameLayout
                                                    mainRoot,
                                                    //  iv1:  ImageView
                                                    iv1,
                                                    //  iv2:  ImageView
                                                    iv2,
                                                    //  bgView:  ImageView
                                                    bgView,
                                                    //  closeView:  ImageView
                                                    closeView,
                                                    //  heightLayout:  LinearLayout
                                                    heightLayout,
                                                    //  rv:  RecyclerView
                                                    rv,
                                                    //  webView:  GarroLinWebView
                                                    webView
                                            );
                                            closeView.setOnClickListener(v -> close());
                                            // A tap anywhere on the overlay that no child handles
                                            // closes the game only when GarroLinGame allows
                                            // cancelling by tapping outside.
                                            mainRoot.setOnClickListener(v -> {
                                                if (GarroLinGame.getInstance().isCancelOutSide()) {
                                                    close();
                                                }
                                            });
                                            // The overlay stays hidden until showResult makes it
                                            // visible.
                                            setVisibility(GONE);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required children was not found; the resource name of that
        // id goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * dp转px
     */
    public static int dpToPx(int dp) {
        // Converts with the system display metrics, not this view's context, and truncates; for
        // example 65 dp at density 2.75 is 178.75, which becomes 178 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Sizes the game panel by screen type: 2 fills the parent, 1 uses a 500:375 height-to-width
     * ratio, and any other value also considers the screen rate and may add room for the game list
     * row.
     */
    private void setHeight(int type) {
        closing = false;
        ViewGroup.LayoutParams params = bindings.llGarroLinHeight.getLayoutParams();
        if (type == 2) {
            params.height = RecyclerView.LayoutParams.MATCH_PARENT;
        } else {
            // With a 1080 px screen width this gives 1080 * 500 / 375 = 1440 px.
            int height = (int) (GarroLinGame.getInstance().getScreenWidth() * 500F / 375F);
            if (type != 1) {
                int screenHeight = GarroLinGame.getInstance().getScreenHeight();
                // For example, a screen height of 2340 and a rate of 0.5 give 1170, so the 1440
                // from the ratio wins.
                int h = (int) (GarroLinGame.getInstance().getScreenRate() * screenHeight);
                height = Math.max(h, height);
                // The extra 65 dp, the same height as the game list row built in showResult, is
                // added only while it still fits: at density 3, 2340 - 1440 = 900 > 195, so the
                // height becomes 1635.
                if (screenHeight - height > dpToPx(65)) {
                    height += dpToPx(65);
                }
            }
            params.height = height;
        }
        bindings.llGarroLinHeight.setLayoutParams(params);
    }

    /**
     * 关闭游戏
     */
    public final void close() {
        // Repeated taps on the close button or the overlay do only one teardown.
        if (!closing) {
            closing = true;
            // Closing the web view first unregisters its listener and reports the close through
            // OnGameListener before the overlay disappears.
            bindings.wvGame.close();
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            setVisibility(GONE);
            // Removal from the parent is wrapped so that a failure there is caught and does not
            // propagate out of close().
            try {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(this);
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
    }

    /**
     * 加载选中的游戏
     */
    public void showGame(GameInfoBean gameInfo) {
        // Called by the game picker when a different game is tapped; it reuses the web view's
        // current result and listeners and only resizes the panel, restarts the loading visuals
        // and loads the new game.
        setHeight(gameInfo.screenType);
        loadGameImage(gameInfo);
        bindings.wvGame.loadGame(gameInfo);
    }

    /**
     * 拉起游戏
     */
    public void showResult(GarroLinResult result, OnGameListener listener) {
        // A null result leaves the overlay untouched and hidden.
        if (result != null) {
            if (GarroLinGame.getInstance().isShowDeleteBtn()) {
                bindings.ivGarroLinClose.setVisibility(VISIBLE);
            } else {
                bindings.ivGarroLinClose.setVisibility(GONE);
            }
            // The picker appears only when the result holds two or more games.
            if (result.hasGameList()) {
                boolean hasSelect = false;
                // Marks the first entry whose id matches the launched game; if none matches, the
                // first entry is marked instead so that one item always looks selected.
                for (GameInfoBean gameInfo : result.gameList) {
                    if (TextUtils.equals(gameInfo.gameId, result.getGameId())) {
                        gameInfo.isSelect = true;
                        hasSelect = true;
                        break;
                    }
                }
                if (!hasSelect) {
                    result.gameList.get(0).isSelect = true;
                }
                // In the adapter constructor's parameter order, the 2 dp value becomes padding and
                // the 10 dp value becomes spacing, and the 65 dp is the row height.
                int itemW = dpToPx(85);
                int itemH = dpToPx(50);
                int containerH = dpToPx(65);
                int r = dpToPx(2);
                int p = dpToPx(10);
                bindings.rvList.setAdapter(new GameListAdapter2(getContext(), itemW, itemH,
                        containerH, r, p, result.gameList, this::showGame));
                bindings.rvList.setVisibility(VISIBLE);
            } else {
                bindings.rvList.setVisibility(GONE);
            }
            // The overlay becomes visible before sizing and animation start, so the loading screen
            // shows while the page downloads.
            setVisibility(VISIBLE);
            setHeight(result.screenType);
            loadGameImage(result.gameInfo);
            GarroLinWebView webView = bindings.wvGame;
            // resetViews serves as the web view's refreshBalance callback, which the page triggers
            // through callGameLoadSuccess, so the loading visuals are removed once the game has
            // loaded.
            GarroLinWebView.LoadListener loadListener = this::resetViews;
            webView.result = result;
            webView.gameListener = listener;
            webView.gameId = result.getGameId();
            webView.loadListener = loadListener;
            // Registers a WebGameListener for this game id, so events GarroLinGame dispatches for
            // this game reach this web view's page.
            GarroLinGame.getInstance().setOnGameListener(webView.gameId, new WebGameListener(webView));
            // The web view's fields are set before this call so that bridge callbacks from the
            // page find the result and listener already in place.
            webView.loadGame(result.gameInfo);
        }
    }

    /**
     * Hides the background image, both loading bars and the close button, and stops the animation,
     * leaving only the game page visible.
     */
    public final void resetViews() {
        bindings.ivRoomGameBg.setVisibility(GONE);
        bindings.flLoadingBar.setVisibility(GONE);
        bindings.flLoadingBarVertical.setVisibility(GONE);
        bindings.ivGarroLinClose.setVisibility(GONE);
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * 设置加载动画
     */
    public final void loadGameImage(GameInfoBean gameInfo) {
        // Uses the horizontal bar (flLoadingBar) when the game is portrait or has no image; a null
        // gameInfo leaves this false and selects flLoadingBarVertical.
        boolean isVertical = gameInfo != null && gameInfo.isPortrait();
        if (gameInfo != null) {
            if (!TextUtils.isEmpty(gameInfo.image)) {
                bindings.ivRoomGameBg.setVisibility(VISIBLE);
                Glide.with(getContext()).load(gameInfo.image).into(bindings.ivRoomGameBg);
            } else {
                // Without a background image, the flLoadingBar style is used whatever the
                // orientation.
                isVertical = true;
            }
        }
        // The previous animation is cancelled first, since an infinitely repeating animator keeps
        // running until it is cancelled.
        if (this.animator != null) {
            this.animator.cancel();
        }
        android.animation.ObjectAnimator animator;
        if (isVertical) {
            bindings.flLoadingBar.setVisibility(VISIBLE);
            bindings.flLoadingBarVertical.setVisibility(GONE);
            // ivLoading slides from 0 to 250 dp inside flLoadingBar, while the other branch slides
            // ivLoadingVertical 260 dp inside flLoadingBarVertical.
            animator = android.animation.ObjectAnimator.ofFloat(bindings.ivLoading, TRANSLATION_X,
                    0, dpToPx(250));
        } else {
            bindings.flLoadingBar.setVisibility(GONE);
            bindings.flLoadingBarVertical.setVisibility(VISIBLE);
            animator = android.animation.ObjectAnimator.ofFloat(bindings.ivLoadingVertical, TRANSLATION_X,
                    0, dpToPx(260));
        }
        // Each pass takes one second, repeats without end and moves at constant speed until cancel
        // is called.
        this.animator = animator.setDuration(1000);
        this.animator.setRepeatCount(android.animation.ObjectAnimator.INFINITE);
        this.animator.setInterpolator(new android.view.animation.LinearInterpolator());
        this.animator.start();
    }

    /**
     * Horizontal picker of games; it keeps its own list of the same GameInfoBean objects, so
     * changing isSelect here also changes the caller's list entries.
     */
    public static final class GameListAdapter2 extends RecyclerView.Adapter<GameViewHolder> {

        public final ArrayList<GameInfoBean> games = new ArrayList<>();
        public final OnGameSelectListener listener;
        public final int itemWidth;
        public final int itemHeight;
        public final int containerHeight;
        /**
         * Inner padding of each icon inside its selection background.
         */
        public final int padding;
        /**
         * Used twice: doubled as the start margin between icons and as the corner radius of each
         * icon.
         */
        public final int spacing;
        public final Context context;

        public GameListAdapter2(Context context, int itemWidth, int itemHeight,
                                int containerHeight, int padding, int spacing,
                                List<GameInfoBean> gameList,
                                OnGameSelectListener listener) {
            this.context = context;
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;
            this.containerHeight = containerHeight;
            this.padding = padding;
            this.spacing = spacing;
            this.listener = listener;
            if (gameList != null) {
                games.addAll(gameList);
            }
        }

        @Override
        public int getItemCount() {
            return games.size();
        }

        @Override
        public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a centred LinearLayout holding one fixed-size ImageView, built in code
            // without a layout resource.
            ImageView img = new ImageView(parent.getContext());
            LinearLayout root = new LinearLayout(parent.getContext());
            root.setGravity(Gravity.CENTER);
            root.addView(img);
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                    itemWidth,
                    itemHeight
            );
            // With the 10 dp spacing from showResult, each icon gets a 20 dp start margin.
            imgParams.setMarginStart(spacing * 2);
            img.setLayoutParams(imgParams);
            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    containerHeight);
            root.setLayoutParams(p);
            img.setPadding(padding, padding, padding, padding);
            return new GameViewHolder(root, img);
        }

        @Override
        public void onBindViewHolder(GameViewHolder holder, int pos) {
            // The icon is cropped to the item size and its corners are rounded with the spacing
            // value as radius.
            Glide.with(context)
                    .load(games.get(pos).icon)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(spacing)))
                    .override(itemWidth, itemHeight)
                    .into(holder.icon);
            // The selected item shows the highlight background and ignores taps, so tapping the
            // current game does not reload it.
            if (games.get(pos).isSelect) {
                holder.icon.setBackgroundResource(R.drawable.shape_game_select_bg);
                holder.icon.setOnClickListener(null);
            } else {
                holder.icon.setBackgroundResource(0);
                // Marks every entry whose id equals the tapped one as selected and clears the
                // rest, then redraws all rows before asking the listener to load the tapped game.
                holder.icon.setOnClickListener(v -> {
                    for (GameInfoBean g : games) {
                        g.isSelect = TextUtils.equals(g.gameId, games.get(pos).gameId);
                    }
                    // The whole range is refreshed because both the old and the new selection
                    // change their backgrounds and click handlers.
                    notifyItemRangeChanged(0, games.size());
                    if (listener != null) {
                        listener.onGameSelected(games.get(pos));
                    }
                });
            }
        }

        public interface OnGameSelectListener {

            /**
             * Receives the tapped game after the selection has been updated; DanMuLoadingView
             * passes showGame here.
             */
            void onGameSelected(GameInfoBean gameInfo);
        }

    }

    /**
     * Keeps a direct reference to the icon so that binding doesn't need to search the row for it.
     */
    public static final class GameViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;

        public GameViewHolder(LinearLayout root, ImageView icon) {
            super(root);
            this.icon = icon;
        }

    }
}
