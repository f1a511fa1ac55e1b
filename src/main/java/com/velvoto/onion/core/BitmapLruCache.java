package com.velvoto.onion.core;

import android.graphics.Bitmap;

/**
 * The size of each entry is its bitmap's byte count, so maxSize is in bytes.
 */
public final class BitmapLruCache extends android.support.v4.f.g {
    @Override
    protected final int b(Object bitmap) {
        return ((Bitmap) bitmap).getByteCount();
    }

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }
}
