/*
 * Runs once after the splash delay. It opens home or landing by login state, launches the ad after
 * it when the image was cached, then closes the splash screen.
 */
package com.velvoto.onion.ui.landing;

import com.velvoto.onion.core.Session;
import com.velvoto.onion.ui.home.HomeActivity;

final class NavigateRunnable implements Runnable {
    final SplashActivity activity;

    NavigateRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (Session.getInstance().isLoggedIn()) {
            HomeActivity.start(activity);
        } else {
            LandingActivity.start(activity);
        }

        if (activity.imageCached) {
            LaunchAdActivity.start(activity);
        }

        activity.finish();
    }
}
