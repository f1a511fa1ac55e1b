/*
 * Used when an error-status body cannot be parsed: reports a message built from the HTTP status
 * code and carries that code in the result passed to onResult.
 */
package com.velvoto.onion.api.callback;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiResult;

final class HttpFailureRunnable implements Runnable {
  final ApiCallback callback;
  final int code;

  HttpFailureRunnable(ApiCallback callback, int code) {
    this.callback = callback;
    this.code = code;
  }

  @Override
  public final void run() {
    ApiResult result = ApiResult.fromMessage(String.format(App.getContext().getString(R.string.api_response_failure_parse_error), code));
    result.setCode(code);
    callback.onResult(result);
  }
}
