// Stand-in for Tencent VAP's IFetchResource.
package com.tencent.qgame.animplayer.inter;

import android.graphics.Bitmap;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.tencent.qgame.animplayer.mix.Resource;

public interface IFetchResource {

    /** Releases what was fetched. */
    void releaseResource(List<Resource> resources);

    /** Fetches the text of a slot. */
    void fetchText(Resource resource, Function1<? super String, Unit> result);

    /** Fetches the image of a slot. */
    void fetchImage(Resource resource, Function1<? super Bitmap, Unit> result);
}
