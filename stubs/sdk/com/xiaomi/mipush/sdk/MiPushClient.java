// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.MiPushClient), which no registry serves.
// There is no push service here: registerPush answers the app's PushMessageReceiver with a register
// result (code 0) carrying the registration id a test or the start example set with setRegId, and
// answers nothing while none is set.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;

public class MiPushClient {
    private static String regId;

    /**
     * Sets the registration id that later registerPush calls answer with.
     */
    public static void setRegId(String id) {
        regId = id;
    }

    /**
     * appId and appKey are ignored; the SDK registers them with the Xiaomi push service.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        if (regId != null) {
            MiPushCommandMessage result = new MiPushCommandMessage();
            result.setResultCode(0);
            result.setCommandArguments(Collections.singletonList(regId));
            context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                    .putExtra(PushMessageReceiver.KEY_COMMAND, result));
        }
    }
}
