/*
 * An LRU cache of bitmaps whose capacity is counted in bytes, since each entry weighs its bitmap's
 * byte count.
 */
package com.velvoto.onion.core;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public final class BitmapLruCache extends LruCache<String, Bitmap> {
    @Override
    protected final int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }
}
