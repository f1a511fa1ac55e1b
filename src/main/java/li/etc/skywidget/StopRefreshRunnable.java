/*
 * Posted by RefreshController.stopRefreshing to the layout's queue; hides the spinner when run.
 */
package li.etc.skywidget;

final class StopRefreshRunnable implements Runnable {
    final RefreshController controller;

    StopRefreshRunnable(RefreshController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.refreshLayout.setRefreshing(false);
    }
}
