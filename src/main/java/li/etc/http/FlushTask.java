/*
 * Runnable that calls flush() on its target callback.
 */
package li.etc.http;

final class FlushTask implements Runnable {
  final HttpCallback target;

  FlushTask(HttpCallback target) {
    this.target = target;
  }

  @Override
  public void run() {
    target.flush();
  }
}
