/*
 * Sends a gift for a session in the background. sendGift packs the session uuid, gift uuid and
 * standpoint into an ACTION_SEND intent. onHandleIntent then posts those values synchronously as
 * form fields to the send_gift endpoint. Intents are handled one at a time on the IntentService
 * worker thread, and each response goes to the one callback this instance holds.
 */
package com.velvoto.onion.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.velvoto.onion.App;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.model.Wallet;
import com.velvoto.onion.util.StringUtils;

import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

public class GiftSendService extends IntentService {
    private static final String ACTION_SEND = "ACTION_SEND";
    /**
     * Created once with this service and reused for every gift intent this instance handles.
     */
    private BeanApiCallback<Wallet> callback = new GiftSendCallback(this);

    public GiftSendService() {
        super(GiftSendService.class.getSimpleName());
    }

    /**
     * Uses the app context, so a caller does not need an Activity. The extras keys must match the
     * keys read in onHandleIntent.
     */
    public static void sendGift(String sessionUuid, String giftUuid, String standpoint) {
        Context context = App.getContext();

        Intent intent = new Intent(App.getContext(), GiftSendService.class);
        intent.setAction(ACTION_SEND);

        intent.putExtra("session_uuid", sessionUuid);
        intent.putExtra("standpoint", standpoint);
        intent.putExtra("gift_uuid", giftUuid);

        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // Intents with any other action, or with no action, are ignored.
        if (StringUtils.equals(action, ACTION_SEND)) {
            String sessionUuid = intent.getStringExtra("session_uuid");
            String giftUuid = intent.getStringExtra("gift_uuid");
            String standpoint = intent.getStringExtra("standpoint");

            RequestParams requestParams = new RequestParams();
            requestParams.addStringParam("session_uuid", sessionUuid);
            requestParams.addStringParam("gift_uuid", giftUuid);
            requestParams.addStringParam("standpoint", standpoint);

            HttpClient.postSync(ApiUrls.getUrl("v2/session/send_gift"), requestParams, callback);
        }
    }
}
