/*
 * Handles the response to ConfigService's constants fetch. The parsed AppConfig is stored through
 * ImageUrls. When the config carries a launch ad with an image url, that image is prefetched into
 * Fresco's disk cache, so a later load can come from disk.
 */
package com.velvoto.onion.service;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.model.AppConfig;
import com.velvoto.onion.model.LaunchAd;

final class FetchConstantCallback extends BeanApiCallback<AppConfig> {
    final ConfigService configService;

    FetchConstantCallback(ConfigService configService) {
        this.configService = configService;
    }

    @Override
    public final Class<AppConfig> getBeanClass() {
        return AppConfig.class;
    }

    @Override
    public final void onSuccess(AppConfig result) {
        ImageUrls.setServiceConstant(result);

        LaunchAd launchAd = ImageUrls.getServiceConstant().getLaunch_ad();
        // No ad, or an ad with an empty image url, skips the prefetch. The prefetch runs at MEDIUM
        // priority and passes a null caller context.
        if (launchAd != null && !TextUtils.isEmpty(launchAd.getImg_url())) {
            // prefetch the launch ad image
            ImagePipelineFactory.getInstance().getImagePipeline().prefetchToDiskCache(ImageRequestBuilder.newBuilderWithSource(Uri.parse(launchAd.getImg_url())).build(), null, Priority.MEDIUM);
        }
    }

    @Override
    public final void onResult(ApiResult exception) {
    }
}
