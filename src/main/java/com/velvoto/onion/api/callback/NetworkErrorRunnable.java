/*
 * Reports a request that got no reply: onResult gets a fixed network-error message, and no status
 * code is set on the result.
 */
package com.velvoto.onion.api.callback;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiResult;

final class NetworkErrorRunnable implements Runnable {
  final ApiCallback callback;

  NetworkErrorRunnable(ApiCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    final ApiResult result = ApiResult.fromMessage(App.getContext().getString(R.string.api_response_failure_network_error));
    callback.onResult(result);
  }
}
