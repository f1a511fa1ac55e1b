/*
 * Receives MiPush SDK callbacks. A registration with a zero result code stores the client id on
 * the shared Session and registers push. A tapped notification is passed to the app's push handler
 * as a message with what 0, and the handler routes it from there.
 */
package com.velvoto.onion.receivers;

import android.content.Context;

import com.velvoto.onion.App;
import com.velvoto.onion.core.Session;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // The client id is the first command argument. A null or empty argument list leaves it
        // null, and that null is still stored when the result code is zero.
        String clientId = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

        if (miPushCommandMessage.getResultCode() == 0L) {
            Session.getInstance().setPushClientId(clientId);
            Session.getInstance().registerPush();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // The what value 0 marks a click, and PushMessageHandler only opens links when it sees
        // that value.
        App.getPushHandler().sendMessage(App.getPushHandler().obtainMessage(0, message));
    }
}
