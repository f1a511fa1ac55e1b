/*
 * Converts an OkHttp cookie to and from a JSON string holding only name, value, domain and expiry.
 * Path and the secure, httpOnly and host-only flags are not stored, so a restored cookie gets the
 * builder's defaults for them.
 */
package li.etc.http;

import android.text.TextUtils;

import okhttp3.Cookie;

import org.json.JSONException;
import org.json.JSONObject;

final public class CookieSerializer {

  public static String serialize(Cookie cookie) {
    String value = "";
    try {
      JSONObject object = new JSONObject();
      object.put("name", cookie.name());
      object.put("value", cookie.value());
      object.put("domain", cookie.domain());
      object.put("expiresAt", cookie.expiresAt());
      value = object.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return value;
  }

  public static Cookie deserialize(String string) {
    // Null or empty input, or JSON missing any of the four fields, yields null.
    if (!TextUtils.isEmpty(string)) {
      Cookie.Builder builder = new Cookie.Builder();
      try {
        JSONObject object = new JSONObject(string);
        builder.name(object.getString("name"));
        builder.value(object.getString("value"));
        builder.domain(object.getString("domain"));
        builder.expiresAt(object.getLong("expiresAt"));
        return builder.build();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return null;
  }
}
