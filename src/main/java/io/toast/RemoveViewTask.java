package io.toast;

final class RemoveViewTask implements Runnable {

  final WindowToast toast;

  RemoveViewTask(WindowToast toast) {
    this.toast = toast;
  }

  @Override
  public final void run() {
    try {
      if (toast.view != null) {
        if (toast.view.getParent() != null) {
          toast.windowManager.removeView(toast.view);
          // Drops the queue head that DispatchTask peeked, so the next cycle shows the following
          // toast.
          WindowToast.queue.poll();
        }
        toast.view = null;
      }
    } catch (Exception e) {
    }
  }
}
