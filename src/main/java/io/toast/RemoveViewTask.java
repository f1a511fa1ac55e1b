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
        }
        toast.view = null;
      }
    } catch (Exception e) {
    }
    // Drops the queue head that DispatchTask peeked, shown or not, so the next cycle shows the
    // following toast.
    WindowToast.queue.poll();
  }
}
