/*
 * Runs one end-to-end start through AppDriver, in a fixed order. It launches the launcher
 * activity, runs services and screenshots the splash, then idles for 1500 before following it to
 * the landing screen. It then sets a QQ identity, clicks the QQ button and follows the landing
 * screen to the home screen. The driver is stopped in finally, so stop runs even when a step
 * throws.
 */
package com.velvoto.onion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.tauth.Tencent;
import com.velvoto.onion.ui.home.HomeActivity;
import com.velvoto.onion.ui.landing.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the backend stand-in on 127.0.0.1 (port -Dport, 0 for any), then the app launched
 * through the manifest's launcher intent, signed in with QQ through the stand-in, with a PNG of
 * each screen it reaches under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        // Integer.getInteger falls back to 0 when -Dport is absent or is not a decimal integer.
        AppDriver driver = new AppDriver(Integer.getInteger("port", 0));
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity splash = driver.start(launch);
            driver.runServices();
            driver.screenshot(splash);
            driver.idleFor(1500);
            Activity landing = driver.follow(splash, LandingActivity.class);
            driver.screenshot(landing);

            Tencent.setIdentity("start-example-openid", "start-example-token");
            landing.findViewById(R.id.qq_button).performClick();
            Activity home = driver.follow(landing, HomeActivity.class);
            driver.idleFor(1000);
            driver.screenshot(home);
            // Only the printed path follows -Dbuild.dir, which defaults to target.
            System.out.println("screens in " + new java.io.File(System.getProperty("build.dir", "target"), "screens").getAbsolutePath());
        } finally {
            driver.stop();
        }
    }
}
