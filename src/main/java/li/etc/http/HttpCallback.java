/*
 * An OkHttp Callback whose hooks do nothing by default. When a request completes, onFinish runs
 * through flush: it is posted as a FlushTask to the UI handler if setUIHandler gave one, or called
 * right away on the calling thread if not.
 */
package li.etc.http;

import android.os.Handler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Default request callback: onStart before the call, onFinish after it, on the UI handler when set.
 */
public class HttpCallback implements Callback {
  protected Handler handler;

  public void setUIHandler(Handler handler) {
    this.handler = handler;
  }

  public void onStart() {
  }

  public void onFinish() {
  }

  void flush() {
    onFinish();
  }

  protected void onRequestComplete() {
    if (handler != null) {
      handler.post(new FlushTask(this));
    } else {
      flush();
    }
  }

  @Override
  public void onFailure(Call call, IOException e) {
  }

  @Override
  public void onResponse(Call call, Response response) {
    // The response is closed here, so a subclass that reads the body must do so before calling
    // this.
    response.close();
  }
}
