/*
 * A main-thread loop that shows the queue head, schedules that toast's cancel task, and re-posts
 * itself after the toast's duration. It stops, decrementing pendingCount, when the queue is empty.
 * It is posted after the cancel task with the same delay, so it runs after that task has polled
 * the head.
 */
package io.toast;

final class DispatchTask implements Runnable {
  @Override
  public final void run() {
    WindowToast toast = WindowToast.queue.peek();
    if (toast == null) {
      WindowToast.pendingCount.decrementAndGet();
    } else {
      WindowToast.mainHandler.post(toast.showTask);
      WindowToast.mainHandler.postDelayed(toast.cancelTask, toast.duration);

      // 轮询取展示的信息
      WindowToast.mainHandler.postDelayed(this, toast.duration);
    }
  }
}
