/*
 * One FragmentTabHost entry: view id, fragment class, pending arguments, and the fragment once
 * created.
 */
package li.etc.skywidget;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public final class TabInfo {
    public final int id;
    public final Class<?> clazz;
    Bundle args;
    public Fragment fragment;

    TabInfo(int id, Class<?> cls, Bundle args) {
        this.id = id;
        this.clazz = cls;
        this.args = args;
    }
}
