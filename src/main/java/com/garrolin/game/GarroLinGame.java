/*
 * Singleton that tracks open H5 games by game id, keeping each game's activity, loading view and
 * WebGameListener in three maps. openGame records the screen size, closes any game with the same
 * id, and adds a DanMuLoadingView over the activity's content area inset by contentMargins. It
 * then passes the result and listener to that view. closeGame removes all three entries for an id
 * and closes the view. refreshGameBalance calls every listener registered through
 * setOnGameListener. isDebug decides the folder name FileUtil.getDevName returns.
 */
package com.garrolin.game;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garrolin.game.bean.GarroLinResult;
import com.garrolin.game.view.DanMuLoadingView;
import com.garrolin.game.view.WebGameListener;

import java.util.HashMap;
import java.util.Map;

// Hosts the GarroLin H5 games: one DanMuLoadingView per open game over the activity's content.
public class GarroLinGame {

    private static final GarroLinGame INSTANCE = new GarroLinGame();

    private final Map<String, Activity> activities = new HashMap<>();
    private final Map<String, DanMuLoadingView> views = new HashMap<>();
    private final Map<String, WebGameListener> listeners = new HashMap<>();
    private boolean log;
    private boolean productEnv = true;
    /**
     * The order is top, left, bottom, right, as openGame's setMargins call reads index 1 as left,
     * 0 as top, 3 as right and 2 as bottom.
     */
    private int[] contentMargins = new int[]{0, 0, 0, 0};
    private int screenWidth;
    private int screenHeight;

    public static GarroLinGame getInstance() {
        return INSTANCE;
    }

    public GarroLinGame setLog(boolean log) {
        this.log = log;
        return this;
    }

    public GarroLinGame setProductEnv(boolean productEnv) {
        this.productEnv = productEnv;
        return this;
    }

    public boolean isDebug() {
        return log || !productEnv;
    }

    public void setContentMargins(int[] margins) {
        if (margins != null && margins.length == 4) {
            // Keeps the caller's array itself, so later changes to it show through. Arrays of any
            // other length are ignored.
            contentMargins = margins;
        }
    }

    public int[] getContentMargins() {
        return contentMargins;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    // The part of the screen a game may take, below the top margin and above the bottom one.
    public float getScreenRate() {
        if (screenHeight <= 0) {
            // Stays 0 until the first openGame records the screen size.
            return 0;
        }
        // For example, a height of 2000 with a top margin of 200 and a bottom margin of 100 gives
        // 0.85.
        return (screenHeight - contentMargins[0] - contentMargins[2]) / (float) screenHeight;
    }

    public boolean isCancelOutSide() {
        return true;
    }

    public boolean isShowDeleteBtn() {
        return true;
    }

    public void openGame(Activity activity, GarroLinResult result, OnGameListener listener) {
        if (activity == null || result == null) {
            return;
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        String gameId = result.getGameId();
        // Opening a game whose id is already open replaces its view instead of stacking a second
        // one.
        closeGame(gameId);
        DanMuLoadingView view = new DanMuLoadingView(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(contentMargins[1], contentMargins[0], contentMargins[3], contentMargins[2]);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, lp);
        activities.put(gameId, activity);
        views.put(gameId, view);
        view.showResult(result, listener);
    }

    public Activity getActivity(String gameId) {
        return activities.get(gameId);
    }

    public void setOnGameListener(String gameId, WebGameListener listener) {
        if (listener == null) {
            listeners.remove(gameId);
        } else {
            listeners.put(gameId, listener);
        }
    }

    // Asks every open game to read the user's balance again.
    public void refreshGameBalance(String roomId) {
        for (WebGameListener l : listeners.values()) {
            l.execute();
        }
    }

    public void closeGame(String gameId) {
        DanMuLoadingView view = views.remove(gameId);
        activities.remove(gameId);
        listeners.remove(gameId);
        if (view != null) {
            view.close();
        }
    }

    public void closeGame() {
        // Iterates a copy of the keys, because closeGame removes entries from the map.
        for (String gameId : views.keySet().toArray(new String[0])) {
            closeGame(gameId);
        }
    }
}
