/*
 * Turns the controller's SwipeRefreshLayout spinner on at once, on the thread that runs it.
 */
package li.etc.skywidget;

final class RefreshStartRunnable implements Runnable {
    final RefreshController controller;

    RefreshStartRunnable(RefreshController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.refreshLayout.setRefreshing(true);
    }
}
