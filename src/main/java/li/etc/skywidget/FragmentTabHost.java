/*
 * Keeps a list of tabs, each pairing a clickable view id in rootView with a fragment class, and
 * shows one tab's fragment at a time in the container view. A click goes through onClick,
 * setCurrentTab, selectTab and setCurrentTabPosition, which builds a transaction with doTabChanged
 * and commits it, but only while attached is true. doTabChanged detaches the previous fragment,
 * then creates the new one on first use or reattaches it with refreshed arguments. rootView,
 * fragmentManager, context and containerId are public fields that must be set before addTab or any
 * switch, since the code reads them without checks.
 */
package li.etc.skywidget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.ArrayList;

/**
 * Switches fragments inside a container when the tab views found in the
 * root view are clicked.
 */
public final class FragmentTabHost implements View.OnClickListener {
    /**
     * Index into tabs of the last selected tab, or -1 before any selection; it is updated even
     * while attached is false, so it can run ahead of currentTab.
     */
    public int currentPosition = -1;
    public final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
    public Context context;
    /**
     * Tab whose fragment is currently shown, or null before the first switch; doTabChanged
     * compares it by identity to detect a reselect.
     */
    public TabInfo currentTab;
    public int containerId;
    public FragmentManager fragmentManager;
    public View rootView;
    public OnTabChangeListener tabChangeListener;
    /**
     * While false, selecting a tab only records currentPosition and touches no views or fragments.
     */
    public boolean attached;

    /**
     * rootView must already contain a view with this id, otherwise findViewById yields null and
     * setting the listener throws; adding the same id twice leaves two entries, and selectTab
     * always picks the first.
     */
    public final void addTab(int id, Class<?> cls) {
        TabInfo tab = new TabInfo(id, cls, null);
        tabs.add(tab);
        rootView.findViewById(id).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // addTab registers this listener on each tab's view, so the clicked view's id identifies
        // the tab.
        setCurrentTab(id);
        if (tabChangeListener != null) {
            tabChangeListener.onTabClick(v);
        }
    }

    public final void setCurrentTabPosition(int position) {
        // Out-of-range positions are ignored without an error.
        if (position < 0 || position >= tabs.size()) {
            return;
        }

        this.currentPosition = position;

        TabInfo tab = tabs.get(position);
        int id = tab.id;

        if (attached) {
            FragmentTransaction ft = doTabChanged(id, null);
            if (ft != null) {
                ft.commit();
            }
        }
    }

    public final void selectTab(int id, Bundle args) {
        for (int i = 0; i < tabs.size(); i++) {
            TabInfo tab = tabs.get(i);
            if (tab.id == id) {
                // Null args are stored as well, which drops args from an earlier selection;
                // doTabChanged later copies this value into the fragment.
                tab.args = args;
                setCurrentTabPosition(i);
                break;
            }
        }
    }

    public final void setCurrentTab(int id) {
        selectTab(id, null);
    }

    /**
     * Sets the matching tab view to activated and all others to not activated, then records the
     * fragment changes in ft. When ft is null, one is taken from fragmentManager. ft is not
     * finished here; setCurrentTabPosition commits it.
     */
    public final FragmentTransaction doTabChanged(int id, FragmentTransaction ft) {
        TabInfo newTab = null;
        for (int i = 0; i < tabs.size(); i++) {
            TabInfo tab = tabs.get(i);
            if (tab.id == id) {
                rootView.findViewById(tab.id).setActivated(true);
                newTab = tab;
            } else {
                rootView.findViewById(tab.id).setActivated(false);
            }
        }

        // setCurrentTabPosition always passes an id taken from tabs, so this is reached only when
        // doTabChanged is called directly with an unknown id.
        if (newTab == null) {
            throw new IllegalStateException("No tab known for tag " + id);
        }

        if (ft == null) {
            ft = fragmentManager.beginTransaction();
        }

        // Selecting the tab already shown changes no fragment and only fires the reselect
        // callback.
        if (currentTab != newTab) {
            if (currentTab != null) {
                if (currentTab.fragment != null) {
                    ft.detach(currentTab.fragment);
                    currentTab.fragment.setUserVisibleHint(false);
                }
            }
            if (newTab != null) {
                if (newTab.fragment == null) {
                    // An empty Bundle is used when no args were given, so the fragment always has
                    // an arguments Bundle that later reselections can refill.
                    Bundle args = newTab.args != null ? newTab.args : new Bundle();
                    newTab.fragment = Fragment.instantiate(context, newTab.clazz.getName(), args);
                    // The fragment class name also serves as the fragment tag.
                    ft.add(containerId, newTab.fragment, newTab.clazz.getName());
                } else {
                    // Arguments are refreshed in place, cleared and then refilled from tab.args,
                    // so keys from an earlier selection do not linger.
                    Bundle args = newTab.fragment.getArguments();
                    if (args != null) {
                        args.clear();
                        if (newTab.args != null) {
                            args.putAll(newTab.args);
                        }
                    }

                    ft.attach(newTab.fragment);
                }
                newTab.fragment.setUserVisibleHint(true);
            }

            currentTab = newTab;
        } else if (tabChangeListener != null) {
            tabChangeListener.onTabReselected(id);
        }

        return ft;
    }
}
