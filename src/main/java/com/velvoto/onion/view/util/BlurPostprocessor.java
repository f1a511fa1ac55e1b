/*
 * Reorders its arguments into Fresco's (radius, context, iterations) constructor and always passes
 * the application context.
 */
package com.velvoto.onion.view.util;

import com.facebook.imagepipeline.postprocessors.BlurPostProcessor;
import com.velvoto.onion.App;

/**
 * Fresco's blur postprocessor, given its iterations and radius.
 */
public class BlurPostprocessor extends BlurPostProcessor {
    public BlurPostprocessor(int iterations, int blurRadius) {
        super(blurRadius, App.getContext(), iterations);
    }
}
