/*
 * Stand-in for Agora's io.agora.rtc.video.VideoCanvas (the Agora SDK is not served): a view and
 * the uid whose video it shows.
 */
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public View view;
    public int uid;

    public VideoCanvas(View view) {
        this.view = view;
    }
}
