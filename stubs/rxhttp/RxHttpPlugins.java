// Stands in for RxHttp's plugin settings (RxHttp 2.x, not served): the on-disk answer cache that
// RxHttpFormParam writes after each answer and reads when the network fails, and the fields left
// out of the cache key.
package rxhttp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import rxhttp.wrapper.cahce.CacheMode;
import okio.ByteString;

public final class RxHttpPlugins {

    private static File dir;
    private static long maxSize;
    public static CacheMode mode;
    private static final Set<String> excludedKeys = new HashSet<>();

    private RxHttpPlugins() {
    }

    public static void setCache(File cacheDir, long maxBytes, CacheMode cacheMode) {
        dir = cacheDir;
        maxSize = maxBytes;
        mode = cacheMode;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludedKeys.addAll(Arrays.asList(keys));
    }

    /** The URL and the form fields, less the excluded ones. */
    public static String key(String url, Map<String, String> fields) {
        StringBuilder key = new StringBuilder(url);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (!excludedKeys.contains(field.getKey())) {
                key.append('&').append(field.getKey()).append('=').append(field.getValue());
            }
        }
        return key.toString();
    }

    /** Stores an answer, then drops the oldest answers while the folder is over its size. */
    public static synchronized void put(String key, String body) throws IOException {
        dir.mkdirs();
        Files.write(file(key).toPath(), body.getBytes(StandardCharsets.UTF_8));
        File[] files = dir.listFiles();
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, (x, y) -> Long.compare(x.lastModified(), y.lastModified()));
        for (int i = 0; total > maxSize && i < files.length; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    /** The stored answer for the key, or null. */
    public static synchronized String read(String key) throws IOException {
        if (!file(key).isFile()) {
            return null;
        }
        return new String(Files.readAllBytes(file(key).toPath()), StandardCharsets.UTF_8);
    }

    private static File file(String key) {
        return new File(dir, ByteString.encodeUtf8(key).md5().hex());
    }
}
