/*
 * Handles the response of a request that returns a Wallet. A success posts the wallet's diamond
 * count on the event bus, and onResult forwards the result's code and message as an
 * IndexedTextEvent.
 */
package com.velvoto.onion.service;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.model.Wallet;
import com.velvoto.onion.ui.room.event.IndexedTextEvent;
import com.velvoto.onion.ui.room.event.DiamondCountEvent;

final class GiftSendCallback extends BeanApiCallback<Wallet> {
    final GiftSendService service;

    GiftSendCallback(GiftSendService service) {
        this.service = service;
    }

    @Override
    public final Class<Wallet> getBeanClass() {
        return Wallet.class;
    }

    @Override
    public final void onSuccess(Wallet model) {
        // Only the diamond count is forwarded, and model must be non-null here.
        EventBus.getBus().post(new DiamondCountEvent(model.getDiamond_count()));
    }

    @Override
    public final void onResult(ApiResult result) {
        EventBus.getBus().post(new IndexedTextEvent(result.getCode(), result.getMsg()));
    }
}
