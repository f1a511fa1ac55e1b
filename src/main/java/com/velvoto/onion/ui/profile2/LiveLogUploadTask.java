/*
 * Log upload started from the about screen. A loading dialog is shown before the upload begins.
 * When the upload ends, the dialog is dismissed and the success toast appears, whatever the
 * Boolean result.
 */
package com.velvoto.onion.ui.profile2;

import com.velvoto.onion.R;
import com.velvoto.onion.task.LogUploadTask;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.view.dialog.LoadingDialog;

final class LiveLogUploadTask extends LogUploadTask {
    final AboutFragment fragment;

    LiveLogUploadTask(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onPreExecute() {
        LoadingDialog.newInstance(false).show(fragment.getFragmentManager());
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        LoadingDialog.dismiss(fragment.getFragmentManager());
        ToastUtils.showToast(R.string.live_log_upload_success);
    }
}
