/*
 * Receives countdown progress: the remaining milliseconds on each tick, then a single finish call.
 */
package com.velvoto.onion.view.widget;

interface CountdownCallback {
    void onTick(long millis);

    void onFinish();
}
