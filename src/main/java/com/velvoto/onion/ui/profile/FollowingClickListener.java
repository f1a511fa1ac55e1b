/*
 * Posts a FollowListEvent with the user's uuid and type 0 when the following count is tapped;
 * ProfileFragment hands that type on to FollowListFragment.
 */
package com.velvoto.onion.ui.profile;

import android.view.View;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.FollowListEvent;
import com.velvoto.onion.model.User;

final class FollowingClickListener implements View.OnClickListener {
    final ProfileHeaderHolder header;
    final User user;

    FollowingClickListener(ProfileHeaderHolder holder, User user) {
        header = holder;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        EventBus.getBus().post(new FollowListEvent(user.getUuid(), 0));
    }
}
