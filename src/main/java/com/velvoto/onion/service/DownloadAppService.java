/*
 * Downloads an update APK, named after its version code, into a cache subfolder, and then either
 * announces it or installs it depending on the update type extra. Background mode downloads
 * silently, reuses any existing file, and posts a tap-to-install notification. Notification mode
 * installs a valid existing file at once. Otherwise it clears the folder and downloads again,
 * sending progress, completion and error messages to a DownloadHandler on the main looper. A
 * finished file must carry this app's package name and signing certificates before it is offered,
 * and a file that fails this check is deleted along with the whole folder.
 */
package com.velvoto.onion.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.util.FileUtils;
import com.velvoto.onion.util.StringUtils;
import com.velvoto.onion.view.util.ViewUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class DownloadAppService extends IntentService {
    /**
     * What codes sent to DownloadHandler. A progress message carries an Integer percent and an
     * error message carries its text.
     */
    public final int msgInit = 0;
    public final int msgProgress = 1;
    public final int msgComplete = 2;
    public final int msgError = 3;
    NotificationManager notificationManager;
    /**
     * Replaced on each intent before the first handler message of that download is sent.
     */
    NotificationCompat.Builder notificationBuilder;
    /**
     * Target file for the current intent, named <versionCode>.apk in the download folder.
     * installApk and the signature check both read it.
     */
    private File apkFile;

    private DownloadHandler handler;

    public DownloadAppService() {
        super(DownloadAppService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler posts to the main looper, so progress messages leave the worker thread that
        // onHandleIntent runs on.
        handler = new DownloadHandler(this, Looper.getMainLooper());
    }

    /**
     * Extras are the url, the update type (one of the two type strings in onHandleIntent) and a
     * version code, which must be positive or the intent is dropped.
     */
    public static void startDownload(String url, String updateType, int versionCode) {
        Context context = App.getContext();

        Intent intent = new Intent(App.getContext(), DownloadAppService.class);
        intent.putExtra("intent_url", url);
        intent.putExtra("intent_update_type", updateType);
        intent.putExtra("intent_download_versionCode", versionCode);

        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String downloadType = intent.getStringExtra("intent_update_type");
        String url = intent.getStringExtra("intent_url");
        int versionCode = intent.getIntExtra("intent_download_versionCode", 0);
        if (versionCode <= 0) {
            return;
        }
        // The version code names the file, so a version code of 120 gives 120.apk.
        String filename = String.format("%s.apk", String.valueOf(versionCode));
        apkFile = new File(getDownloadDir(), filename);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        final String UPDATE_TYPE_NOTIFICATION = "type_notification_download";
        final String UPDATE_TYPE_BACKGROUND = "type_background_download";
        // Any other or missing type does nothing after the setup above.
        if (StringUtils.equals(downloadType, UPDATE_TYPE_BACKGROUND)) {
            String title = App.getContext().getString(R.string.app_name) + App.getContext().getString(R.string.update_app_install_notification_title);
            String tickerText = App.getContext().getString(R.string.app_name) + App.getContext().getString(R.string.update_app_install_notification_title);
            String text = App.getContext().getString(R.string.update_app_install_notification_content);

            Intent openIntent = new Intent("android.intent.action.VIEW");
            openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            openIntent.setAction(Intent.ACTION_VIEW);
            openIntent.setDataAndType(Uri.parse("file://" + apkFile.getAbsolutePath()), "application/vnd.android.package-archive");
            // A newly generated id serves as the request code.
            PendingIntent contentIntent = PendingIntent.getActivity(App.getContext(), ViewUtils.generateViewId(), openIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getContext());
            builder.setContentTitle(title);
            builder.setContentText(text);
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
            builder.setAutoCancel(true);
            builder.setTicker(tickerText);
            builder.setContentIntent(contentIntent);
            builder.setWhen(System.currentTimeMillis());
            notificationBuilder = builder;

            boolean completed = true;
            // An existing file for this version is reused without downloading, but it still goes
            // through the signature check.
            if (!apkFile.exists()) {
                completed = downloadApk(url, true);
            }

            // A file that fails the check is deleted along with the whole folder, so the next run
            // downloads it again.
            if (completed && !isApkSignedLikeApp()) {
                FileUtils.deleteRecursively(getDownloadDir());
                completed = false;
            }

            if (completed) {
                // notificationId is fixed for each service instance, so later background
                // notifications from this instance replace earlier ones.
                notificationManager.notify(notificationId, notificationBuilder.build());
            }
        } else if (StringUtils.equals(downloadType, UPDATE_TYPE_NOTIFICATION)) {
            // A valid file from an earlier run goes straight to the installer, with no download
            // and no notification.
            if (apkFile.exists() && isApkSignedLikeApp()) {
                installApk();
            } else {
                String title = App.getContext().getString(R.string.update_app_notification_title);
                String tickerText = App.getContext().getString(R.string.update_app_notification_ticker);
                String text = App.getContext().getString(R.string.update_app_downloading);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getContext());
                builder.setContentTitle(title);
                builder.setContentText(text + " 0%");
                builder.setProgress(100, 0, false);
                builder.setSmallIcon(android.R.drawable.stat_sys_download);
                builder.setAutoCancel(true);
                builder.setTicker(tickerText);
                builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(), 0));
                builder.setWhen(System.currentTimeMillis());
                notificationBuilder = builder;

                // Reports 0% before any byte is read.
                Message message = handler.obtainMessage(msgProgress, 0);
                handler.sendMessage(message);

                // Clears older APKs and any partial file before downloading.
                FileUtils.deleteRecursively(getDownloadDir());
                boolean completed = downloadApk(url, false);

                if (completed && !isApkSignedLikeApp()) {
                    // A signature mismatch is reported as an error even though the download itself
                    // worked.
                    sendErrorMessage(false);
                    FileUtils.deleteRecursively(getDownloadDir());
                    completed = false;
                }

                if (completed) {
                    Message msg = handler.obtainMessage(msgComplete, 0);
                    handler.sendMessage(msg);
                }
            }
        }
    }

    int notificationId = ViewUtils.generateViewId();
    /**
     * Percent last sent to the handler. A progress message goes out only when the new percent is
     * above it.
     */
    int lastPercent = 0;
    /**
     * Streams the url into apkFile in 8 KB chunks and returns true once a 200 response has been
     * fully written. An exception, a non-200 code or a null stream returns false, sends an error
     * in notification mode, and deletes the download folder.
     */
    private boolean downloadApk(String address, boolean background) {
        boolean result = true;

        URL url;
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        FileOutputStream output = null;
        BufferedOutputStream bos = null;

        try {
            // Called for its side effect of creating the download folder before the file is
            // opened.
            getDownloadDir();
            url = new URL(address);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            int responseCode = urlConnection.getResponseCode();
            int maxLength;
            if (responseCode != HttpURLConnection.HTTP_OK) {
                // A non-200 response is turned into an exception so that the catch below records
                // the failure.
                throw new RuntimeException("连接下载出错");
            }
            // getContentLength returns -1 when the server sends no length. The percentages then
            // come out negative, and no progress message is sent.
            maxLength = urlConnection.getContentLength();
            in = urlConnection.getInputStream();

            if (in != null) {
                output = new FileOutputStream(apkFile);
                bos = new BufferedOutputStream(output);

                byte[] buf = new byte[8192];
                int bytesRead;
                int currentPercent;
                int percent;
                long total = 0;
                while ((bytesRead = in.read(buf)) != -1) {
                    bos.write(buf, 0, bytesRead);
                    total += bytesRead;

                    if (!background) {
                        // With a maxLength of 2,000,000 and a total of 500,000, this gives 25. A
                        // message is sent only when 25 is above lastPercent, so at most one
                        // message goes out per whole percent.
                        currentPercent = (int) (total * 100 / maxLength);
                        percent = currentPercent - lastPercent;
                        if (maxLength > 0 && percent > 0) {
                            lastPercent = currentPercent;
                            Message message = handler.obtainMessage(msgProgress, currentPercent);
                            handler.sendMessage(message);
                        }
                    }
                }

                // Flushing here writes the bytes left in the buffer to the file before the result
                // is returned.
                bos.flush();
                bos.close();
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    sendErrorMessage(background);
                }
            }

            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    sendErrorMessage(background);
                }
            }

            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    sendErrorMessage(background);
                }
            }
        }

        if (!result) {
            sendErrorMessage(background);
            // 错误
            FileUtils.deleteRecursively(getDownloadDir());
        }

        return result;
    }

    /**
     * Starts the installer for apkFile from the app context. FLAG_ACTIVITY_NEW_TASK is needed
     * because the start does not come from an activity.
     */
    final void installApk() {
        Intent openIntent = new Intent("android.intent.action.VIEW");
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openIntent.setAction(Intent.ACTION_VIEW);
        openIntent.setDataAndType(Uri.parse("file://" + apkFile.getAbsolutePath()), "application/vnd.android.package-archive");
        App.getContext().startActivity(openIntent);
    }

    /**
     * Returns true only if the archive parses, has this app's package name, and has the same set
     * of signers as the installed app, whose set must not be empty. Both sides become HashSets, so
     * order and duplicates do not matter. Any exception counts as false.
     */
    private boolean isApkSignedLikeApp() {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && installed.signatures.length > 0
                    && new HashSet<>(Arrays.asList(installed.signatures)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Background downloads fail silently, and only notification mode tells the handler.
     */
    private void sendErrorMessage(boolean background) {
        if (!background) {
            Message msg = handler.obtainMessage(msgError, App.getContext().getString(R.string.update_app_error));
            handler.sendMessage(msg);
        }
    }

    /**
     * Returns the update_app folder under the cache directory and creates it if it is missing. A
     * failed mkdirs is ignored here, so the problem only shows up when a later file write fails.
     */
    private static File getDownloadDir() {
        File cache = FileUtils.getCacheDir(App.getContext(), true);
        File download = new File(cache, "update_app");
        if (!download.exists()) {
            //noinspection ResultOfMethodCallIgnored
            download.mkdirs();
        }
        return download;
    }
}
