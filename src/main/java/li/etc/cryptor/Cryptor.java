/*
 * Loads the native cryptor library when the class loads; encryption runs in native code, and
 * encodeBase64 returns unwrapped Base64, or null for null or empty input.
 */
package li.etc.cryptor;

import android.util.Base64;

public class Cryptor {

    static {
        System.loadLibrary("cryptor");
    }

    public static native byte[] encrypt(byte[] data, long timestamp);

    public static String encodeBase64(byte[] bytes) {
        String result = null;
        if (bytes != null && bytes.length != 0) {
            result = Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
        return result;
    }
}
