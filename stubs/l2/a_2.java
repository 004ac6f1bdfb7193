// Stand-in for Tencent VAP's AnimConfig, under the minified name that AnimPlayView uses: what was read from the file.
package l2;

public class a_2 {
    public int version = 1;
    public int totalFrames;
    public int fps = 20;
    public int width;
    public int height;
    public long durationMs;
}
