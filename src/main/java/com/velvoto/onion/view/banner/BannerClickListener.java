/*
 * Click handler bound to one Banner: a tap posts the banner's action string on the app event bus
 * as an ActionEvent, and whatever handles that event opens it.
 */
package com.velvoto.onion.view.banner;

import android.text.TextUtils;
import android.view.View;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.ActionEvent;
import com.velvoto.onion.model.Banner;

final class BannerClickListener implements View.OnClickListener {
    private final Banner banner;

    BannerClickListener(Banner banner) {
        this.banner = banner;
    }

    @Override
    public final void onClick(View v) {
        // A banner without an action only shows its image.
        if (!TextUtils.isEmpty(banner.getAction())) {
            EventBus.getBus().post(new ActionEvent(banner.getAction()));
        }
    }
}
