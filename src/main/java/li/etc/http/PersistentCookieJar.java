/*
 * Keeps cookies in memory, keyed by cookie domain, and mirrors each one into a private
 * SharedPreferences file under the key domain|name so they survive restarts. The constructor loads
 * the saved entries, and saveFromResponse stores each incoming cookie through saveCookie.
 * loadForRequest collects stored cookies whose domain key matches the request host. getInstance
 * shares one jar, built from the first Context it receives.
 */
package li.etc.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {

  private static final String TAG = PersistentCookieJar.class.getSimpleName();

  /**
   * Read and changed under this object's lock in the synchronized methods.
   */
  protected Map<String, Set<Cookie>> cookies;
  private SharedPreferences prefs;

  public PersistentCookieJar(Context context) {
    this.cookies = new HashMap<>();
    this.prefs = context.getSharedPreferences("cookieJar", Context.MODE_PRIVATE);
    loadCookies();
  }

  @Override
  public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
    for (Cookie cookie : list) {
      saveCookie(cookie);
    }
  }

  @Override
  public synchronized List<Cookie> loadForRequest(HttpUrl httpUrl) {
    final Set<Cookie> targetCookies = new HashSet<>();
    for (String key : cookies.keySet()) {
      final String host = httpUrl.host();
      // Host s.ex.test matches keys s.ex.test and ex.test but not x.test, since a suffix must
      // start at a dot.
      final boolean match = host.equals(key) || host.endsWith("." + key);
      if (!match) {
        continue;
      }

      // Only unexpired cookies whose domain, path and secure flag match the request are sent.
      for (Cookie cookie : cookies.get(key)) {
        if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(httpUrl)) {
          targetCookies.add(cookie);
        }
      }
    }

    return new ArrayList<>(targetCookies);
  }

  private static volatile PersistentCookieJar instance;

  public static PersistentCookieJar getInstance(Context context) {
    // Double-checked locking; volatile publishes the finished jar to other threads, and later
    // calls ignore their context.
    if (instance == null) {
      synchronized (PersistentCookieJar.class) {
        if (instance == null) {
          instance = new PersistentCookieJar(context);
        }
      }
    }
    return instance;
  }

  private void loadCookies() {
    final Map<String, ?> allKv = prefs.getAll();
    for (Map.Entry<String, ?> entry : allKv.entrySet()) {
      final String key = entry.getKey();
      // Prefs keys are domain|name; limit 2 keeps any '|' inside the name, and a key without '|'
      // yields the whole key as the domain.
      final String[] keyArray = key.split("\\|", 2);
      final String domain = keyArray[0]; // never throw IndexOutOfBound exception
      // Unparseable or empty entries come back null and are skipped.
      final Cookie cookie = CookieSerializer.deserialize((String) entry.getValue());
      if (cookie == null) {
        continue;
      }

      Set<Cookie> set = cookies.get(domain);
      if (set == null) {
        set = new HashSet<>();
        cookies.put(domain, set);
      }

      // Removing before adding makes the newly read cookie replace an equal one, since HashSet.add
      // keeps the existing element.
      set.remove(cookie);
      set.add(cookie);
    }
  }

  public final synchronized void saveCookie(Cookie cookie) {
    if (cookie == null) {
      return;
    }

    final String domain = cookie.domain();
    // A cookie with no domain is neither kept nor persisted.
    if (TextUtils.isEmpty(domain)) {
      return;
    }

    Set<Cookie> set = cookies.get(domain);
    if (set == null) {
      set = new HashSet<>();
      cookies.put(domain, set);
    }

    // A cookie of the same name is replaced, as its prefs entry below is.
    for (Iterator<Cookie> iterator = set.iterator(); iterator.hasNext(); ) {
      if (iterator.next().name().equals(cookie.name())) {
        iterator.remove();
      }
    }
    set.add(cookie);

    // sync to prefs
    final SharedPreferences.Editor editor = prefs.edit();
    // apply writes to disk asynchronously; the in-memory set is already updated.
    editor.putString(domain + "|" + cookie.name(), CookieSerializer.serialize(cookie));
    editor.apply();
  }


  public final synchronized boolean clearCookies() {
    // Empties memory and the entire prefs file, including entries that failed to load, and returns
    // true in every case.
    cookies.clear();
    prefs.edit().clear().apply();
    return true;
  }
}
