/*
 * Handles the photo editor menu for one tapped photo: item 0 deletes it by sending the wall's uuid
 * list without that position to the server. The list is copied into a new ArrayList first, so the
 * view's own list is not modified here.
 */
package com.velvoto.onion.ui.profile2;

import android.content.DialogInterface;

import com.velvoto.onion.api.ProfileLoader;
import com.velvoto.onion.bus.event.PhotoClickEvent;

import java.util.ArrayList;
import java.util.List;

final class PhotoRemoveListener implements DialogInterface.OnClickListener {
    final ProfileSettingFragment fragment;
    final PhotoClickEvent event;
    PhotoRemoveListener(ProfileSettingFragment fragment, PhotoClickEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Other item indexes do nothing.
        switch (which) {
            case 0: // delete photo
                List<String> uuidList = new ArrayList<>();
                uuidList.addAll(fragment.photoWallView.getPhotoList());
                // position is an int, so this removes by position, e.g. position 1 drops the second
                // uuid.
                uuidList.remove(event.position);
                ProfileLoader.updatePhotoList(uuidList, fragment.profileUpdateCallback);
                break;
        }
    }
}
