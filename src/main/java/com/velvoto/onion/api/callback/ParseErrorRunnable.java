/*
 * Reports a 2xx reply whose handling threw, using a fixed message from resources; as with the
 * network error, no status code is attached.
 */
package com.velvoto.onion.api.callback;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiResult;

final class ParseErrorRunnable implements Runnable {
  final ApiCallback callback;

  ParseErrorRunnable(ApiCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    final ApiResult result = ApiResult.fromMessage(App.getContext().getString(R.string.api_response_success_parse_error));
    callback.onResult(result);
  }
}
