// Stands in for RxHttp's form request (RxHttp 2.x, not served): asClass(Class) sends the form POST
// with OkHttp, parses the JSON answer with Gson and, in the cache mode set through RxHttpPlugins,
// stores each answer and reads the stored one when the network fails.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;

public class RxHttpFormParam extends RxHttp {

    RxHttpFormParam(String url) {
        super(url);
    }

    /** One request per subscription, run on an I/O thread; the call is cancelled on dispose. */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.<T>create(emitter -> {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                form.add(field.getKey(), field.getValue());
            }
            Call call = client.newCall(new Request.Builder().url(url).post(form.build()).build());
            emitter.setCancellable(call::cancel);
            T result;
            try {
                result = Objects.requireNonNull(new Gson().fromJson(execute(call), type), "empty answer");
            } catch (Exception e) {
                emitter.tryOnError(e);
                return;
            }
            emitter.onNext(result);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    private String execute(Call call) throws IOException {
        String key = RxHttpPlugins.key(url, fields);
        log("POST " + url + " " + fields);
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + url);
            }
            String body = response.body().string();
            log(body);
            RxHttpPlugins.put(key, body);
            return body;
        } catch (IOException e) {
            String cached = RxHttpPlugins.mode == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE ? RxHttpPlugins.read(key) : null;
            if (cached == null) {
                throw e;
            }
            log("network failed (" + e.getMessage() + "), cached: " + cached);
            return cached;
        }
    }
}
