/*
 * Drives the room screen: it loads the live room through ProfileLoader, lets the session callbacks
 * write results into roomModel and report them to the view, and tells the server when a
 * broadcasting user quits. The callbacks read view and roomModel when the response arrives, not
 * when the request is made.
 */
package com.velvoto.onion.ui.room.session;

import com.velvoto.onion.core.Session;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.ProfileLoader;
import com.velvoto.onion.model.Topic;
import com.velvoto.onion.model.User;
import com.velvoto.onion.model.session.SessionInfo;
import com.velvoto.onion.ui.room.callback.RoomListener;
import com.velvoto.onion.util.StringUtils;

import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

public final class RoomPresenter {
    /**
     * Shared UserListCallback; its running flag tells whether an audience poll is pending, and its
     * success replaces both audience lists in roomModel.
     */
    public PollingCallback likersCallback = new UserListCallback(this);

    private final User currentUser;
    public RoomModel roomModel;
    final RoomListener view;

    public RoomPresenter(RoomListener view, RoomModel roomModel) {
        this.view = view;
        this.roomModel = roomModel;
        this.currentUser = Session.getInstance().getCurrentUser();
    }

    /**
     * First load: the view is told to show refreshing, and SessionJoinCallback later reports both
     * onUserReady and onUserUpdated, or exits the room on error.
     */
    public final void loadSession(String topicUuid) {
        if (view != null) {
            view.onRefresh();
        }
        ProfileLoader.loadLiveRoom(topicUuid, new SessionJoinCallback(this));
    }

    /**
     * Later refresh: there is no refresh indicator, and SessionRefreshCallback reports only
     * onUserUpdated and ignores errors.
     */
    public final void reloadSession(String topicUuid) {
        ProfileLoader.loadLiveRoom(topicUuid, new SessionRefreshCallback(this));
    }

    /**
     * Example: a current user uuid "u1" and a red user uuid "u1" give true; with no session loaded
     * the result is false.
     */
    public final boolean isCurrentUserBroadcasting() {
        SessionInfo sessionBean = roomModel.getSessionBean();
        if (sessionBean != null) {
            User redUserBean = sessionBean.getRedUserBean();
            User blueUserBean = sessionBean.getBlueUserBean();
            if (redUserBean != null && StringUtils.equals(redUserBean.getUuid(), currentUser.getUuid())) {
                return true;
            } else {
                return blueUserBean != null && StringUtils.equals(blueUserBean.getUuid(), currentUser.getUuid());
            }
        }
        return false;
    }

    /**
     * Only a red or blue participant sends the quit request, and viewers send nothing. The post
     * has no callback, so its result is never checked and the method returns without waiting.
     */
    public final void quitSession() {
        if (isCurrentUserBroadcasting()) {
            SessionInfo sessionBean = roomModel.getSessionBean();
            Topic topicBean = roomModel.getTopicBean();
            String sessionUuid = sessionBean.getUuid();
            String topicUuid = topicBean.getUuid();
            RequestParams params = new RequestParams();
            params.addStringParam("session_uuid", sessionUuid);
            params.addStringParam("topic_uuid", topicUuid);
            HttpClient.postAsyncWithParams(ApiUrls.getUrl("v2/session/quit"), params, null);
        }
    }
}
