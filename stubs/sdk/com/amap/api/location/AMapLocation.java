// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocation), which no registry serves:
// one location fix; error code 0 is a valid fix.
package com.amap.api.location;

/**
 * Immutable and built straight from an error code and coordinates, unlike the SDK's class.
 */
public class AMapLocation {
    private final int errorCode;
    private final double latitude;
    private final double longitude;

    public AMapLocation(int errorCode, double latitude, double longitude) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
