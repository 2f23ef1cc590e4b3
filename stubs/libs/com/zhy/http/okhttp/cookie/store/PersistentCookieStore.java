// Stand-in for okhttputils (com.zhy.http.okhttp): cookies kept per host in SharedPreferences.
package com.zhy.http.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Each host's cookies are one string set in the "CookiePrefsFile" preferences, every entry a
 * Set-Cookie style line that {@link Cookie#parse} reads back. Expired cookies are dropped.
 */
public class PersistentCookieStore {

    /**
     * Reads the preferences again on every call, unlike the okhttputils store, which loads them
     * once into an in-memory map per host and saves each cookie as its own encoded preference
     * entry.
     */
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
    }

    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        String host = url.host();
        Map<String, Cookie> kept = load(host);
        for (Cookie cookie : cookies) {
            kept.put(cookie.name() + "@" + cookie.domain() + cookie.path(), cookie);
        }
        save(host, kept);
    }

    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : load(url.host()).values()) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    private Map<String, Cookie> load(String host) {
        Map<String, Cookie> cookies = new LinkedHashMap<>();
        HttpUrl hostUrl = new HttpUrl.Builder().scheme("https").host(host).build();
        long now = System.currentTimeMillis();
        for (String line : prefs.getStringSet(host, new HashSet<String>())) {
            Cookie cookie = Cookie.parse(hostUrl, line);
            if (cookie != null && cookie.expiresAt() > now) {
                cookies.put(cookie.name() + "@" + cookie.domain() + cookie.path(), cookie);
            }
        }
        return cookies;
    }

    private void save(String host, Map<String, Cookie> cookies) {
        Set<String> lines = new HashSet<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies.values()) {
            if (cookie.expiresAt() > now) {
                lines.add(cookie.toString());
            }
        }
        prefs.edit().putStringSet(host, lines).apply();
    }
}
