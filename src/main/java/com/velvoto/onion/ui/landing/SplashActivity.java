/*
 * Splash screen that decides within a fixed 1500 ms window where the app goes next. It starts an
 * asynchronous disk-cache check for the launch ad image and schedules NavigateRunnable to read
 * imageCached when the delay ends. It also starts time sync and a fetch of the service constants.
 * Whether the ad is shown therefore depends on the cache check finishing before the delay.
 */
package com.velvoto.onion.ui.landing;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.model.LaunchAd;
import com.velvoto.onion.service.ConfigService;
import com.velvoto.onion.service.TimeService;
import com.velvoto.onion.util.AppUtils;
import com.velvoto.onion.view.splash.SplashDrawable;


public class SplashActivity extends AppCompatActivity {
    private Handler handler = new Handler();
    /**
     * Package-private so NavigateRunnable can read it when the delay expires.
     */
    boolean imageCached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Loading the class here forces its static initialization to run on the main thread,
            // if it has not run yet.
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);

        if (AppUtils.isTranslucentStatus()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_splash);
        findViewById(R.id.root_layout).setBackgroundDrawable(new SplashDrawable(getApplicationContext()));

        // Defaults to no ad; the cache check listener sets this when the ad image is in the disk
        // cache.
        imageCached = false;

        LaunchAd launchAd = ImageUrls.getServiceConstant().getLaunch_ad();
        if (launchAd != null) {
            String imageUrl = launchAd.getImg_url();
            // No URL means no cache check, so imageCached stays false and no ad follows.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImagePipeline imagePipeline = ImagePipelineFactory.getInstance().getImagePipeline();
                DataSource<Boolean> result = imagePipeline.isInDiskCache(Uri.parse(imageUrl));
                // The listener runs on the main thread. Only a result arriving within the 1500 ms
                // delay changes whether the ad is shown.
                result.subscribe(new DiskCacheCheckListener(this), UiThreadImmediateExecutorService.getInstance());
            }
        }

        handler.postDelayed(new NavigateRunnable(this), 1500);

        TimeService.startSync();
        ConfigService.startAction(ConfigService.ACTION_FETCH_CONSTANT);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending navigation, so a splash destroyed early does not start home or
        // landing afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
