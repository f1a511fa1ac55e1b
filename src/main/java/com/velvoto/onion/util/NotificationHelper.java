/*
 * Posts and removes the single ongoing room notification. Both methods use the same fixed id, so
 * showing again replaces the current one and cancel removes it.
 */
package com.velvoto.onion.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.ui.room.RoomActivity;

/**
 * The ongoing notification shown while the user is in a room; tapping it returns to the room.
 */
public final class NotificationHelper {
    /**
     * Serves as both the notification id and the PendingIntent request code.
     */
    private static final int ROOM_NOTIFICATION_ID = 1001;

    private NotificationHelper() {
    }

    public static void showRoomNotification(String topicUuid, String text) {
        Context context = App.getContext();
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so the
        // latest topicUuid wins. FLAG_IMMUTABLE stops other apps from changing it.
        PendingIntent intent = PendingIntent.getActivity(context, ROOM_NOTIFICATION_ID,
                RoomActivity.newIntent(context, topicUuid), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "room");
        // setOngoing keeps the user from swiping it away, so only cancelRoomNotification removes
        // it.
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(true)
                .setContentIntent(intent);
        getManager(context).notify(ROOM_NOTIFICATION_ID, builder.build());
    }

    public static void cancelRoomNotification() {
        getManager(App.getContext()).cancel(ROOM_NOTIFICATION_ID);
    }

    private static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
