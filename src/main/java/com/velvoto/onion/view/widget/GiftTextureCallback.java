/*
 * Replaces the textures of GiftView's texture view with a freshly loaded list of atlas images. Old
 * animators are cleared first, then each image is added in list order.
 */
package com.velvoto.onion.view.widget;

import java.util.List;

import com.velvoto.onion.core.GiftLoadListener;
import com.velvoto.onion.view.util.CollectionUtils;

import li.etc.textureanimator.atlas.AtlasImage;

final class GiftTextureCallback implements GiftLoadListener {
    private final GiftView giftView;

    GiftTextureCallback(GiftView giftView) {
        this.giftView = giftView;
    }

    @Override
    public void onGiftsLoaded(List<AtlasImage> images) {
        // With no texture view, the loaded images are dropped; a list that CollectionUtils.isEmpty
        // reports as empty leaves the view cleared.
        if (giftView.textureView != null) {
            giftView.textureView.clearAnimators();

            if (!CollectionUtils.isEmpty(images)) {
                for (AtlasImage image : images) {
                    giftView.addTexture(image);
                }
            }
        }
    }
}
