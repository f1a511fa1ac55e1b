package com.velvoto.onion.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * System bars and soft keyboard.
 */
public final class SystemUiUtils {
    private SystemUiUtils() {
    }

    public static boolean isTranslucentStatus() {
        return AppUtils.isTranslucentStatus();
    }

    public static void setImmersive(Window window) {
        AppUtils.hideSystemUi(window);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
