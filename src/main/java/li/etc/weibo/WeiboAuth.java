/*
 * Holds the SSO handler and the callback that WeiboAuthAdapter notifies.
 */
package li.etc.weibo;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

public final class WeiboAuth {

    public SsoHandler ssoHandler;

    public WeiboAuthCallback callback;
}
