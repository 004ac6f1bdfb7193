/*
 * Supplies the interceptors and the logging switch that XApi reads each time it builds an OkHttp
 * client.
 */
package cn.droidlover.xdroidmvp.net;

import okhttp3.Interceptor;

public interface NetProvider {
    Interceptor[] configInterceptors();

    boolean configLogEnable();
}
