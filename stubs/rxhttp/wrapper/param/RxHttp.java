// Stands in for RxHttp's request entry class (RxHttp 2.x, not served): starts form POSTs to the
// base URL, holds the OkHttp client every request uses (set by HttpInitializer) and the logging switch.
package rxhttp.wrapper.param;

import android.util.Log;

import com.application.hide.computer.entity.ApiConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class RxHttp {

    static OkHttpClient client;
    static boolean debug;

    final String url;
    final Map<String, String> fields = new LinkedHashMap<>();

    RxHttp(String url) {
        this.url = url;
    }

    /**
     * A form POST to the base URL plus {@code path}; the setting app.baseUrl points the app at a
     * server, without it the address in ApiConfig is used.
     */
    public static RxHttpFormParam postForm(String path) {
        return new RxHttpFormParam(System.getProperty("app.baseUrl", ApiConfig.baseUrl) + path);
    }

    /** Adds a form field; a null value (an unknown channel id) leaves the field out. */
    public RxHttp add(String key, Object value) {
        if (value != null) {
            fields.put(key, String.valueOf(value));
        }
        return this;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * Logs each request and answer when {@code debug}, split into pieces of 3000 characters (the
     * one caller asks for {@code segment} printing).
     */
    public static void setDebug(boolean debug, boolean segment) {
        RxHttp.debug = debug;
    }

    static void log(String text) {
        if (!debug) {
            return;
        }
        for (int i = 0; i < text.length(); i += 3000) {
            Log.d("RxHttp", text.substring(i, Math.min(text.length(), i + 3000)));
        }
    }
}
