/*
 * Handles GiftView's messages: what 2 starts the view's animation set, and every other what is
 * ignored.
 */
package com.velvoto.onion.view.widget;

import android.os.Handler;
import android.os.Message;

final class GiftViewHandlerCallback implements Handler.Callback {
    private final GiftView giftView;

    GiftViewHandlerCallback(GiftView giftView) {
        this.giftView = giftView;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 2:
                giftView.startAnimation(giftView.animationSet);
                break;
            default:
                break;
        }
        // Returning true marks every message as handled, so the Handler's own handleMessage never
        // runs.
        return true;
    }
}
