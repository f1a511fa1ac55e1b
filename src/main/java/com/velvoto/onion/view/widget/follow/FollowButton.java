/*
 * A TextView styled as a follow toggle that shows one XUser's follow state and hands taps to a
 * FollowPresenter. The presenter calls the API, and its FollowCallback calls setFollowState again
 * with the updated XUser. The button keeps no XUser of its own, so callers pass the same one to
 * setFollowState and toggleFollow.
 */
package com.velvoto.onion.view.widget.follow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.velvoto.onion.R;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.model.XUser;
import com.velvoto.onion.util.StringUtils;

/**
 * 关注按钮：显示对某用户的关注状态，点击时关注或取消关注
 */
public class FollowButton extends TextView {
    /**
     * Built outside edit mode; row listeners hand their taps to it.
     */
    public FollowPresenter presenter;

    public FollowButton(Context context) {
        super(context);
        init();
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        // 64 dp in pixels at the screen's density, for example 128 px at density 2.
        setMinWidth((int) (64 * getResources().getDisplayMetrics().density));
        setBackgroundResource(R.drawable.bg_follow_button);
        //noinspection deprecation
        setTextColor(getResources().getColorStateList(R.color.selector_follow_button_text));
        setText(R.string.follow_button_follow);
        // In edit mode presenter stays null, so toggleFollow must not be reached there.
        if (!isInEditMode()) {
            presenter = new FollowPresenter(this);
        }
    }

    /**
     * Hidden for a null XUser (not loaded yet) and for the current user's own XUser.
     */
    public void setFollowState(XUser xUser) {
        if (xUser == null || StringUtils.equals(xUser.getUuid(), Session.getInstance().getCurrentUserUuid())) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // The selected state picks the matching colour from the text colour selector, so label
            // and colour change together.
            setSelected(xUser.is_following());
            setText(xUser.is_following() ? R.string.follow_button_following : R.string.follow_button_follow);
        }
    }

    public void toggleFollow(XUser xUser) {
        presenter.onFollowClick(xUser);
    }
}
