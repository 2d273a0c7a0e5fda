// Stands in for RxHttp's request entry class (RxHttp 2.x, not served): starts form POSTs to the
// base URL, holds the OkHttp client every request uses and the logging switch.
package l.f.i;

import android.util.Log;

import com.application.hide.computer.entity.ApiConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class p {

    /** Setting that points the app at a server; without it the address in ApiConfig is used. */
    public static final String BASE_URL_PROPERTY = "app.baseUrl";

    static OkHttpClient client = new OkHttpClient();
    static boolean debug;
    static boolean segmentPrint;

    final String url;
    final Map<String, String> fields = new LinkedHashMap<>();

    p(String url) {
        this.url = url;
    }

    /** A form POST to the base URL plus {@code path}. */
    public static p n(String path) {
        return new r(System.getProperty(BASE_URL_PROPERTY, ApiConfig.baseUrl) + path);
    }

    /** Adds a form field; a null value (an unknown channel id) leaves the field out. */
    public p d(String key, Object value) {
        if (value != null) {
            fields.put(key, String.valueOf(value));
        }
        return this;
    }

    public static void m(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** Logs each request and answer when {@code debug}; {@code segment} splits long answers. */
    public static void p(boolean debug, boolean segment) {
        p.debug = debug;
        p.segmentPrint = segment;
    }

    static void log(String text) {
        if (!debug) {
            return;
        }
        int step = segmentPrint ? 3000 : Math.max(text.length(), 1);
        for (int i = 0; i < text.length(); i += step) {
            Log.d("RxHttp", text.substring(i, Math.min(text.length(), i + step)));
        }
    }
}
