/*
 * Shows toasts through the Toaster library using the app context, so callers do not need an
 * Activity.
 */
package com.velvoto.onion.util;

import com.velvoto.onion.App;

import io.toast.ToastApi;
import io.toast.Toaster;

public final class ToastUtils {

    public static void showToast(int resourceId) {
        String message = App.getContext().getString(resourceId);
        // Passes 0 for both gravity and duration. Gravity 0 skips setGravity, so the toast keeps
        // its default placement.
        showToast(message, 0, 0);
    }

    public static void showToast(CharSequence text, int gravity, int duration) {
        ToastApi toast = Toaster.makeText(App.getContext(), text, duration);
        if (gravity != 0) {
            // The x and y offsets are always 0, whatever gravity is given.
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
