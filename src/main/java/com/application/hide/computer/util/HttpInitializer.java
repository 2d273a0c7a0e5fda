/*
 * Sets up RxHttp for the app: an OkHttp client with a disk cookie store and ten-second timeouts,
 * debug logging, and a disk response cache. These settings apply only to requests made after init
 * runs.
 */
package com.application.hide.computer.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

public class HttpInitializer {

    public static void init(Application application) {
        File httpCacheDirectory = new File(application.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(httpCacheDirectory))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);

        RxHttp.init(builder.build());
        RxHttp.setDebug(true, true);

        // The cache holds up to 100000 bytes; the network is tried first and the cache is read
        // only if that request fails.
        RxHttpPlugins.setCache(new File(application.getExternalCacheDir(), "RxHttpCache"), 100000L, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // Parameters named time are left out of the cache key, so requests that differ only in
        // that value share one cache entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }

}
