/*
 * Upload callback for LogUploadTask. On success it deletes both the log directory and the zip
 * file, reached through the task's fields. onResult does nothing.
 */
package com.velvoto.onion.task;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.util.FileUtils;

final class LogUploadCallback extends BeanApiCallback<String> {
    final LogUploadTask uploadTask;
    LogUploadCallback(LogUploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public final void onResult(ApiResult e) {

    }

    @Override
    public final void onSuccess(String beanItem) {
        // Within this class, only this method deletes the logs.
        FileUtils.deleteRecursively(this.uploadTask.logDir);
        FileUtils.deleteRecursively(this.uploadTask.zipFile);
    }

    @Override
    public final Class<String> getBeanClass() {
        return String.class;
    }
}
