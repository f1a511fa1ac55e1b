/*
 * Auth listener that turns the SDK's result bundle into an Oauth2AccessToken and passes it to the
 * owner's callback, if one is set. The public constructor ignores its WeiboConstants argument, and
 * errors and cancels are dropped.
 */
package li.etc.weibo;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public final class WeiboAuthAdapter implements WeiboAuthListener {

    final WeiboAuth owner;

    private WeiboAuthAdapter(WeiboAuth owner) {
        this.owner = owner;
    }

    public WeiboAuthAdapter(WeiboAuth owner, WeiboConstants constants) {
        this(owner);
    }

    @Override
    public final void onComplete(Bundle values) {
        if (owner.callback != null) {
            owner.callback.onTokenReceived(Oauth2AccessToken.parseAccessToken(values));
        }
    }

    @Override
    public final void onWeiboException(WeiboException e) {

    }

    @Override
    public final void onCancel() {

    }
}
