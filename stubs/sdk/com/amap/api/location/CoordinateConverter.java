// Stand-in for the AMap location SDK (com.amap.api.location.CoordinateConverter), which no registry
// serves: converts coordinates into AMap's. The stand-in treats every point as already in AMap's
// coordinates, so isAMapDataAvailable is true and convert gives the point back unchanged.
package com.amap.api.location;

import android.content.Context;

/**
 * convert returns the same DPoint object passed to coord, and the type given to from is ignored.
 */
public class CoordinateConverter {
    public enum CoordType {
        GPS
    }

    private DPoint point;

    public CoordinateConverter(Context context) {
    }

    public boolean isAMapDataAvailable(double latitude, double longitude) {
        return true;
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(DPoint point) {
        this.point = point;
        return this;
    }

    public DPoint convert() throws Exception {
        return point;
    }
}
