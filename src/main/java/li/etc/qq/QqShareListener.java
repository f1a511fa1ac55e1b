/*
 * Listener passed with QQ and Qzone shares; completion, error and cancel are all ignored, and the
 * owner is never read.
 */
package li.etc.qq;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqShareListener implements IUiListener {

    final QqShare owner;

    QqShareListener(QqShare owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Object o) {

    }

    @Override
    public final void onError(UiError uiError) {

    }

    @Override
    public final void onCancel() {

    }
}
