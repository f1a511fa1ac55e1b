/*
 * Runs one-time startup setup, but only in the process whose name equals the package name; any
 * other process returns early and gets none of it. onCreate stores the application context first.
 * It then installs the shared HTTP client with a persistent cookie jar and two header
 * interceptors, and configures Fresco with its own OkHttp client and a size-capped disk cache.
 * After that it registers push, starts the socket service and registers the lifecycle callbacks.
 * Static getters hand out the stored context, the push handler and lazily cached screen sizes.
 */
package com.velvoto.onion;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.velvoto.onion.receivers.PushMessageHandler;
import com.velvoto.onion.service.appsocket.AppSocketService;
import com.velvoto.onion.util.AppUtils;
import com.velvoto.onion.view.util.ViewUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import li.etc.http.HttpClient;
import li.etc.http.PersistentCookieJar;
import li.etc.header.HeaderInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

public class App extends Application {
    private static Context appContext;
    private static int screenWidth;
    private static int screenHeight;
    private static PushMessageHandler pushHandler;
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new AppLifecycleCallbacks(this);

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before anything else because getUserAgent and getDeviceImei, both called while
        // building the HTTP client, read the context through getContext.
        appContext = getApplicationContext();

        // count becomes 1 only if a running process has this pid and a name equal to the package
        // name; a process whose name adds a suffix, such as the package name plus :push, leaves it
        // at 0.
        int count = 0;
        int pid = android.os.Process.myPid();
        String processName = getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid && processName.equals(info.processName)) {
                count++;
                break;
            }
        }

        boolean isMainProcessRunning = count != 0;
        // Returning here skips everything below, so outside the main process HttpClient gets no
        // client, pushHandler stays null and no lifecycle callbacks are registered.
        if(!isMainProcessRunning) {
            return;
        }

        pushHandler = new PushMessageHandler();

        // Cookies are persisted through PersistentCookieJar, and both header interceptors are
        // added as network interceptors, so they run on each request that actually goes to the
        // network.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(PersistentCookieJar.getInstance(getApplicationContext()));
        builder.addNetworkInterceptor(new HeaderInterceptor("User-Agent", getUserAgent()));
        builder.addNetworkInterceptor(new HeaderInterceptor("X-Imei", getDeviceImei()));
        HttpClient.setClient(builder.build());

        Context context = this.getApplicationContext();
        CacheFileSupplier fileSupplier = new CacheFileSupplier(this);
        DiskCacheConfig.Builder diskCacheBuilder = DiskCacheConfig.newBuilder(getContext());
        diskCacheBuilder.setBaseDirectoryPathSupplier(fileSupplier);
        diskCacheBuilder.setBaseDirectoryName("image");
        // 41943040 bytes is 40 MiB as the normal cap, 10485760 is 10 MiB on low disk space and
        // 2097152 is 2 MiB on very low disk space.
        diskCacheBuilder.setMaxCacheSize(41943040L);
        diskCacheBuilder.setMaxCacheSizeOnLowDiskSpace(10485760L);
        diskCacheBuilder.setMaxCacheSizeOnVeryLowDiskSpace(2097152L);
        DiskCacheConfig diskCacheConfig = diskCacheBuilder.build();

        // A separate default client, so image downloads use neither the cookie jar nor the
        // User-Agent and X-Imei interceptors.
        OkHttpClient okClient = new OkHttpClient();
        ImagePipelineConfig.Builder pipelineBuilder = ImagePipelineConfig.newBuilder(context);
        pipelineBuilder.setNetworkFetcher(new OkHttpNetworkFetcher(okClient));
        pipelineBuilder.setMainDiskCacheConfig(diskCacheConfig);
        pipelineBuilder.experiment().setWebpSupportEnabled(true);
        // Java heap buffers and no native code, so images also decode on a plain JVM host.
        pipelineBuilder.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
        pipelineBuilder.experiment().setNativeCodeDisabled(true);
        Fresco.initialize(context, pipelineBuilder.build());
        MiPushClient.registerPush(getContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");

        AppSocketService.start();
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public static Context getContext() {
        return appContext;
    }

    public static PushMessageHandler getPushHandler() {
        return pushHandler;
    }

    /**
     * Measured on the first call and cached; a result of 0 or less is not treated as cached, so
     * the next call measures again. getScreenHeight works the same way.
     */
    public static int getScreenWidth() {
        if (screenWidth <= 0) {
            screenWidth = ViewUtils.getScreenWidth(appContext);
        }
        return screenWidth;
    }

    public static int getScreenHeight() {
        if (screenHeight <= 0) {
            screenHeight = ViewUtils.getScreenHeight(appContext);
        }
        return screenHeight;
    }

    static int launchCount = 0;

    /**
     * Rebuilt on every call. With SDK 28, release 9, model M1, 440 dpi and 1080x2160 pixels, the
     * part in parentheses reads Android 28/9 M1; 440dpi; 1080x2160; followed by the device UUID.
     */
    public static String getUserAgent() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int density = displayMetrics.densityDpi;
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        String display = String.format("%sdpi; %sx%s", density, width, height);
        String uuid = AppUtils.getDeviceUuid();
        String model = Build.MODEL;
        // A null or empty model becomes unknown, and toHumanReadableAscii keeps the value ASCII,
        // since OkHttp rejects other characters in header values.
        model = Util.toHumanReadableAscii(TextUtils.isEmpty(model) ? "unknown" : model);

        String system;

        try {
            system = String.format("%s/%s %s; %s; %s", Build.VERSION.SDK_INT, Build.VERSION.RELEASE, model, display, uuid);
        } catch (Exception exception) {
            exception.printStackTrace();
            system = "unknown";
        }

        return String.format("Onion %s.%s (Android %s)", "2.2.1", "wandoujia", system);
    }

    /**
     * Any exception from the lookup, such as a SecurityException when phone-state permission is
     * missing, is printed and turns into null.
     */
    private static String getDeviceImei() {
        String imei;

        try {
            imei = ((TelephonyManager) App.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            imei = null;
            e.printStackTrace();
        }

        return imei;
    }
}
