/*
 * Stand-in for Agora's io.agora.videoprp.AgoraYuvEnhancer (the Agora SDK is not served): the video
 * pre-processor, which here only keeps its settings.
 */
package io.agora.videoprp;

import android.content.Context;

public class AgoraYuvEnhancer {
    public boolean started;
    public float smoothness;
    public float lightening;

    public AgoraYuvEnhancer(Context context) {
    }

    public int StartPreProcess() {
        started = true;
        return 0;
    }

    public int StopPreProcess() {
        started = false;
        return 0;
    }

    public void SetSmoothnessFactor(float factor) {
        smoothness = factor;
    }

    public void SetLighteningFactor(float factor) {
        lightening = factor;
    }
}
