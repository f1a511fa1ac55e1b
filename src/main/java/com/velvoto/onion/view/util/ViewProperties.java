/*
 * Exposes the layout-param height as an animatable Property, so ObjectAnimator can grow or shrink
 * a view.
 */
package com.velvoto.onion.view.util;

import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

/**
 * View properties for ObjectAnimator that the framework lacks.
 */
public final class ViewProperties {
    /**
     * The layout height in pixels.
     */
    public static final Property<View, Integer> HEIGHT = new Property<View, Integer>(Integer.class, "height") {
        @Override
        public Integer get(View view) {
            // Returns the requested height, which may be the negative MATCH_PARENT or WRAP_CONTENT
            // constant rather than a measured size.
            return view.getLayoutParams().height;
        }

        @Override
        public void set(View view, Integer value) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = value;
            // setLayoutParams requests the new layout that makes the height take effect; changing
            // params.height alone does not.
            view.setLayoutParams(params);
        }
    };

    private ViewProperties() {
    }
}
