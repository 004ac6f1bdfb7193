/*
 * Adapts MediaPlayerManager's UriListener to a Callback. Only a successful load is forwarded, as
 * an empty string; progress, start and error are ignored.
 */
package app.bridge;

import android.net.Uri;

import media.UriListener;

import callback.Callback;

class UriCallback implements UriListener {
    final Callback callback;

    UriCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Uri uri) {
        if (callback != null) {
            callback.onCallBack("");
        }
    }

    @Override
    public void onProgress(Uri uri) {
    }

    @Override
    public void onStart(Uri uri) {
    }

    @Override
    public void onError() {
    }
}
