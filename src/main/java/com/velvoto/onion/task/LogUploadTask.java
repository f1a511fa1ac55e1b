/*
 * Packages the live log directory into a cached zip and posts it with HttpClient.postSync from
 * doInBackground. LogUploadCallback clears both on success.
 */
package com.velvoto.onion.task;

import android.os.AsyncTask;

import com.velvoto.onion.App;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.util.FileUtils;

import java.io.File;

import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

/**
 * Zips the live log directory and uploads it. True only means the request was handed to
 * HttpClient.postSync, not that the server accepted it.
 */
public class LogUploadTask extends AsyncTask<Object, Object, Boolean> {
    /**
     * Both paths are resolved from the App context when the task is constructed. The callback
     * reads them later through these package-private fields.
     */
    File logDir = FileUtils.getLiveLogDir(App.getContext());
    File zipFile = new File(FileUtils.getCacheDir(App.getContext(), true), "live_log.zip");

    @Override
    protected Boolean doInBackground(Object[] params) {
        boolean finish = false;
        if (logDir != null && logDir.exists()) {
            String[] files = logDir.list();
            // A missing, unlistable or empty directory skips zipping and uploading and returns
            // false.
            if (files != null && files.length > 0) {
                // A zip left from an earlier run is removed before a new one is written.
                if (zipFile.exists()) {
                    FileUtils.deleteFile(zipFile);
                }
                boolean success = FileUtils.zipFile(logDir, zipFile);
                if (success) {
                    RequestParams requestParams = new RequestParams();
                    requestParams.addFileParam("file", zipFile);
                    HttpClient.postSync(ApiUrls.getUrl("v1/report/logging"), requestParams, new LogUploadCallback(this));
                    finish = true;
                }
            }
        }
        return finish;
    }
}
