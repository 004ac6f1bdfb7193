// Stand-in for the NetEase NIM SDK's call results: a result that is already known, handed to the callback on the main thread.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

public class DoneFuture<T> implements AbortableFuture<T> {
    public static final int OK = 200;
    private final T result;
    private final int code;

    public DoneFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        LocalIm.onMain(() -> {
            if (code == OK) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }

    @Override
    public boolean abort() {
        return false;
    }
}
