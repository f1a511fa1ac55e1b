/*
 * Increments the static App.launchCount every time any activity is created, including when an
 * activity is re-created. All other lifecycle callbacks do nothing.
 */
package com.velvoto.onion;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts activity launches in App.launchCount.
 */
final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final App app;

    AppLifecycleCallbacks(App app) {
        this.app = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The platform calls this on the main thread, so the plain increment is not guarded.
        App.launchCount++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
