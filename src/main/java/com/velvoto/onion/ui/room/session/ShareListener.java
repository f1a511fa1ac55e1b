/*
 * Single-method hook that ShareImageCallback calls just before it shares.
 */
package com.velvoto.onion.ui.room.session;

public interface ShareListener {
    void start();
}
