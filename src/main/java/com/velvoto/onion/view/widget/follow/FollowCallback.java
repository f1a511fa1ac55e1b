/*
 * Completes one follow or unfollow request for a given button and XUser, with the direction fixed
 * when the request was sent. The XUser is changed in place, so every holder of the same object
 * sees the new state.
 */
package com.velvoto.onion.view.widget.follow;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.model.XUser;
import com.velvoto.onion.util.ToastUtils;

/**
 * On success the XUser takes the new follow state and follower count and the button shows it;
 * an error shows the server's message.
 */
final class FollowCallback extends BeanApiCallback<String> {
    private final FollowButton button;
    private final XUser xUser;
    private final boolean follow;

    FollowCallback(FollowButton button, XUser xUser, boolean follow) {
        this.button = button;
        this.xUser = xUser;
        this.follow = follow;
    }

    @Override
    public final void onSuccess(String s) {
        xUser.setIs_following(follow);
        // The count is adjusted locally rather than fetched again; Math.max keeps an unfollow from
        // a count of 0 from showing -1.
        xUser.setFollower_count(Math.max(0, xUser.getFollower_count() + (follow ? 1 : -1)));
        button.setFollowState(xUser);
    }

    @Override
    public final Class<String> getBeanClass() {
        return String.class;
    }

    @Override
    public final void onResult(ApiResult e) {
        // On an error only a toast appears, and the XUser and button keep their old state.
        ToastUtils.showToast(e.getMsg(), 0, 0);
    }
}
