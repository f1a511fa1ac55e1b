/*
 * Puts the wallet's diamond count into the profile screen's diamond counter when the wallet
 * request succeeds; error results are ignored.
 */
package com.velvoto.onion.ui.home;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.model.Wallet;

final class DiamondCountCallback extends BeanApiCallback<Wallet> {
    final ProfileFragment fragment;

    DiamondCountCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Wallet bean) {
        // This field is null until the fragment's onViewCreated sets it, so a reply that arrives
        // earlier is dropped.
        if (fragment.diamondCountView != null) {
            fragment.diamondCountView.setText(String.valueOf(bean.getDiamond_count()));
        }
    }

    @Override
    public void onResult(ApiResult e) {
    }

    @Override
    public Class<Wallet> getBeanClass() {
        return Wallet.class;
    }
}
