/*
 * Posts a UuidListEvent on the event bus with the photo wall's list as read at run time, so a
 * delayed post carries the order after dragging.
 */
package com.velvoto.onion.view.widget;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.UuidListEvent;

final class PhotoWallRefreshRunnable implements Runnable {
    final PhotoWallTouchCallback callback;

    PhotoWallRefreshRunnable(PhotoWallTouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        EventBus.getBus().post(new UuidListEvent(callback.photoWallView.getPhotoList()));
    }
}
