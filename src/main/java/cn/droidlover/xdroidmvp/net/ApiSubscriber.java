/*
 * Sorts stream failures into NetError categories by exception type. The static toNetError can also
 * be called outside a subscription. Subclasses must still supply onNext.
 */
package cn.droidlover.xdroidmvp.net;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.subscribers.ResourceSubscriber;
import retrofit2.HttpException;

/**
 * Hands each result to onNext; every failure reaches onFail as a NetError.
 */
public abstract class ApiSubscriber<T> extends ResourceSubscriber<T> {

    @Override
    public void onError(Throwable e) {
        onFail(toNetError(e));
    }

    public static NetError toNetError(Throwable e) {
        // An existing NetError, such as one from XApi.getApiTransformer, is returned as is, so its
        // type and server code survive.
        if (e instanceof NetError) {
            return (NetError) e;
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SocketTimeoutException) {
            return new NetError(e, NetError.NoConnectError);
        }
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof java.text.ParseException) {
            return new NetError(e, NetError.ParseError);
        }
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            // Only HTTP 401 and 403 count as AuthError; for example, 404 or 500 become OtherError.
            return new NetError(e, code == 401 || code == 403 ? NetError.AuthError : NetError.OtherError);
        }
        // Any other I/O failure also maps to NoConnectError, and anything still unmatched falls
        // through to OtherError.
        if (e instanceof IOException) {
            return new NetError(e, NetError.NoConnectError);
        }
        return new NetError(e, NetError.OtherError);
    }

    /**
     * Does nothing by default, so a subclass that does not override it drops errors silently.
     */
    protected void onFail(NetError error) {
    }

    @Override
    public void onComplete() {
    }
}
