/*
 * Posted to the main thread by DispatchTask, it adds the toast's view to its window manager,
 * removing it first if it already has a parent; exceptions are swallowed.
 */
package io.toast;

final class AddViewTask implements Runnable {

  final WindowToast toast;

  AddViewTask(WindowToast toast) {
    this.toast = toast;
  }

  @Override
  public final void run() {
    try {
      if (toast.view != null) {
        if (toast.view.getParent() != null) {
          toast.windowManager.removeView(toast.view);
        }
        toast.windowManager.addView(toast.view, toast.params);
      }
    } catch (Exception e) {
    }
  }
}
