/*
 * Answers the session-complete local broadcast that RoomActivity registers it for. It reads
 * session_uuid from the intent and requests that session's result, and a new TopicCallback on the
 * activity's current presenter handles the reply. A missing uuid is formatted into the path as
 * "null".
 */
package com.velvoto.onion.ui.room;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.ui.room.session.RoomPresenter;
import com.velvoto.onion.ui.room.session.TopicCallback;

import li.etc.http.HttpClient;

final class SessionResultReceiver extends BroadcastReceiver {
    final RoomActivity activity;

    SessionResultReceiver(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String sessionUuid = intent.getStringExtra("session_uuid");
        RoomPresenter presenter = activity.sessionPresenter;
        TopicCallback callback = new TopicCallback(presenter);
        HttpClient.getAsync(ApiUrls.getUrl(String.format("v2/session/result/%s", sessionUuid)), callback);
    }
}
