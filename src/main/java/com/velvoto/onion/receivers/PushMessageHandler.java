/*
 * Processes clicked push messages on the looper of the thread that builds this handler. It parses
 * the message content as JSON, and when the type is "action" and the click code is 0, it opens the
 * message's param uri through SchemeActivity.
 */
package com.velvoto.onion.receivers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvoto.onion.App;
import com.velvoto.onion.ui.others.SchemeActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

public final class PushMessageHandler extends Handler {
    public PushMessageHandler() {
        // Binds to the constructing thread's looper, so this handler must be created on a thread
        // that already has a prepared looper.
        super(Looper.myLooper());
    }

    @Override
    public final void handleMessage(Message msg) {
        MiPushMessage message = (MiPushMessage) msg.obj;
        int what = msg.what;

        String data = message.getContent();
        if (TextUtils.isEmpty(data)) {
            return;
        }

        JSONObject jsonObject = JSON.parseObject(data);
        // Only objects that have a "type" key go further. A missing "param" object reads as null
        // and is checked below.
        if (!jsonObject.containsKey("type")) {
            return;
        }

        String type = jsonObject.getString("type");
        JSONObject param = jsonObject.getJSONObject("param");

        switch (type) {
            case "action":
                // 0 is the click code sent by MiPushReceiver. Any other code, a missing param, or
                // an empty uri does nothing.
                if (what == 0 && param != null) {
                    String uri = param.getString("uri");
                    if (!TextUtils.isEmpty(uri)) {
                        // 打开消息
                        Context context = App.getContext();
                        SchemeActivity.openFromContext(context, uri);
                    }
                }
                break;
        }
    }
}
