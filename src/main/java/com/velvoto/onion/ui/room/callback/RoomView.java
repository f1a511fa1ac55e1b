package com.velvoto.onion.ui.room.callback;

/**
 * Display contract for loading, messages, int-coded errors and the title.
 */
public interface RoomView {
    void showLoading();

    void showMessage(String msg);

    void showError(int type);

    void hideLoading();

    void showTitle(String title);
}
