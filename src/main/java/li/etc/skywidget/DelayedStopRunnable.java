/*
 * Delayed task that RefreshController.stopRefreshDelayed posts to its handler; running it calls
 * stopRefreshing.
 */
package li.etc.skywidget;

final class DelayedStopRunnable implements Runnable {
    final RefreshController controller;

    DelayedStopRunnable(RefreshController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.stopRefreshing();
    }
}
