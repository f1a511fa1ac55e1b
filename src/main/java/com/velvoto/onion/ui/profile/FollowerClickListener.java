/*
 * Turns a tap on the follower count into a FollowListEvent carrying the user's uuid and type 1;
 * ProfileFragment.showFollowEvent passes both to FollowListFragment.startFollowList.
 */
package com.velvoto.onion.ui.profile;

import android.view.View;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.FollowListEvent;
import com.velvoto.onion.model.User;

final class FollowerClickListener implements View.OnClickListener {
    final ProfileHeaderHolder header;
    final User user;

    FollowerClickListener(ProfileHeaderHolder holder, User user) {
        header = holder;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        EventBus.getBus().post(new FollowListEvent(user.getUuid(), 1));
    }
}
