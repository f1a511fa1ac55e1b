/*
 * Shows a horizontal row of round avatars for a list of users and hides itself when the list is
 * null or empty. setContributors reuses existing children by position. It creates new circular
 * SimpleDraweeViews only when the list is longer than the row and hides surplus children when the
 * list is shorter, so the row grows but never removes children.
 */
package com.velvoto.onion.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.onion.R;
import com.velvoto.onion.model.User;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.view.util.CollectionUtils;
import com.velvoto.onion.view.util.ViewUtils;

import java.util.List;

public class TopContributorView extends LinearLayout {

    /**
     * One drawable instance, set as the placeholder of every avatar this view creates.
     */
    private Drawable placeholderDrawable;
    private LinearLayout.LayoutParams itemLayoutParams;

    private int avatarSize;

    public TopContributorView(Context context) {
        super(context);
        init(context);
    }

    public TopContributorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopContributorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TopContributorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        placeholderDrawable = context.getResources().getDrawable(R.drawable.avatar_placeholder_24);
        int marginStart = ViewUtils.getDimensionPixelSize(context, R.dimen.mtrl_space_12);
        avatarSize = ViewUtils.getDimensionPixelSize(context, R.dimen.avatar_top_contributor_size);

        setOrientation(HORIZONTAL);

        // Makes square avatars with a left margin. This single params object is passed to every
        // child added.
        itemLayoutParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        itemLayoutParams.leftMargin = marginStart;
    }

    public final void setContributors(List<User> contributors) {
        int count = 0;
        if (!CollectionUtils.isEmpty(contributors)) {
            count = contributors.size();
        }

        // Hiding the whole view leaves the old children in place for reuse with the next non-empty
        // list.
        if (count <= 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            int childCount = getChildCount();
            // Walks the longer of the list and the row. For example, 3 users over 5 existing
            // children update and show children 0 to 2 and hide 3 and 4; 5 users over 3 children
            // update all 3 and append 2 new ones.
            int maxCount = Math.max(count, childCount);
            for (int index = 0; index < maxCount; index++) {
                User user = null;
                if (index < count) {
                    user = contributors.get(index);
                }

                View view = getChildAt(index);
                if (view == null) {
                    if (user != null) {
                        SimpleDraweeView draweeView = new SimpleDraweeView(getContext());

                        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
                        RoundingParams roundingParams = new RoundingParams();
                        roundingParams.setRoundAsCircle(true);
                        hierarchy.setRoundingParams(roundingParams);

                        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                        hierarchy.setPlaceholderImage(placeholderDrawable);

                        draweeView.setImageURI(ImageUrls.getImageUrl(user.getAvatar_uuid(), avatarSize));

                        addView(draweeView, itemLayoutParams);
                    }
                } else {
                    if (user == null) {
                        view.setVisibility(GONE);
                    } else {
                        view.setVisibility(VISIBLE);

                        // Every child is taken to be a SimpleDraweeView, which holds as long as
                        // children are added only by this method.
                        SimpleDraweeView draweeView = (SimpleDraweeView) view;
                        draweeView.setImageURI(ImageUrls.getImageUrl(user.getAvatar_uuid(), avatarSize));
                    }
                }
            }
        }
    }
}
