/*
 * Connect button whose text, text color and background follow the target user's state. Each of the
 * four show methods sets all three from resources for its state. init calls showInvite, so the
 * button starts in the invite look before any bind. Callers reach ConnectStatusPresenter through
 * the public presenter field, whose bind picks the state.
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
 * 按连接状态切换文字、颜色和背景的按钮
 */
public class ConnectStatusButton extends FrameLayout implements ConnectButtonView {
    /**
     * Null in the layout editor; otherwise created during construction with this view as its
     * target.
     */
    public ConnectStatusPresenter presenter;
    private TextView textView;

    public ConnectStatusButton(Context context) {
        super(context);
        init(context);
    }

    public ConnectStatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConnectStatusButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument FrameLayout constructor needs API 21, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ConnectStatusButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout and returns this, so the lookup below
        // searches the new child.
        View view = inflate(context, R.layout.widget_connect_status_button, this);
        textView = (TextView) view.findViewById(R.id.text_view);

        // Must follow the textView lookup, since every show method writes to it.
        showInvite();

        if (!isInEditMode()) {
            presenter = new ConnectStatusPresenter(this);
        }
    }

    @Override
    public void showInvite() {
        textView.setText(R.string.connect_status_invite);
        //noinspection deprecation
        textView.setTextColor(getContext().getResources().getColorStateList(R.color.selector_connect_status_invite));
        textView.setBackgroundResource(R.drawable.bg_connect_status_invite);
    }

    @Override
    public void showWatching() {
        textView.setText(R.string.connect_status_watching);
        //noinspection deprecation
        textView.setTextColor(getContext().getResources().getColorStateList(R.color.selector_connect_status_watching));
        textView.setBackgroundResource(R.drawable.bg_connect_status_watching);
    }

    @Override
    public void showBroadcasting() {
        textView.setText(R.string.connect_status_broadcasting);
        //noinspection deprecation
        textView.setTextColor(getContext().getResources().getColorStateList(R.color.selector_connect_status_broadcasting));
        textView.setBackgroundResource(R.drawable.bg_connect_status_broadcasting);
    }

    @Override
    public void showWaiting() {
        textView.setText(R.string.connect_status_waiting);
        //noinspection deprecation
        textView.setTextColor(getContext().getResources().getColorStateList(R.color.selector_connect_status_waiting));
        textView.setBackgroundResource(R.drawable.bg_connect_status_waiting);
    }
}
