/*
 * Profile-page connect button whose look never changes with state. init and all four show methods
 * set the same background, so ConnectStatusPresenter.bind in effect only shows or hides it. The
 * inflated layout supplies the content, and setEnabled and setVisibility come from View.
 */
package com.velvoto.onion.view.widget.connect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velvoto.onion.R;

/**
 * 用户详情页的连接按钮，各状态背景相同
 */
public class ProfileConnectActionButton extends FrameLayout implements ConnectButtonView {
    /**
     * Created only outside the layout editor, because its constructor reads the current user from
     * Session; null in edit mode.
     */
    public ConnectStatusPresenter presenter;

    public ProfileConnectActionButton(Context context) {
        super(context);
        init(context);
    }

    public ProfileConnectActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProfileConnectActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Calls FrameLayout's four-argument constructor, which exists from API 21.
     */
    public ProfileConnectActionButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.widget_connect_profile_button, this);

        setBackgroundResource(R.drawable.bg_button_connect_online_18);

        if (!isInEditMode()) {
            presenter = new ConnectStatusPresenter(this);
        }
    }

    @Override
    public void showInvite() {
        setBackgroundResource(R.drawable.bg_button_connect_online_18);
    }

    @Override
    public void showWatching() {
        // 无变化
        setBackgroundResource(R.drawable.bg_button_connect_online_18);
    }

    @Override
    public void showBroadcasting() {
        setBackgroundResource(R.drawable.bg_button_connect_online_18);
    }

    @Override
    public void showWaiting() {
        setBackgroundResource(R.drawable.bg_button_connect_online_18);
    }
}
