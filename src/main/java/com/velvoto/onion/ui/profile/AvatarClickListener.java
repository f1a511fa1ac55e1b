/*
 * Handles a tap on the profile avatar by building two URLs for the user's avatar, one at screen
 * width and one at the header's avatarSize. It posts them on the event bus as a ShowAvatarEvent,
 * which ProfileFragment.showPhoto turns into a SinglePhotoFragment.
 */
package com.velvoto.onion.ui.profile;

import android.view.View;

import com.velvoto.onion.App;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.ShowAvatarEvent;
import com.velvoto.onion.model.User;

final class AvatarClickListener implements View.OnClickListener {
    final ProfileHeaderHolder header;
    final User user;

    AvatarClickListener(ProfileHeaderHolder holder, User user) {
        header = holder;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // 查看大图
        String bigAvatar = ImageUrls.getImageUrl(user.getAvatar_uuid(), App.getScreenWidth());
        String smallAvatar = ImageUrls.getImageUrl(user.getAvatar_uuid(), header.avatarSize);
        // A user with no avatar has no photo to show (SinglePhotoFragment needs a uri).
        if (bigAvatar == null) {
            return;
        }

        ShowAvatarEvent event = new ShowAvatarEvent(bigAvatar, smallAvatar);
        EventBus.getBus().post(event);
    }
}
