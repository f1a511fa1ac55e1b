/*
 * Decides how a connect button looks and whether connecting is allowed. The current user is read
 * from Session once, in the constructor, so later changes to it are not seen here. bind shows or
 * hides the button and picks one state style. connect posts a ConnectUserEvent only when
 * isConnectable passes.
 */
package com.velvoto.onion.view.widget.connect;

import android.text.TextUtils;
import android.view.View;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.ConnectUserEvent;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.model.User;
import com.velvoto.onion.model.XUser;
import com.velvoto.onion.util.StringUtils;

/**
 * 根据目标用户的状态更新连接按钮
 */
public final class ConnectStatusPresenter {
    private final ConnectButtonView button;
    private final User currentUser;

    public ConnectStatusPresenter(ConnectButtonView button) {
        this.button = button;
        this.currentUser = Session.getInstance().getCurrentUser();
    }

    public final void bind(User user, XUser xUser) {
        // 当前用户、目标用户、用户状态为空，或目标用户为自己时，按钮隐藏
        if (currentUser == null || user == null || xUser == null || StringUtils.equals(user.getUuid(), currentUser.getUuid())) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);

            // The first non-empty uuid wins, in the order watching, broadcasting, waiting; a user
            // both watching and broadcasting shows watching.
            if (!TextUtils.isEmpty(xUser.getWatching_topic_uuid())) {
                button.showWatching();
            } else if (!TextUtils.isEmpty(xUser.getBroadcasting_topic_uuid())) {
                button.showBroadcasting();
            } else if (!TextUtils.isEmpty(xUser.getWaiting_topic_uuid())) {
                button.showWaiting();
            } else {
                button.showInvite();
            }
        }
    }

    public final void connect(User user) {
        if (isConnectable(user)) {
            EventBus.getBus().post(new ConnectUserEvent(user));
        }
    }

    /**
     * Unlike bind, xUser plays no part here, so a null xUser, which hides the button in bind, does
     * not block connecting.
     */
    public final boolean isConnectable(User user) {
        // 当前用户、目标用户为空时，不可连接
        // 当前用户、目标用户为同一人时，不可连接
        return currentUser != null && user != null && !StringUtils.equals(user.getUuid(), currentUser.getUuid());
    }

}
