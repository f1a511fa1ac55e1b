/*
 * Login listener that reads access_token and openid from the SDK's JSON result and passes them to
 * the owner's callback. The callback is looked up when each result arrives, so it can be set after
 * construction. Nothing is reported when either value is empty or the callback is null; a missing
 * key makes getString throw, which is caught and printed. Errors and cancels are ignored.
 */
package li.etc.qq;

import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class QqLoginListener implements IUiListener {

    final QqAuth owner;

    QqLoginListener(QqAuth owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Object value) {
        if (value != null) {
            JSONObject values = (JSONObject) value;
            try {
                String accessToken = values.getString("access_token");
                String openId = values.getString("openid");
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)) {
                    if (owner.callback != null) {
                        owner.callback.onTokenReceived(accessToken, openId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onError(UiError uiError) {

    }

    @Override
    public final void onCancel() {

    }
}
