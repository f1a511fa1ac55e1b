/*
 * The callback a host activity implements to learn that a notification list load has succeeded.
 */
package com.velvoto.onion.ui.notify;

public interface LoadCallback {
    void onListLoaded();
}
