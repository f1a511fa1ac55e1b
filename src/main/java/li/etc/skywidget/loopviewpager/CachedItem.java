/*
 * Holds an item destroyItem kept rather than destroyed: its container, mapped position and item
 * object.
 */
package li.etc.skywidget.loopviewpager;

import android.view.ViewGroup;

final class CachedItem {
    int position;
    ViewGroup container;
    Object object;

    public CachedItem(ViewGroup container, int position, Object object) {
        this.container = container;
        this.position = position;
        this.object = object;
    }
}
