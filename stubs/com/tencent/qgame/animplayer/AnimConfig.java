// Stand-in for Tencent VAP's AnimConfig: what was read from the file.
package com.tencent.qgame.animplayer;

public class AnimConfig {
    public int version = 1;
    public int totalFrames;
    public int fps = 20;
    public int width;
    public int height;
    public long durationMs;
}
