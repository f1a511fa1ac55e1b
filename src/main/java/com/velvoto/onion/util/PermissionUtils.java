/*
 * Static checks and result parsing for Android runtime permissions, with the full set the app asks
 * for and the location subset. hasPermissions and shouldShowRationale take any number of
 * permission names. getDeniedPermissions turns the two arrays of a permission result into the
 * names that were refused.
 */
package com.velvoto.onion.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions that rooms (camera, microphone), location, photos and the device id need.
 */
public final class PermissionUtils {
    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private PermissionUtils() {
    }

    /**
     * Returns true only when every listed permission is granted and stops at the first refused
     * one; an empty list gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the system asks to explain any of the permissions before requesting them.
     */
    public static boolean shouldShowRationale(Activity activity, String... permissions) {
        // One permission needing an explanation is enough; an empty list gives false.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static List<String> getDeniedPermissions(String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        // Walks only the length both arrays share, so arrays of different lengths, including an
        // empty result array, cause no index error. Unpaired names are left out of the result.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        return denied;
    }
}
