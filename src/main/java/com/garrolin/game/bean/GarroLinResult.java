/*
 * Plain data holder for a game launch: who owns the room, launch parameters passed to the game
 * page, and the selected game plus optional list of games to pick from.
 */
package com.garrolin.game.bean;

import java.util.List;

public class GarroLinResult {
    public String code;
    public String language;
    public String mixData;
    public long ownerUserid;
    public boolean isOwner;
    public int screenType;
    public String version;
    public GameInfoBean gameInfo;
    public List<GameInfoBean> gameList;

    public String getGameId() {
        return gameInfo != null ? gameInfo.gameId : "";
    }

    /**
     * Returns true only with at least two games, so a list of one game counts as no list and
     * DanMuLoadingView hides the picker.
     */
    public boolean hasGameList() {
        return gameList != null && gameList.size() > 1;
    }
}
