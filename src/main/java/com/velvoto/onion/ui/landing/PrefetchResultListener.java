package com.velvoto.onion.ui.landing;

import com.facebook.b.e;
import com.facebook.b.f;

final class PrefetchResultListener extends e<Boolean> {
    final SplashActivity activity;

    PrefetchResultListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void d(f<Boolean> dataSource) {
        if (dataSource.b()) {
            Boolean imageFromCache = dataSource.d();
            // A null result counts as not cached, so the ad is skipped.
            activity.imageCached = imageFromCache != null && imageFromCache;
        }
    }

    @Override
    protected final void e(f<Boolean> dataSource) {

    }
}
