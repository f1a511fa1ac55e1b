/*
 * Bundles a Tencent client and callback with a login listener that reports to that callback.
 */
package li.etc.qq;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public final class QqAuth {

    public Tencent tencent;

    public IUiListener listener;

    public LoginCallback callback;

    public QqAuth() {
        this.listener = new QqLoginListener(this);
    }
}
