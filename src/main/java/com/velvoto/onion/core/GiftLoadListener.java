/*
 * Callback that receives the sprite images a gift load produced, possibly null.
 */
package com.velvoto.onion.core;

import li.etc.textureanimator.atlas.AtlasImage;

import java.util.List;

public interface GiftLoadListener {
    void onGiftsLoaded(List<AtlasImage> images);
}
