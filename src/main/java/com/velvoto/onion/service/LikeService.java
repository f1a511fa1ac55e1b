/*
 * Posts a like for a topic in a session on the IntentService worker thread. Besides the plain
 * session, topic and standpoint fields, it builds a like_uuid token. The token joins those values
 * with the current ServerClock time, encrypts the result with Cryptor using that same time, and
 * Base64-encodes the bytes. The request is sent synchronously, and no callback handles the
 * response.
 */
package com.velvoto.onion.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.velvoto.onion.App;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.util.ServerClock;
import com.velvoto.onion.util.StringUtils;

import li.etc.cryptor.Cryptor;
import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

public class LikeService extends IntentService {
    private static final String ACTION_LIKE = "ACTION_LIKE";

    public LikeService() {
        super(LikeService.class.getSimpleName());
    }

    public static void sendLike(String sessionUuid, String topicUuid, String standpoint) {
        Context context = App.getContext();

        Intent intent = new Intent(App.getContext(), LikeService.class);
        intent.setAction(ACTION_LIKE);

        intent.putExtra("session_uuid", sessionUuid);
        intent.putExtra("topic_uuid", topicUuid);
        intent.putExtra("standpoint", standpoint);

        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (StringUtils.equals(action, ACTION_LIKE)) {
            String sessionUuid = intent.getStringExtra("session_uuid");
            String topicUuid = intent.getStringExtra("topic_uuid");
            String standpoint = intent.getStringExtra("standpoint");

            RequestParams requestParams = new RequestParams();
            requestParams.addStringParam("session_uuid", sessionUuid);
            requestParams.addStringParam("topic_uuid", topicUuid);
            requestParams.addStringParam("standpoint", standpoint);

            // The same timestamp goes into both the plaintext and the encrypt call.
            long currentTimeMillis = ServerClock.getCurrentTimeMillis();
            // For example, standpoint "a", topic "t1", time 1000 and session "s9" give
            // "a|t1|1000|s9".
            String plainText = standpoint + "|" + topicUuid + "|" + currentTimeMillis + "|" + sessionUuid;
            try {
                // getBytes uses the platform default charset.
                byte[] encrypt = Cryptor.encrypt(plainText.getBytes(), currentTimeMillis);
                String likeUuid = Cryptor.encodeBase64(encrypt);
                requestParams.addStringParam("like_uuid", likeUuid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpClient.postSync(ApiUrls.getUrl("v2/session/like"), requestParams, null);
        }
    }
}
