/*
 * Shows the home screen's notification marker when the unread-status reply reports new items and
 * hides it otherwise; error results change nothing.
 */
package com.velvoto.onion.ui.home;

import android.view.View;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.model.UnreadStatus;

final class HomeNewsCallback extends BeanApiCallback<UnreadStatus> {
    final HomeActivity activity;

    HomeNewsCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UnreadStatus bean) {
        // While the marker view is null there is nothing to update, so the reply is dropped.
        if (activity.notificationTipView != null) {
            activity.notificationTipView.setVisibility(bean.isHasnew() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResult(ApiResult e) {

    }

    @Override
    public Class<UnreadStatus> getBeanClass() {
        return UnreadStatus.class;
    }
}
