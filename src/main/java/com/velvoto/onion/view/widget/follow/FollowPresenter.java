/*
 * Turns a follow-button tap into an asynchronous POST with the user's uuid and hands the reply to
 * a FollowCallback bound to the same button.
 */
package com.velvoto.onion.view.widget.follow;

import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.model.XUser;

import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

/**
 * 关注或取消关注，成功后更新按钮
 */
public final class FollowPresenter {
    private final FollowButton button;

    public FollowPresenter(FollowButton button) {
        this.button = button;
    }

    /**
     * Follows a user not followed yet and unfollows a followed one. A null XUser (not loaded
     * yet) is ignored.
     */
    public final void onFollowClick(XUser xUser) {
        if (xUser != null) {
            // The direction comes from the state at tap time. The XUser only changes once the
            // server answers, so until then every tap sends the same direction.
            boolean follow = !xUser.is_following();
            RequestParams params = new RequestParams();
            params.addStringParam("user_uuid", xUser.getUuid());
            HttpClient.postAsyncWithParams(ApiUrls.getUrl(follow ? "v1/user/follow" : "v1/user/unfollow"), params,
                    new FollowCallback(button, xUser, follow));
        }
    }
}
