package li.etc.http;

/**
 * Base of the API callbacks; the load/request hooks run from onStart and onFinish.
 */
public abstract class BaseHttpCallback extends HttpCallback {
  @Override
  public void onStart() {
    onLoadStart();
    onRequestStart();
  }

  @Override
  public void onFinish() {
    onLoadFinish();
    onRequestFinish();
    onRequestEnd();
    onStop();
  }

  public void onLoadStart() {
  }

  public void onRequestStart() {
  }

  public void onLoadFinish() {
  }

  public void onRequestFinish() {
  }

  public void onRequestEnd() {
  }

  public void onStop() {
  }
}
