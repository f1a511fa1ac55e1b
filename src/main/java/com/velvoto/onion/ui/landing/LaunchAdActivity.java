/*
 * Full-screen launch ad that closes itself after a countdown. onCreate reads the ad config, sizes
 * the countdown and loads the image from the disk cache only. onResume starts the timer; its ticks
 * update the skip label and its end finishes the activity. The image listener, the skip label and
 * an ad tap also call finish, which cancels the timer so it cannot fire afterwards.
 */
package com.velvoto.onion.ui.landing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.model.LaunchAd;
import com.velvoto.onion.ui.base.BaseActivity;
import com.velvoto.onion.ui.others.SchemeActivity;
import com.velvoto.onion.util.AppUtils;

public class LaunchAdActivity extends BaseActivity implements View.OnClickListener {
    private String action;
    private long duration;
    private TextView countdownView;
    private SkipCountDownTimer timer;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LaunchAdActivity.class);
        intent.putExtra(INTENT_ANIMATION_TYPE, 5);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppUtils.isTranslucentStatus()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_launch_ad);

        SimpleDraweeView imageView = (SimpleDraweeView) findViewById(R.id.image_view);
        imageView.setOnClickListener(this);

        countdownView = (TextView) findViewById(R.id.text_view);
        countdownView.setOnClickListener(this);

        LaunchAd launchAd = ImageUrls.getServiceConstant().getLaunch_ad();
        // With no ad configured there is nothing to show, so the activity closes before any image
        // or countdown setup.
        if (launchAd == null) {
            finish();
            return;
        }
        action = launchAd.getAction();
        countdownView.setVisibility(launchAd.isAllow_skip() ? View.VISIBLE : View.GONE);
        duration = launchAd.getDuration();

        // Duration is raised to at least 1000 ms and then padded by one second: 3000 becomes 4000
        // and 500 becomes 2000, so the first label shows 4 or 2.
        if (duration < 1000) {
            duration = 1000;
        }

        duration += 1000;

        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(launchAd.getImg_url()));
        // DISK_CACHE as the lowest permitted level keeps the pipeline from going to the network;
        // an image not already cached fails, and the listener then closes the activity.
        builder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE);
        ImageRequest imageRequest = builder.build();
        imageView.setController(Fresco.newDraweeControllerBuilder()
                .setControllerListener(new LaunchAdImageListener(this)).setImageRequest(imageRequest).build());

        updateCountdown(duration);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Created only on the first resume, so returning to the activity continues the running
        // countdown instead of restarting it.
        if (timer == null) {
            timer = new SkipCountDownTimer(this, duration, 1000);
            timer.start();
        }
    }

    @Override
    public void finish() {
        // Cancelling stops later ticks and keeps the timer's onFinish from calling finish again.
        if (timer != null) {
            timer.cancel();
        }
        super.finish();
    }

    void updateCountdown(long millisUntilFinished) {
        if (countdownView != null) {
            // Integer division truncates, so 3999 ms shows as 3 seconds.
            long second = millisUntilFinished / 1000;
            String countdown = String.format(App.getContext().getString(R.string.skip_countdown_format), second);
            countdownView.setText(countdown);
        }
    }

    /**
     * Empty body: back is ignored, so the ad leaves only through the timer, the skip label, an ad
     * tap or an image failure.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_view:
                // A tap with no action does nothing; with an action, the scheme is opened and the
                // case falls through to finish the ad.
                if (!TextUtils.isEmpty(action)) {
                    SchemeActivity.open(this, action);
                } else {
                    return;
                }
            case R.id.text_view:
                finish();
                break;
        }
    }
}
