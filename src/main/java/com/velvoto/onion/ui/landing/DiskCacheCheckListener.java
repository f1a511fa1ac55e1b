/*
 * Receives the result of the asynchronous cache lookup started for SplashActivity and writes
 * whether the image is already cached into its imageCached field. A failed lookup leaves that
 * field untouched.
 */
package com.velvoto.onion.ui.landing;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

final class DiskCacheCheckListener extends BaseDataSubscriber<Boolean> {
    final SplashActivity activity;

    DiskCacheCheckListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onNewResultImpl(DataSource<Boolean> dataSource) {
        // Only a finished source carries the final answer; intermediate results are ignored.
        if (dataSource.isFinished()) {
            Boolean imageFromCache = dataSource.getResult();
            // A null result counts as not cached, so the ad is skipped.
            activity.imageCached = imageFromCache != null && imageFromCache;
        }
    }

    @Override
    protected final void onFailureImpl(DataSource<Boolean> dataSource) {

    }
}
