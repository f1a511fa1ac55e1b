/*
 * Posted by RefreshController.setRefreshing(true) to the layout's queue; turns the spinner on when
 * run.
 */
package li.etc.skywidget;

final class RefreshStartPostRunnable implements Runnable {
    final RefreshController controller;

    RefreshStartPostRunnable(RefreshController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.refreshLayout.setRefreshing(true);
    }
}
