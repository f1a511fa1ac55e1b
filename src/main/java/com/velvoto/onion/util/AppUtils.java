/*
 * Stateless static helpers in a final class with a private constructor. Most take the context from
 * App.getContext() rather than from the caller. formatTimeAgo measures against ServerClock, and
 * loadBitmap goes through Fresco's image pipeline.
 */
package com.velvoto.onion.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.core.PreferenceStore;
import com.velvoto.onion.ui.home.HomeActivity;
import com.velvoto.onion.view.util.BitmapCallback;

import java.util.UUID;

/**
 * App-wide helpers: device id, system UI, formatting, clipboard, tasks and bitmap loading.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * A random id made on first use and kept in the preferences.
     */
    public static String getDeviceUuid() {
        // An empty stored value counts as missing and is replaced, so the id stays the same until
        // the device_uuid preference is cleared.
        String uuid = PreferenceStore.getInstance().getString("device_uuid", null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PreferenceStore.getInstance().putString("device_uuid", uuid);
        }
        return uuid;
    }

    /**
     * Full-screen immersive mode: status and navigation bars hidden until swiped in.
     */
    public static void hideSystemUi(Window window) {
        // The three LAYOUT flags lay content out as if the bars were hidden, so the layout doesn't
        // jump when they reappear; IMMERSIVE_STICKY shows them only briefly after a swipe.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * A translucent status bar is available from KitKat.
     */
    public static boolean isTranslucentStatus() {
        return isKitKatOrLater();
    }

    public static boolean isKitKatOrLater() {
        // KitKat is API 19.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isJellyBeanOrLater() {
        // Jelly Bean is API 16.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * 999 stays as is, 1000 and up become "1.2k", a million and up "1.2m".
     */
    public static String formatCount(long count) {
        // Negative counts also take this branch and print unchanged.
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 1000000) {
            // Rounds to one decimal, so 999999 prints as "1000.0k". String.format uses the default
            // locale, which may print a comma as the separator.
            return String.format("%.1fk", count / 1000f);
        }
        return String.format("%.1fm", count / 1000000f);
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour; negative values show as 00:00.
     */
    public static String formatDuration(long millis) {
        // Leftover milliseconds are dropped, so 65999 ms counts as 65 s.
        long seconds = Math.max(millis, 0) / 1000;
        if (seconds >= 3600) {
            // For example, 3725000 ms is 3725 s and prints as "1:02:05"; the hour is not padded.
            return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        // For example, 65000 ms prints as "01:05", and 59:59 is the largest value this line gives.
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A past time in milliseconds as "just now", minutes, hours or days ago (server time).
     */
    public static String formatTimeAgo(long time) {
        // A time ahead of the server clock gives negative minutes and therefore "just now".
        long minutes = (ServerClock.getCurrentTimeMillis() - time) / 60000;
        Context context = App.getContext();
        if (minutes < 1) {
            return context.getString(R.string.time_just_now);
        } else if (minutes < 60) {
            return context.getString(R.string.time_minutes_ago, minutes);
        } else if (minutes < 24 * 60) {
            // Whole hours, rounded down, so 150 minutes shows as 2 hours.
            return context.getString(R.string.time_hours_ago, minutes / 60);
        }
        // Whole days, rounded down, so 3000 minutes shows as 2 days.
        return context.getString(R.string.time_days_ago, minutes / (24 * 60));
    }

    public static void copyToClipboard(String text) {
        ClipboardManager manager = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces any current clip; the clip label is null.
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * The text shown when a component could not start for lack of a permission.
     */
    public static String getPermissionErrorMessage(String message) {
        return App.getContext().getString(R.string.permission_error_message, message);
    }

    /**
     * SafeVarargs silences the generic-array warning; the params are passed through unchanged.
     */
    @SafeVarargs
    public static <P> void executeAsyncTask(AsyncTask<P, ?, ?> task, P... params) {
        // THREAD_POOL_EXECUTOR lets tasks run in parallel instead of queueing behind each other as
        // plain execute() does.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * Decodes the image through Fresco and hands a copy of the bitmap to the callback on the main
     * thread, or null when it fails.
     */
    public static void loadBitmap(Uri uri, final BitmapCallback callback) {
        // Bound to the main looper so both outcomes reach the callback on the main thread,
        // whichever thread calls this.
        final Handler handler = new Handler(Looper.getMainLooper());
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(uri), null);
        // The subscriber runs on THREAD_POOL_EXECUTOR, so the copy below happens off the main
        // thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // Fresco releases its bitmap once onNewResultImpl returns, so it is copied first.
                // The immutable ARGB_8888 copy then belongs to the callback.
                final Bitmap copy = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmapReady(copy);
                    }
                });
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failure reaches the callback as a null bitmap, the same as a null
                        // result.
                        callback.onBitmapReady(null);
                    }
                });
            }
        }, AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * When the activity is the last one of its task, the home screen is opened under it first.
     */
    public static void openHomeIfRoot(Activity activity) {
        // isTaskRoot is true when this activity is the first one in its task.
        if (activity.isTaskRoot()) {
            HomeActivity.start(activity);
        }
    }
}
