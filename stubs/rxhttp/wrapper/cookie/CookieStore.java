// Stands in for RxHttp's cookie store (RxHttp 2.x, not served): an okhttp3.CookieJar that keeps
// the cookies in a file under the given folder, so they outlive the process.
package rxhttp.wrapper.cookie;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookies live in one in-memory list, loaded from the file by the constructor. Saving replaces any
 * cookie with the same name, domain and path, drops expired ones and rewrites the whole file.
 * Loading drops expired cookies, rewrites the file only if some were dropped, and returns those
 * that match the URL.
 */
public class CookieStore implements CookieJar {

    private final File file;
    private final List<Cookie> cookies = new ArrayList<>();

    /** Each line of the file is a cookie's domain, a space and the cookie as a Set-Cookie value. */
    public CookieStore(File dir) {
        file = new File(dir, "cookies");
        try {
            if (file.isFile()) {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    int space = line.indexOf(' ');
                    HttpUrl url = new HttpUrl.Builder().scheme("http").host(line.substring(0, space)).build();
                    Cookie cookie = Cookie.parse(url, line.substring(space + 1));
                    if (cookie != null) {
                        cookies.add(cookie);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        for (Cookie cookie : list) {
            cookies.removeIf(old -> old.name().equals(cookie.name())
                    && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path()));
            cookies.add(cookie);
        }
        dropExpired();
        write();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        if (dropExpired()) {
            write();
        }
        List<Cookie> matching = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }

    private boolean dropExpired() {
        long now = System.currentTimeMillis();
        return cookies.removeIf(cookie -> cookie.expiresAt() < now);
    }

    private void write() {
        List<String> lines = new ArrayList<>();
        for (Cookie cookie : cookies) {
            lines.add(cookie.domain() + " " + cookie);
        }
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
