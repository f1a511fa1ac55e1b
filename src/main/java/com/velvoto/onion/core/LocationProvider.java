/*
 * Gets the device position through the AMap location client, converts it to AMap coordinates when
 * needed, and remembers the last good fix. A single lazily built client is set up for one
 * high-accuracy fix per start and reports back to onLocationChanged. That callback saves the point
 * as JSON in PreferenceStore and passes it on to ConfigService. getLastKnownLocation prefers the
 * client's cached fix and falls back to the saved JSON, so a position survives restarts.
 */
package com.velvoto.onion.core;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.velvoto.onion.App;
import com.velvoto.onion.model.GeoPoint;
import com.velvoto.onion.service.ConfigService;

public class LocationProvider implements AMapLocationListener {
    private LocationProvider() {
    }

    private static LocationProvider instance;

    public static LocationProvider getInstance() {
        if (instance == null) {
            synchronized (LocationProvider.class) {
                if (instance == null) {
                    instance = new LocationProvider();
                }
            }
        }
        return instance;
    }

    private static final String KEY_LAST_KNOWN_LOCATION = "last_known_location";

    public AMapLocationClient locationClient;

    /**
     * Built on the first call only. Later calls return the same client and skip the option setup,
     * so option changes take effect only if made before that first call.
     */
    public AMapLocationClient getLocationClient() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(App.getContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(false);
            option.setOnceLocation(true);
            option.setWifiActiveScan(true);
            option.setMockEnable(false);
            option.setInterval(2000);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
        }
        return locationClient;
    }

    public GeoPoint getLastKnownLocation() {
        // This starting value is kept when there is no live fix and no saved JSON, so callers then
        // get an empty point rather than null.
        GeoPoint geoPoint = new GeoPoint();

        AMapLocation location = getLocationClient().getLastKnownLocation();
        // An error code of 0 marks a successful fix; any other code falls through to the saved
        // position.
        if (location != null && location.getErrorCode() == 0) {
            DPoint point = convertToAMap(location.getLatitude(), location.getLongitude());
            geoPoint.setLatitude(point.getLatitude());
            geoPoint.setLongitude(point.getLongitude());
        } else {
            String jsonString = PreferenceStore.getInstance().getString(KEY_LAST_KNOWN_LOCATION, null);
            if (!TextUtils.isEmpty(jsonString)) {
                geoPoint = JSON.parseObject(jsonString, GeoPoint.class);
            }
        }

        return geoPoint;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null && location.getErrorCode() == 0) {
            DPoint dPoint = convertToAMap(location.getLatitude(), location.getLongitude());
            GeoPoint geoPoint = new GeoPoint(dPoint.getLatitude(), dPoint.getLongitude());
            // Saved before the service call so that getLastKnownLocation can use this point even
            // if the client fails later.
            PreferenceStore.getInstance().putString(KEY_LAST_KNOWN_LOCATION, JSON.toJSONString(geoPoint));

            Bundle bundle = new Bundle();
            bundle.putDouble(ConfigService.INTENT_KEY_LATITUDE, dPoint.getLatitude());
            bundle.putDouble(ConfigService.INTENT_KEY_LONGITUDE, dPoint.getLongitude());
            ConfigService.startAction(ConfigService.ACTION_UPDATE_LOCATION, bundle);
        }
    }

    /**
     * Only when isAMapDataAvailable reports false is the point treated as GPS coordinates and
     * converted. If the conversion throws or returns null, the unconverted point is returned as
     * given.
     */
    private static DPoint convertToAMap(double latitude, double longitude) {
        DPoint centerPoint = new DPoint(latitude, longitude);

        DPoint convertedPoint;
        CoordinateConverter converter = new CoordinateConverter(App.getContext());
        if (!converter.isAMapDataAvailable(latitude, longitude)) {
            try {
                convertedPoint = converter.from(CoordinateConverter.CoordType.GPS).coord(centerPoint).convert();
            } catch (Exception e) {
                e.printStackTrace();
                convertedPoint = null;
            }
            if (convertedPoint != null) {
                centerPoint = convertedPoint;
            }
        }
        return centerPoint;
    }
}
