/*
 * Connect button that always shows the invite look. init inflates the shared status layout and
 * sets the invite text, white text color and pressed invite background. The four show methods
 * leave it unchanged, so ConnectStatusPresenter.bind only toggles its visibility. setEnabled and
 * setVisibility are satisfied by the methods inherited from View.
 */
package com.velvoto.onion.view.widget.connect;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvoto.onion.R;

/**
 * 固定显示邀请样式的连接按钮
 */
public class ConnectDirectButton extends FrameLayout implements ConnectButtonView {
    public ConnectStatusPresenter presenter;
    private TextView textView;

    public ConnectDirectButton(Context context) {
        super(context);
        init(context);
    }

    public ConnectDirectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConnectDirectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * FrameLayout's four-argument constructor exists only from Lollipop, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ConnectDirectButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.widget_connect_status_button, this);
        textView = (TextView) view.findViewById(R.id.text_view);
        textView.setText(R.string.connect_status_invite);
        textView.setTextColor(getContext().getResources().getColor(R.color.white));
        textView.setBackgroundResource(R.drawable.bg_connect_status_invite_pressed);

        // The layout editor skips the presenter, whose constructor reads the current user from
        // Session.
        if (!isInEditMode()) {
            presenter = new ConnectStatusPresenter(this);
        }
    }

    @Override
    public void showInvite() {

    }

    @Override
    public void showWatching() {

    }

    @Override
    public void showBroadcasting() {

    }

    @Override
    public void showWaiting() {

    }
}
