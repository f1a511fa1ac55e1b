/*
 * Forwards a click to JoinRoomView's joinListener. The listener is read at click time, so it may
 * be set or replaced after attaching, and when it is null the click does nothing.
 */
package com.velvoto.onion.view.widget;

import android.view.View;

final class JoinRoomClickListener implements View.OnClickListener {
    private final JoinRoomView joinRoomView;

    JoinRoomClickListener(JoinRoomView joinRoomView) {
        this.joinRoomView = joinRoomView;
    }

    @Override
    public void onClick(View v) {
        if (joinRoomView.joinListener != null) {
            joinRoomView.joinListener.onJoinClicked();
        }
    }
}
