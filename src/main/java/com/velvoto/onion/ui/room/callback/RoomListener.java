/*
 * Callbacks for room progress: a JoinStatus for the topic, a LiveRoom when a user is ready or
 * updated, a BattleResult session, and a refresh.
 */
package com.velvoto.onion.ui.room.callback;

import com.velvoto.onion.model.BattleResult;
import com.velvoto.onion.model.JoinStatus;
import com.velvoto.onion.model.LiveRoom;

public interface RoomListener {

    void onTopicReady(JoinStatus topic);

    void onUserReady(LiveRoom liveRoom);

    void onUserUpdated(LiveRoom liveRoom);

    void onSessionReady(BattleResult session);

    void onRefresh();
}
