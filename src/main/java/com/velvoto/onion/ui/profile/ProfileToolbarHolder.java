/*
 * Wraps the profile toolbar view. The constructor reads the sizes and colour that
 * ProfileScrollListener uses, routes back to the activity and offsets the info layout; bindUser
 * later fills the title.
 */
package com.velvoto.onion.ui.profile;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velvoto.onion.R;
import com.velvoto.onion.model.User;

/**
 * The bar over the top of the profile: back button and user name. ProfileScrollListener shrinks it
 * from backgroundHeight to the bar height (toolbarHeight) and fades its color in.
 */
final class ProfileToolbarHolder {
    final View rootView;
    final View infoLayout;
    private final TextView titleView;
    final int backgroundHeight;
    final int toolbarHeight;
    final int scrollDistance;
    final int primaryColor;

    ProfileToolbarHolder(final Activity activity, View toolbar) {
        rootView = toolbar;
        infoLayout = toolbar.findViewById(R.id.info_layout);
        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);

        // These are pixel values from dimension resources, so the height math works in pixels at
        // any density.
        backgroundHeight = activity.getResources().getDimensionPixelSize(R.dimen.profile_header_background_height);
        // With a 200 px background and a 56 px bar, scrollDistance comes to 144 px.
        toolbarHeight = activity.getResources().getDimensionPixelSize(R.dimen.profile_toolbar_height);
        // The height reaches toolbarHeight exactly at scrollDistance.
        scrollDistance = backgroundHeight - toolbarHeight;
        primaryColor = activity.getResources().getColor(R.color.colorPrimary);

        toolbar.findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the activity's onBackPressed, so any back handling the
                // activity has still applies.
                activity.onBackPressed();
            }
        });
        // Before any scroll the bar sits one bar height down, as ProfileScrollListener places it.
        infoLayout.setTranslationY(toolbarHeight);
    }

    /**
     * A null user leaves the title as it was.
     */
    void bindUser(User user) {
        if (user != null) {
            titleView.setText(user.getName());
        }
    }
}
