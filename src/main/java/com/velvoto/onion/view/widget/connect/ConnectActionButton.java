/*
 * An ImageView that shows a connection status icon and turns a user action into bus events. A
 * ConnectActionHandler, built around this view, decides whether an action is allowed and binds
 * status. sendAction posts either a TopicEvent or a ConnectEvent. performAction hands the target
 * and info to the handler. The show methods swap the drawable for each status.
 */
package com.velvoto.onion.view.widget.connect;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velvoto.onion.R;
import com.velvoto.onion.model.ConnectInfo;
import com.velvoto.onion.model.ConnectingTarget;
import com.velvoto.onion.model.ConnectRequest;
import com.velvoto.onion.app.AppHolder;
import com.velvoto.onion.app.event.ConnectEvent;
import com.velvoto.onion.app.event.TopicEvent;

/**
 * 连接状态
 */
public class ConnectActionButton extends ImageView implements ConnectStatusView {
    /**
     * Created only outside the layout editor, so it is null in edit mode.
     */
    private ConnectActionHandler actionHandler;

    public ConnectActionButton(Context context) {
        super(context);
        initView();
    }

    public ConnectActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ConnectActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ConnectActionButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * All four constructors share this setup, which starts every button on the centered, unscaled
     * online icon.
     */
    private void initView() {
        setScaleType(ScaleType.CENTER);
        setImageResource(R.drawable.ic_connect_status_online_selector);

        if (!isInEditMode()) {
            actionHandler = new ConnectActionHandler(this);
        }
    }

    /**
     * 有正在观看或直播的topic时打开该topic，否则发起连接
     */
    public final void sendAction(ConnectingTarget connectingTarget, ConnectInfo connectInfo) {
        // Nothing is posted unless the handler approves this target and info pair.
        boolean isValid = actionHandler.isActionAllowed(connectingTarget, connectInfo);
        if (isValid) {
            // 相关的topic
            if (!TextUtils.isEmpty(connectInfo.getWatching_topic_uuid())) {
                String topicUuid = connectInfo.getWatching_topic_uuid();
                AppHolder.getBus().post(new TopicEvent(topicUuid));
            } else if (!TextUtils.isEmpty(connectInfo.getBroadcasting_topic_uuid())) {
                String topicUuid = connectInfo.getBroadcasting_topic_uuid();
                AppHolder.getBus().post(new TopicEvent(topicUuid));
            } else {
                // Reached only when both topic UUIDs are null or empty, so a connection is
                // requested carrying both arguments.
                AppHolder.getBus().post(new ConnectEvent(new ConnectRequest(connectingTarget, connectInfo)));
            }
        }
    }

    public final void performAction(ConnectingTarget connectingTarget, ConnectInfo connectInfo) {
        // Only delegates to the handler; no bus event is posted here.
        actionHandler.bindStatus(connectingTarget, connectInfo);
    }

    @Override
    public final void showOnline() {
        setImageResource(R.drawable.ic_connect_status_online_selector);
    }

    @Override
    public final void showOffline() {
        // Unlike the online icon, this and the other status icons are plain drawables rather than
        // selectors.
        setImageResource(R.drawable.ic_connect_status_offline);
    }

    @Override
    public final void showWatching() {
        setImageResource(R.drawable.ic_connect_status_watching);
    }

    @Override
    public final void showBroadcasting() {
        setImageResource(R.drawable.ic_connect_status_broadcasting);
    }
}
