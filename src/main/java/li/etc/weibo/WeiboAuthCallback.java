/*
 * Receives the parsed access token after Weibo authorization completes.
 */
package li.etc.weibo;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public interface WeiboAuthCallback {

    void onTokenReceived(Oauth2AccessToken token);
}
