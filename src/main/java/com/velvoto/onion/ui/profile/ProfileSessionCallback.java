/*
 * Handles the session request started in ProfileFragment.onRefresh. The TopicState response's
 * topic decides whether the feed section is shown and bound to it. Errors appear as a toast, and
 * onFinish stops the fragment's refresh indicator after a delay.
 */
package com.velvoto.onion.ui.profile;

import android.view.View;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.model.session.TopicState;
import com.velvoto.onion.util.ToastUtils;

final class ProfileSessionCallback extends ModelApiCallback<TopicState> {
    final ProfileFragment profileFragment;

    ProfileSessionCallback(ProfileFragment fragment) {
        profileFragment = fragment;
    }

    @Override
    public final void onSuccess(TopicState bean) {
        if (bean.getTopic() == null) {
            profileFragment.feedLayout.setVisibility(View.GONE);
        } else {
            profileFragment.feedLayout.setVisibility(View.VISIBLE);
            profileFragment.feedHolder.headerHolder.bindTopic(bean);
        }
    }

    @Override
    public final TopicState createBean() {
        return new TopicState();
    }

    @Override
    public final void onResult(ApiResult exception) {
        ToastUtils.showToast(exception.getMsg(), 0, 0);
    }

    @Override
    public final void onFinish() {
        // Stops the indicator that onViewCreated or a pull turned on.
        profileFragment.refreshLayout.stopRefreshDelayed();
    }
}
