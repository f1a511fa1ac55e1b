// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient), which no registry
// serves. There is no positioning here: startLocation answers the listener with the position a test
// or the start example set with setLocation, as a valid fix (error code 0), and with error code 12
// (no location permission or service) while none is set. getLastKnownLocation gives the set
// position, or null.
package com.amap.api.location;

import android.content.Context;

/**
 * startLocation calls the listener synchronously, inside the call, where the SDK answers later;
 * the position is static, so every client shares it.
 */
public class AMapLocationClient {
    private static AMapLocation location;

    private AMapLocationListener listener;

    /**
     * Sets the position that later fixes report.
     */
    public static void setLocation(double latitude, double longitude) {
        location = new AMapLocation(0, latitude, longitude);
    }

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (listener != null) {
            listener.onLocationChanged(location != null ? location : new AMapLocation(12, 0, 0));
        }
    }

    public AMapLocation getLastKnownLocation() {
        return location;
    }

    public void onDestroy() {
        listener = null;
    }
}
