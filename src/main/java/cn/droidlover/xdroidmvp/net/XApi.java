/*
 * Caches one Retrofit per base URL in a static map. Each entry is built on first request, with an
 * OkHttp client shaped by whatever provider is registered at that moment. A later registerProvider
 * therefore only affects URLs built after clearCache(). Two static transformers act on the
 * Flowables these services return: getApiTransformer turns model-level errors into NetError, and
 * getScheduler runs the work on the IO pool and delivers results on the main thread.
 */
package cn.droidlover.xdroidmvp.net;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services per base URL, built on OkHttp with the registered NetProvider's interceptors,
 * a Gson converter and RxJava 2 call adapters.
 */
public class XApi {
    /**
     * Applied to connect, read and write alike, so each phase may take up to 15 seconds.
     */
    private static final long TIMEOUT_SECONDS = 15;
    /**
     * Read only when a Retrofit is first built for a URL; a null provider yields a client with
     * just the timeouts.
     */
    private static NetProvider commonProvider;
    private static final Map<String, Retrofit> retrofitMap = new HashMap<>();

    public static void registerProvider(NetProvider provider) {
        commonProvider = provider;
    }

    public static NetProvider getCommonProvider() {
        return commonProvider;
    }

    /**
     * The Retrofit is reused from the cache, and create() is called on it for each request.
     */
    public static <S> S get(String baseUrl, Class<S> service) {
        return getRetrofit(baseUrl).create(service);
    }

    /**
     * Synchronized so two threads asking for the same URL cannot build two instances. The key is
     * the exact string, so URLs that differ only by a trailing slash get separate entries.
     */
    public static synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofitMap.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(buildClient(commonProvider))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitMap.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    private static OkHttpClient buildClient(NetProvider provider) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        if (provider != null) {
            Interceptor[] interceptors = provider.configInterceptors();
            if (interceptors != null) {
                // Added in array order, and OkHttp runs application interceptors in that order, so
                // the first one sees the request first.
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }
            if (provider.configLogEnable()) {
                // Added after the provider's interceptors, so it logs requests as they were
                // modified; BODY level logs headers and full bodies.
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(logging);
            }
        }
        return builder.build();
    }

    /** Drops the built services, so the next get() builds them anew (after a server switch). */
    public static synchronized void clearCache() {
        // Services already created keep their reference to the old Retrofit and go on working with
        // it.
        retrofitMap.clear();
    }

    /** A null answer becomes a NoDataError, an answer whose isError() is true a BusinessError. */
    public static <T extends IModel> FlowableTransformer<T, T> getApiTransformer() {
        // flatMap turns each item into either itself or an error that ends the stream, and
        // ApiSubscriber.toNetError passes that NetError through untouched. For example, isError()
        // true with code 1001 gives type BusinessError and getCode() 1001.
        return upstream -> upstream.flatMap(model -> {
            if (model == null) {
                return Flowable.error(new NetError("no data", NetError.NoDataError));
            }
            if (model.isError()) {
                return Flowable.error(new NetError(model.getErrorMsg(), NetError.BusinessError, model.getErrorCode()));
            }
            return Flowable.just(model);
        });
    }

    public static <T> FlowableTransformer<T, T> getScheduler() {
        // subscribeOn puts the upstream, including the HTTP call, on the IO scheduler; observeOn
        // delivers items and errors on the Android main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
