/*
 * Stand-in for Agora's io.agora.rtc.RtcEngine (the Agora SDK is not served): only the renderer view
 * factory, which gives a plain SurfaceView.
 */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

public abstract class RtcEngine {
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }
}
