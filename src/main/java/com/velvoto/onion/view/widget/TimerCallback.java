/*
 * Receives one millisecond value per tick from a TimerHandler subclass.
 */
package com.velvoto.onion.view.widget;

interface TimerCallback {
    void onTick(long millis);
}
