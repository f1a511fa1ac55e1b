/*
 * Receives the access token and open id after a QQ login.
 */
package li.etc.qq;

public interface LoginCallback {

    void onTokenReceived(String accessToken, String openId);
}
