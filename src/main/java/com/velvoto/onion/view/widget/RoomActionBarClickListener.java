/*
 * One callback per room action bar button: like, gift, share and chat.
 */
package com.velvoto.onion.view.widget;

public interface RoomActionBarClickListener {
    void onLikeClick();

    void onGiftClick();

    void onShareClick();

    void onChatClick();
}
