/*
 * Receives only the wheel; the new index is read with getCurrentItem.
 */
package com.velvoto.onion.view.widget.wheelwidget.views;

/**
 * Told when the wheel's current item changes: a scroll settles on another item, or
 * setCurrentItem moves it.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel);
}
