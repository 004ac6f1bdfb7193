/*
 * Plain data for one game entry; screenType 2 means the game runs in portrait.
 */
package com.garrolin.game.bean;

public class GameInfoBean {
    public String download_url;
    public String gameId;
    public String gameVersion;
    public String icon;
    public String image;
    public boolean isSelect;
    public int screenType;

    public boolean isPortrait() {
        return screenType == 2;
    }
}
