/*
 * Keeps at most one dialog fragment per class on a FragmentManager and dismisses them all at once.
 * Both helpers allow state loss, so they can run after the state is saved.
 */
package com.velvoto.onion.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Dialog fragments shown once each, keyed by their class name.
 */
public final class FragmentUtils {
    private FragmentUtils() {
    }

    /**
     * Shows the dialog unless one of that class is already added.
     */
    public static void addFragmentIfAbsent(DialogFragment fragment, Class<?> clazz, FragmentManager manager) {
        // The tag comes from clazz rather than from the fragment, so callers pass the dialog's own
        // class to keep the check consistent.
        String tag = clazz.getName();
        if (manager.findFragmentByTag(tag) == null) {
            // commitAllowingStateLoss avoids the exception after onSaveInstanceState, but the add
            // is then lost if that state is restored.
            manager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        }
    }

    /**
     * Dismisses every dialog fragment that is showing.
     */
    public static void dismissAllDialogs(FragmentManager manager) {
        // Only this manager's own fragments are checked, not those in child managers.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }
}
