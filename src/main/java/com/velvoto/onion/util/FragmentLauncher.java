/*
 * Both public methods build the same intent through newIntent and differ only in whether a result
 * is requested with REQUEST_CODE.
 */
package com.velvoto.onion.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velvoto.onion.ui.base.FragmentContainerActivity;

/**
 * Opens a fragment in its own FragmentContainerActivity. The activity bundle becomes the intent's
 * extras (e.g. BaseActivity.INTENT_ANIMATION_TYPE), the fragment bundle its arguments.
 */
public final class FragmentLauncher {
    /**
     * Request code of startFragmentActivityForResult.
     */
    public static final int REQUEST_CODE = 54;

    private FragmentLauncher() {
    }

    public static void startFragmentActivity(Activity activity, String fragmentClassName, Bundle activityBundle, Bundle fragmentBundle) {
        activity.startActivity(newIntent(activity, fragmentClassName, activityBundle, fragmentBundle));
    }

    public static void startFragmentActivityForResult(Activity activity, String fragmentClassName, Bundle activityBundle, Bundle fragmentBundle) {
        // The result comes back to this activity's onActivityResult with request code 54.
        activity.startActivityForResult(newIntent(activity, fragmentClassName, activityBundle, fragmentBundle), REQUEST_CODE);
    }

    private static Intent newIntent(Activity activity, String fragmentClassName, Bundle activityBundle, Bundle fragmentBundle) {
        // An explicit intent, always aimed at FragmentContainerActivity whatever the fragment.
        Intent intent = new Intent(activity, FragmentContainerActivity.class);
        if (activityBundle != null) {
            // Copied first, so the two fragment extras put next overwrite any same-named keys it
            // carries.
            intent.putExtras(activityBundle);
        }
        intent.putExtra(FragmentContainerActivity.INTENT_EXTRAS_FRAGMENT_CLASS_NAME, fragmentClassName);
        // A null fragmentBundle is stored as a null extra.
        intent.putExtra(FragmentContainerActivity.INTENT_EXTRAS_FRAGMENT_BUNDLE, fragmentBundle);
        return intent;
    }
}
