/*
 * Shows the optional details block of a profile: haunt, zodiac with age, and hometown, each in its
 * own row. bind shows a row only when its text is non-empty and shows the whole block only when at
 * least one row was shown. A null XUser hides the block.
 */
package com.velvoto.onion.ui.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velvoto.onion.R;
import com.velvoto.onion.model.XUser;

public final class ProfileInfoHolder {
    private final View root;
    private final TextView zodiacView;
    private final TextView hometownView;
    private final TextView hauntView;
    private final View zodiacLayout;
    private final View hauntLayout;
    private final View hometownLayout;

    public ProfileInfoHolder(View root) {
        this.root = root;
        zodiacView = (TextView) root.findViewById(R.id.zodiac_view);
        hometownView = (TextView) root.findViewById(R.id.hometown_view);
        hauntView = (TextView) root.findViewById(R.id.haunt_view);

        zodiacLayout = root.findViewById(R.id.profile_zodiac_layout);
        hauntLayout = root.findViewById(R.id.profile_haunt_layout);
        hometownLayout = root.findViewById(R.id.profile_hometown_layout);
    }

    public final void bind(XUser userx) {
        if (userx == null) {
            // Returns before touching the rows, so their texts and visibility keep what the last
            // non-null bind set.
            root.setVisibility(View.GONE);
            return;
        }

        // Set by any visible row; when all three fields are empty, the root ends GONE even though
        // userx is non-null.
        boolean show = false;

        if (!TextUtils.isEmpty(userx.getHaunt())) {
            hauntView.setText(userx.getHaunt());
            hauntLayout.setVisibility(View.VISIBLE);
            show = true;
        } else {
            hauntLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(userx.getZodiac())) {
            // Rendered as zodiac, a slash and the age; zodiac Leo and age 25 give "Leo / 25", and
            // the age is appended whatever its value.
            zodiacView.setText(new StringBuilder()
                    .append(userx.getZodiac())
                    .append(" / ")
                    .append(userx.getAge())
            );
            zodiacLayout.setVisibility(View.VISIBLE);
            show = true;
        } else {
            zodiacLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(userx.getHometown())) {
            hometownView.setText(userx.getHometown());
            hometownLayout.setVisibility(View.VISIBLE);
            show = true;
        } else {
            hometownLayout.setVisibility(View.GONE);
        }

        root.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
