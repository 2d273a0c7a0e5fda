package com.application.hide.computer.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import l.f.b.b;
import l.f.i.p;

import okhttp3.OkHttpClient;

public class HttpInitializer {

    static {
        OkHttpClient client = new OkHttpClient.Builder().build();
    }



    /**
     * Cookies and cache use separate folders under the same external cache directory; connect,
     * read and write timeouts are each 10 seconds.
     */
    public static void init(Application application) {
        File httpCacheDirectory = new File(application.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new l.f.e.a(httpCacheDirectory))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);

        p.m(builder.build());
        p.p(true, true);

        l.e_2.h(new File(application.getExternalCacheDir(), "RxHttpCache"), 100000L, b.REQUEST_NETWORK_FAILED_READ_CACHE);
        l.e_2.j("time");
    }

}
