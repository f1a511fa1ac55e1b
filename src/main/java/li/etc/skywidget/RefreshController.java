/*
 * Drives a SwipeRefreshLayout: it registers itself as the layout's refresh listener, disables the
 * layout while a refresh runs and forwards each start to a RefreshListener. Stopping through
 * stopRefreshDelayed keeps the spinner visible at least MIN_REFRESH_DURATION milliseconds after
 * the last onRefresh.
 */
package li.etc.skywidget;

import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;

public final class RefreshController implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Minimum spinner time in milliseconds, measured on the uptime clock.
     */
    private static final long MIN_REFRESH_DURATION = 800L;

    private RefreshListener listener;

    private final Handler handler = new Handler();
    private long lastRefreshTime;
    SwipeRefreshLayout refreshLayout;

    public RefreshController(SwipeRefreshLayout view) {
        this.refreshLayout = view;
        this.refreshLayout.setOnRefreshListener(this);
    }

    public final void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public final void setEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    public final boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    /**
     * Both branches are followed by onRefresh, so the listener is notified and the layout
     * disabled.
     */
    public final void setRefreshing(boolean isRefreshing) {
        final Runnable startRefresh = new RefreshStartRunnable(this);
        if (isRefreshing) {
            refreshLayout.post(new RefreshStartPostRunnable(this));
        } else {
            startRefresh.run();
        }

        onRefresh();
    }

    public final void stopRefreshDelayed() {
        final long elapsedTime = SystemClock.uptimeMillis() - lastRefreshTime;
        // Example: 300 ms after onRefresh the stop is posted 500 ms later; after 900 ms it stops
        // at once.
        if (elapsedTime > MIN_REFRESH_DURATION) {
            stopRefreshing();
        } else {
            handler.postDelayed(new DelayedStopRunnable(this),
                    MIN_REFRESH_DURATION - elapsedTime);
        }
    }

    public final void stopRefreshing() {
        // Re-enabled before the spinner is hidden, so the pull gesture works again.
        refreshLayout.setEnabled(true);

        refreshLayout.post(new StopRefreshRunnable(this));
    }

    @Override
    public final void onRefresh() {
        lastRefreshTime = SystemClock.uptimeMillis();

        setEnabled(false);
        if (listener != null) {
            listener.onRefresh();
        }
    }
}
