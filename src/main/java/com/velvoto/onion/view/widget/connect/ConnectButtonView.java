/*
 * Display operations that ConnectStatusPresenter drives: four state styles plus enabled and
 * visibility.
 */
package com.velvoto.onion.view.widget.connect;

public interface ConnectButtonView {
    void showInvite();

    void showWatching();

    void showBroadcasting();

    void showWaiting();

    void setEnabled(boolean enabled);

    void setVisibility(int visibility);
}
