/*
 * Callback that JoinRoomClickListener invokes when the join view is clicked.
 */
package com.velvoto.onion.view.widget;

public interface JoinRoomListener {
    void onJoinClicked();
}
