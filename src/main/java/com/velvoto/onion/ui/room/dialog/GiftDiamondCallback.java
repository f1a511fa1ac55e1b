/*
 * Puts the wallet's diamond count from ProfileLoader into GiftDialog's balance view.
 */
package com.velvoto.onion.ui.room.dialog;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.model.Wallet;

final class GiftDiamondCallback extends BeanApiCallback<Wallet> {
    final GiftDialog owner;

    GiftDiamondCallback(GiftDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Wallet wallet) {
        owner.showDiamondCount(wallet.getDiamond_count());
    }

    @Override
    public final Class<Wallet> getBeanClass() {
        return Wallet.class;
    }

    /**
     * Failures are ignored: no toast appears, and the balance view keeps the value it last showed.
     */
    @Override
    public final void onResult(ApiResult e) {

    }
}
