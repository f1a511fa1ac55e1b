package com.velvoto.onion.view.widget;

public interface StatusListener {
    void onEnter();

    void onExit();

    void onPause();

    void onResume();
}
