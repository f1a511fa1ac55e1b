/*
 * One-method callback that carries the result of a bitmap load.
 */
package com.velvoto.onion.view.util;

import android.graphics.Bitmap;

/**
 * Receives a loaded bitmap on the main thread; null when loading failed.
 */
public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
