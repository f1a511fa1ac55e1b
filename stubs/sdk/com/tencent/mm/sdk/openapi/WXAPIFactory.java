// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory), which no registry serves.
// WeChat counts as installed. As the real WeChat app does, sendReq answers by starting the app's
// <package>.wxapi.WXEntryActivity (or WXPayEntryActivity for a pay request) with the response in
// the intent, which handleIntent hands to the activity's onResp. Sign-in answers with the code a
// test or the start example set with setAuthCode (cancelled, -2, when none is set); shares answer
// 0; pay answers unpaid (-1) unless a test sets another code with setPayErrCode.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_token";

    private static String authCode;
    private static int payErrCode = -1;

    /**
     * Sets the code that later sign-in requests answer with; null makes them answer cancelled.
     */
    public static void setAuthCode(String code) {
        authCode = code;
    }

    /**
     * Sets the error code that later pay requests answer with: 0 paid, -1 unpaid, -2 cancelled.
     */
    public static void setPayErrCode(int errCode) {
        payErrCode = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context.getApplicationContext());
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            // Always true without contacting WeChat, where the SDK registers with the installed
            // WeChat app and can fail.
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Only the type is read: the request's fields are neither checked nor sent, where the
            // SDK returns false for a request whose checkArgs fails.
            int type = req.getType();
            String entry = type == 5 ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
            Intent intent = new Intent().setClassName(context.getPackageName(), context.getPackageName() + entry);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_TYPE, type);
            if (type == 1) {
                intent.putExtra(EXTRA_ERR_CODE, authCode == null ? -2 : 0);
                intent.putExtra(EXTRA_AUTH_CODE, authCode);
            } else {
                intent.putExtra(EXTRA_ERR_CODE, type == 5 ? payErrCode : 0);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            BaseResp resp;
            switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
                case 1:
                    SendAuth.Resp authResp = new SendAuth.Resp();
                    authResp.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                    resp = authResp;
                    break;
                case 2:
                    resp = new SendMessageToWX.Resp();
                    break;
                case 5:
                    resp = new PayResp();
                    break;
                default:
                    return false;
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            handler.onResp(resp);
            return true;
        }
    }
}
