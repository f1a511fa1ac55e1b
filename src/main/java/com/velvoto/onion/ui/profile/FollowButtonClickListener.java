/*
 * Forwards a tap on the header's follow button to toggleFollow with the XUser captured at bind
 * time, which is null when none had loaded.
 */
package com.velvoto.onion.ui.profile;

import android.view.View;

import com.velvoto.onion.model.XUser;

final class FollowButtonClickListener implements View.OnClickListener {
    final ProfileHeaderHolder header;
    final XUser userStatus;

    FollowButtonClickListener(ProfileHeaderHolder holder, XUser xuser) {
        header = holder;
        userStatus = xuser;
    }

    @Override
    public void onClick(View v) {
        header.followButton.toggleFollow(userStatus);
    }
}
