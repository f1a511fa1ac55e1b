/*
 * Callbacks FragmentTabHost fires on each tab click and on reselecting the shown tab.
 */
package li.etc.skywidget;

import android.view.View;

public interface OnTabChangeListener {
    void onTabReselected(int resId);

    void onTabClick(View child);
}
