/*
 * Adds no behaviour of its own: each constructor passes straight through, so visibility, text and
 * click handling are exactly FollowButton's.
 */
package com.velvoto.onion.view.widget.follow;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 用户详情页和用户卡片上的关注按钮
 */
public class ProfileFollowButton extends FollowButton {
    public ProfileFollowButton(Context context) {
        super(context);
    }

    public ProfileFollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileFollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
