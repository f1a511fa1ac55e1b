/*
 * Reports an error-status reply to the callback's onResult, keeping the server message when there
 * is one and otherwise building one from the codes.
 */
package com.velvoto.onion.api.callback;

import android.text.TextUtils;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiResult;

final class FailureRunnable implements Runnable {
  final ApiCallback callback;
  final int code;
  final ApiResult result;

  FailureRunnable(ApiCallback callback, ApiResult result, int code) {
    this.callback = callback;
    this.result = result;
    this.code = code;
  }

  @Override
  public final void run() {
    if (result != null) {
      if (!TextUtils.isEmpty(result.getMsg())) {
        callback.onResult(result);
      } else {
        // The text uses the body's code before setCode overwrites it with the HTTP status; e.g.
        // body code 5 with status 500 gives a message built from 5 and a result code of 500.
        result.setMsg(String.format(App.getContext().getString(R.string.api_response_failure_no_msg), result.getCode()));
        result.setCode(code);
        callback.onResult(result);
      }
    } else {
      ApiResult error = ApiResult.fromMessage(String.format(App.getContext().getString(R.string.api_response_failure_parse_error), code));
      error.setCode(code);
      callback.onResult(error);
    }
  }
}
