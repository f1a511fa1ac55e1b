/*
 * Builds a new two-stop, top-to-bottom GradientDrawable on every call, so each view gets its own
 * instance whose bounds and state no other view shares.
 */
package com.velvoto.onion.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds that keep light text readable over pictures.
 */
public final class ShadowDrawables {
    private ShadowDrawables() {
    }

    /**
     * Clear at the top, darkening to half-black at the bottom.
     */
    public static Drawable getShadowDrawable() {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, 0x80000000});
    }
}
