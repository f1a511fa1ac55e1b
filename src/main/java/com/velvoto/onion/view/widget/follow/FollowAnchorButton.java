/*
 * Adds one rule to FollowButton: once the XUser is followed, the button is hidden, although the
 * base call has just made it visible. After an unfollow, the base call shows it again.
 */
package com.velvoto.onion.view.widget.follow;

import android.content.Context;
import android.util.AttributeSet;

import com.velvoto.onion.model.XUser;

/**
 * 房间里主播名旁的关注按钮，已关注时隐藏
 */
public class FollowAnchorButton extends FollowButton {
    public FollowAnchorButton(Context context) {
        super(context);
    }

    public FollowAnchorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowAnchorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setFollowState(XUser xUser) {
        super.setFollowState(xUser);
        if (xUser != null && xUser.is_following()) {
            setVisibility(GONE);
        }
    }
}
