/*
 * Reads and writes CircleLoadingView's package-private fields directly; with circleCount 3,
 * filledCount cycles 0, 1, 2, 3, 0. It reposts itself on every run until the view removes it.
 */
package com.velvoto.onion.view.widget;

/**
 * Fills one more dot of a CircleLoadingView on each run, wrapping to none after all are filled,
 * and runs again delayMillis later.
 */
final class RefreshRunnable implements Runnable {
    private final CircleLoadingView view;

    RefreshRunnable(CircleLoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.filledCount = (view.filledCount + 1) % (view.circleCount + 1);
        view.invalidate();
        view.postDelayed(this, view.delayMillis);
    }
}
