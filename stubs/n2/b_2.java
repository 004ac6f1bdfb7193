// Stand-in for Tencent VAP's IFetchResource, under the minified name that AnimPlayView uses.
package n2;

import android.graphics.Bitmap;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import p2.h_2;

public interface b_2 {

    /** Releases what was fetched. */
    void a(List<h_2> resources);

    /** Fetches the text of a slot. */
    void b(h_2 resource, Function1<? super String, Unit> result);

    /** Fetches the image of a slot. */
    void c(h_2 resource, Function1<? super Bitmap, Unit> result);
}
