/*
 * Callback that LoadingDialog calls when the back key closes it.
 */
package com.velvoto.onion.view.dialog;

/**
 * dialog消息回调
 */

public interface DismissListener {
    void onCancel();
}
