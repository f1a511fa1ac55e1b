/*
 * Runs background config tasks one at a time on the IntentService worker thread, and the intent
 * action decides which task. The tasks are fetching the app constants, registering a push reg id,
 * and uploading the user's coordinates. Callers go through startAction with the App context, and
 * any extras come from an optional Bundle under the INTENT_KEY_* keys. Each HTTP response goes to
 * a callback object that is handed this service.
 */
package com.velvoto.onion.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvoto.onion.App;
import com.velvoto.onion.api.ApiUrls;

import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

public class ConfigService extends IntentService {
    public static final String ACTION_FETCH_CONSTANT = "ConfigService.ACTION_FETCH_CONSTANT";
    public static final String ACTION_REGISTER_REG_ID = "ConfigService.ACTION_REGISTER_REG_ID";
    public static final String ACTION_UPDATE_LOCATION = "ConfigService.ACTION_UPDATE_LOCATION";

    public static final String INTENT_KEY_REG_ID = "bundle_reg_id";
    public static final String INTENT_KEY_LATITUDE = "latitude";
    public static final String INTENT_KEY_LONGITUDE = "longitude";

    public ConfigService() {
        super(ConfigService.class.getSimpleName());
    }

    public static void startAction(String action) {
        startAction(action, null);
    }

    /**
     * A non-null bundle's contents are added to the intent extras. A null bundle sends the action
     * alone, which is enough for the constants fetch, but then the reg-id action has no id and the
     * location action has no bundle.
     */
    public static void startAction(String action, Bundle bundle) {
        Context context = App.getContext();

        Intent intent = new Intent(context, ConfigService.class);
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();

        // Callers must set an action, because a switch on a null String throws
        // NullPointerException.
        switch (action) {
            case ACTION_FETCH_CONSTANT:
                HttpClient.get(ApiUrls.getUrl("v1/constant/android"), new FetchConstantCallback(this));
                break;
            case ACTION_REGISTER_REG_ID:
                String regId = null;
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    regId = bundle.getString(INTENT_KEY_REG_ID);
                }

                // An absent or empty reg id skips the request.
                if (!TextUtils.isEmpty(regId)) {
                    RequestParams requestParams = new RequestParams();
                    requestParams.addStringParam("reg_id", regId);

                    HttpClient.postSync(ApiUrls.getUrl("v1/push/xiaomi/register"), requestParams, new RegisterRegIdCallback(this));
                }
                break;
            case ACTION_UPDATE_LOCATION:
                Bundle locationBundle = intent.getExtras();
                if (locationBundle != null) {
                    // Missing keys read as 0.0, so a bundle without coordinates still posts 0 and
                    // 0.
                    double latitude = locationBundle.getDouble(INTENT_KEY_LATITUDE);
                    double longitude = locationBundle.getDouble(INTENT_KEY_LONGITUDE);

                    RequestParams requestParams = new RequestParams();
                    // The intent keys double as the form field names sent to the server.
                    requestParams.addDoubleParam(INTENT_KEY_LATITUDE, latitude);
                    requestParams.addDoubleParam(INTENT_KEY_LONGITUDE, longitude);
                    HttpClient.postSync(ApiUrls.getUrl("v1/user/update_user_geo"), requestParams, new UpdateLocationCallback(this));
                }
                break;
            default:
                break;
        }
    }
}
