/*
 * Holds the state of one live room: applyBean copies the topic, its mode, the session and the red
 * and blue users out of a LiveRoom, and the getters and checks read those copies. The four
 * adapters are created with the model and kept for its whole life, so the same instances feed the
 * chat and audience lists across refreshes. UserListCallback writes the audience lists into the
 * two avatar adapters.
 */
package com.velvoto.onion.ui.room.session;

import com.velvoto.onion.core.Session;
import com.velvoto.onion.adapter.AvatarListAdapter;
import com.velvoto.onion.adapter.BaseItemAdapter;
import com.velvoto.onion.adapter.BlueChatAdapter;
import com.velvoto.onion.adapter.RedChatAdapter;
import com.velvoto.onion.model.LiveRoom;
import com.velvoto.onion.model.Topic;
import com.velvoto.onion.model.User;
import com.velvoto.onion.model.session.SessionInfo;
import com.velvoto.onion.util.StringUtils;

public final class RoomModel {
    /**
     * The reference is taken from Session once at construction and never reassigned.
     */
    private final User currentUser;

    // topic bean
    private Topic topicBean;
    private SessionInfo sessionBean;
    private User redUser;
    private User blueUser;
    private String mode;

    // view
    public BaseItemAdapter redChatAdapter = new RedChatAdapter();
    public BaseItemAdapter blueChatAdapter = new BlueChatAdapter();
    public AvatarListAdapter redAudienceAdapter = new AvatarListAdapter();
    public AvatarListAdapter blueAudienceAdapter = new AvatarListAdapter();

    public RoomModel() {
        currentUser = Session.getInstance().getCurrentUser();
    }

    /**
     * The LiveRoom must carry a topic and a session, since both are dereferenced directly; the
     * users may be null, which hasBothUsers then reports.
     */
    public final void applyBean(LiveRoom liveRoom) {
        topicBean = liveRoom.getTopicBean();
        mode = topicBean.getMode();
        sessionBean = liveRoom.getSessionExtendBean();
        redUser = sessionBean.getRedUserBean();
        blueUser = sessionBean.getBlueUserBean();
    }

    public final String getMode() {
        return mode;
    }

    /**
     * Reflects the users from the last applyBean; before any call both are null and this returns
     * false.
     */
    public final boolean hasBothUsers() {
        return redUser != null && blueUser != null;
    }

    /**
     * Reads the users fresh from sessionBean rather than the redUser and blueUser copies, matching
     * by uuid. A current user uuid equal to the red user's returns true without checking blue, and
     * with no session yet the result is false.
     */
    public final boolean isCurrentUserBroadcasting() {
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

    public final Topic getTopicBean() {
        return topicBean;
    }

    public final SessionInfo getSessionBean() {
        return sessionBean;
    }

    public final BaseItemAdapter getRedChatAdapter() {
        return redChatAdapter;
    }

    public final BaseItemAdapter getBlueChatAdapter() {
        return blueChatAdapter;
    }

    public final AvatarListAdapter getRedAudienceAdapter() {
        return redAudienceAdapter;
    }

    public final AvatarListAdapter getBlueAudienceAdapter() {
        return blueAudienceAdapter;
    }
}
