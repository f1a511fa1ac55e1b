// Stand-in for the Tencent QQ Open SDK (com.tencent.tauth.IUiListener), which no registry serves:
// the listener through which the SDK answers login and share requests.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
