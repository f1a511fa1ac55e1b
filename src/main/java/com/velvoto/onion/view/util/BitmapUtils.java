/*
 * Turns any Drawable into a Bitmap, either by taking the one it holds or by rendering it into a
 * new ARGB_8888 bitmap.
 */
package com.velvoto.onion.view.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * The drawable's own bitmap, or the drawable drawn at its intrinsic size (1x1 at least).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The bitmap returned here is the drawable's own, not a copy, so changing or recycling it
        // affects the drawable too.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1; Math.max raises that to 1, so
        // createBitmap never gets a zero or negative size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable paints into its bounds, so they must be set before draw. They stay at the
        // bitmap size afterwards.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
