/*
 * Parses each socket frame as JSON and, by its integer type, turns it into a bus event or a local
 * broadcast for the room screen. Type 2 carries support rates, 3 a refresh, 4 a session-complete
 * broadcast, 5 a likers reload, 6 the audience count, 7 a comment, 8 a gift show, 9 a dev message,
 * and 13 text that goes through the overridable handleText. A frame without a type, or with any
 * other type, is ignored.
 */
package com.velvoto.onion.service.appsocket;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvoto.onion.App;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.ToastEvent;
import com.velvoto.onion.model.User;
import com.velvoto.onion.model.session.Comment;
import com.velvoto.onion.ui.room.event.LoadLikersEvent;
import com.velvoto.onion.ui.room.event.GiftShowEvent;
import com.velvoto.onion.ui.room.event.AudienceCountEvent;
import com.velvoto.onion.ui.room.event.RefreshEvent;
import com.velvoto.onion.ui.room.event.SupportRateEvent;
import com.velvoto.onion.ui.room.event.DevMessageEvent;
import com.velvoto.onion.ui.room.event.CommentEvent;
import com.velvoto.onion.util.markup.MarkupFormatter;

public class SocketMessageDispatcher {
    public final void dispatch(String text) {
        // Any exception from parsing or posting is caught and printed, so a malformed frame is
        // dropped and dispatch returns normally.
        try {
            JSONObject jsonObject = JSON.parseObject(text);
            if (jsonObject.containsKey("type")) {
                switch (jsonObject.getInteger("type")) {
                    case 2:
                        long redLike = jsonObject.getLongValue("red_like");
                        long blueLike = jsonObject.getLongValue("blue_like");
                        long redCoin = jsonObject.getLongValue("red_coin");
                        long blueCoin = jsonObject.getLongValue("blue_coin");
                        // support_rate is read boxed, so a missing value becomes -1 rather than 0,
                        // while the counters above default to 0. For example, a type 2 frame that
                        // holds only red_like 5 posts 5, 0, 0, 0 and -1.
                        Float sr = jsonObject.getFloat("support_rate");
                        float supportRate = sr != null ? sr.floatValue() : -1;

                        EventBus.getBus().post(new SupportRateEvent(redLike, blueLike, redCoin, blueCoin, supportRate));
                        break;
                    case 3:
                        EventBus.getBus().post(new RefreshEvent());
                        break;
                    case 4:
                        String sessionUuid = jsonObject.getString("session_uuid");

                        if (!TextUtils.isEmpty(sessionUuid)) {
                            // Sent through LocalBroadcastManager, so only receivers registered in
                            // this process for that action get it. An empty or missing
                            // session_uuid sends nothing.
                            LocalBroadcastManager.getInstance(App.getContext())
                                    .sendBroadcast(
                                            new Intent("RoomActivity.INTENT_ACTION_SESSION_COMPLETE")
                                                    .putExtra("session_uuid", sessionUuid)
                                    );
                        }
                        break;
                    case 5:
                        EventBus.getBus().post(new LoadLikersEvent());
                        break;
                    case 6:
                        // A missing count becomes 0.
                        int count = jsonObject.getIntValue("count");
                        EventBus.getBus().post(new AudienceCountEvent(count));
                        break;
                    case 7:
                        String commentText = jsonObject.getString("text");

                        // Markup is applied only to non-empty text. Null or empty text reaches the
                        // Comment unchanged, and standpoint and user_uuid may also be null.
                        if (!TextUtils.isEmpty(commentText)) {
                            commentText = MarkupFormatter.applyMarkup(commentText);
                        }

                        String standpoint = jsonObject.getString("standpoint");
                        String userUuid = jsonObject.getString("user_uuid");

                        Comment comment = new Comment();
                        comment.setText(commentText);
                        comment.setStandpoint(standpoint);
                        comment.setUserUuid(userUuid);

                        EventBus.getBus().post(new CommentEvent(comment));
                        break;
                    case 8:
                        // Reuses the standpoint variable declared in case 7, because all cases
                        // share one switch scope.
                        standpoint = jsonObject.getString("standpoint");
                        String giftUuid = jsonObject.getString("gift_uuid");
                        // user arrives as a nested object and is read again from its string form
                        // into a User. A missing duration or count becomes 0, and a missing
                        // refresh or light becomes false.
                        User user = JSON.parseObject(jsonObject.getString("user"), User.class);
                        long delayTime = jsonObject.getLongValue("duration");
                        int sort = jsonObject.getIntValue("count");
                        boolean refresh = jsonObject.getBooleanValue("refresh");
                        boolean twinkle = jsonObject.getBooleanValue("light");

                        EventBus.getBus().post(new GiftShowEvent(standpoint, giftUuid, user, delayTime, sort, refresh, twinkle));
                        break;
                    case 9:
                        String topic = jsonObject.getString("text");

                        // Empty or missing text posts nothing.
                        if (!TextUtils.isEmpty(topic)) {
                            EventBus.getBus().post(new DevMessageEvent(topic));
                        }
                        break;
                    case 13: {
                        // Subclasses change what type 13 does by overriding handleText.
                        handleText(jsonObject);
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * By default, non-empty text is posted as a ToastEvent with gravity 17.
     */
    protected void handleText(JSONObject jsonObject) {
        // Receives the whole frame, so an override can read fields other than text.
        String text = jsonObject.getString("text");
        if (!TextUtils.isEmpty(text)) {
            ToastEvent event = new ToastEvent(text, 17);
            EventBus.getBus().post(event);
        }
    }
}
