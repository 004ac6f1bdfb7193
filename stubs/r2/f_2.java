// Stand-in for Tencent VAP's ScaleType, under the minified name that AnimPlayView uses.
package r2;

public enum f_2 {
    FIT_CENTER, CENTER_CROP
}
