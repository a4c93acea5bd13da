// Stand-in for the franmontiel PersistentCookieJar library, which no registry serves: an OkHttp
// cookie jar that keeps what the server sets in SharedPrefsCookiePersistor and hands back the
// cookies that match each request.
package com.franmontiel.persistentcookiejar;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {

    private final SharedPrefsCookiePersistor persistor;

    public PersistentCookieJar(SharedPrefsCookiePersistor persistor) {
        this.persistor = persistor;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> kept = new ArrayList<>();
        for (Cookie cookie : cookies) {
            (cookie.expiresAt() > System.currentTimeMillis() ? kept : expired).add(cookie);
        }
        persistor.removeAll(expired);
        persistor.saveAll(kept);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        for (Cookie cookie : persistor.loadAll()) {
            if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }

    public synchronized void clear() {
        persistor.clear();
    }
}
