/*
 * Receives only the wheel; the index comes from getCurrentItem, rounded to the nearest row.
 */
package com.velvoto.onion.view.widget.wheelwidget.views;

/**
 * Told on every scroll step of the wheel, with getCurrentItem at the item under the centre.
 */
public interface OnWheelScrollListener {
    void onScroll(WheelView wheel);
}
