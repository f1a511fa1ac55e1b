/*
 * Notified by RefreshController whenever a refresh starts.
 */
package li.etc.skywidget;

public interface RefreshListener {
    void onRefresh();
}
