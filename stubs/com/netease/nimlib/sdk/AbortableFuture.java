// Stand-in for the NetEase NIM SDK's abortable call result.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
