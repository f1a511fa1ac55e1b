/*
 * Holds the profile feed section's views: a TopicViewHolder that ProfileSessionCallback binds with
 * the user's current topic, and the status icon that ProfileUserCallback sets.
 */
package com.velvoto.onion.ui.profile;

import android.view.View;
import android.widget.ImageView;

import com.velvoto.onion.R;
import com.velvoto.onion.adapter2.TopicViewHolder;

public final class ProfileFeedViewHolder {
    final TopicViewHolder headerHolder;
    final ImageView statusImage;

    public ProfileFeedViewHolder(View feedLayout) {
        headerHolder = new TopicViewHolder(feedLayout);
        statusImage = (ImageView) feedLayout.findViewById(R.id.user_status_view);
    }
}
