/*
 * Playback callbacks keyed by the Uri being played; onError carries no Uri.
 */
package media;

import android.net.Uri;

public interface UriListener {
    void onStart(Uri uri);

    void onProgress(Uri uri);

    void onSuccess(Uri uri);

    void onError();
}
