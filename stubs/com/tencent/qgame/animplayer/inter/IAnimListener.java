// Stand-in for Tencent VAP's IAnimListener.
package com.tencent.qgame.animplayer.inter;

import com.tencent.qgame.animplayer.AnimConfig;

public interface IAnimListener {

    /** Config read; false stops the play. */
    boolean onVideoConfigReady(AnimConfig config);

    /** Frame shown. */
    void onVideoRender(int frameIndex, AnimConfig config);

    /** Started. */
    void onVideoStart();

    /** Completed. */
    void onVideoComplete();

    /** Destroyed (stopped). */
    void onVideoDestroy();

    /** Failed. */
    void onFailed(int errorType, String errorMsg);
}
