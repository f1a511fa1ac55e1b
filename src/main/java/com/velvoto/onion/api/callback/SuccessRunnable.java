/*
 * Delivers the parsed result of a 2xx reply according to its API code. Codes 1 and 2 are handled
 * here and never reach the callback; code 0 calls onSuccess with the data, which may be null; any
 * other code goes to onResult.
 */
package com.velvoto.onion.api.callback;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.ui.base.BaseActivity;
import com.velvoto.onion.util.ToastUtils;

import okhttp3.Response;

final class SuccessRunnable implements Runnable {
  final ApiCallback callback;
  final ApiResult result;
  final Response response;

  SuccessRunnable(ApiCallback callback, ApiResult result, Response response) {
    this.callback = callback;
    this.result = result;
    this.response = response;
  }

  @Override
  public final void run() {
    if (result != null) {
      final int code = result.getCode();
      // Code 1 only sends the local unauthorized broadcast.
      if (code == 1) {
        // 未登录
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(new Intent(BaseActivity.INTENT_ACTION_UNAUTHORIZED));
      } else if (code == 2) {
        // 维护
        try {
          String msg = result.getMsg();
          msg = TextUtils.isEmpty(msg) ? App.getContext().getString(R.string.api_maintenance) : msg;
          ToastUtils.showToast(msg, 0, 0);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        if (code == 0) {
          callback.onSuccess(result.getData());
        } else if (!TextUtils.isEmpty(result.getMsg())) {
          callback.onResult(result);
        } else {
          ApiResult error = ApiResult.fromMessage(String.format(App.getContext().getString(R.string.api_response_success_unkonwn), result.getCode()));
          callback.onResult(error);
        }
      }
    } else {
      // A null result gets a fixed parse message from resources instead of any code-based
      // handling.
      ApiResult error = ApiResult.fromMessage(App.getContext().getString(R.string.api_response_success_parse_null));
      callback.onResult(error);
    }
  }
}
