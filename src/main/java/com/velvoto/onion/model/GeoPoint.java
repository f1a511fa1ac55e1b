/*
 * Mutable coordinate holder with a no-arg constructor for bean-style filling and a two-argument
 * one; setters accept any double with no range check.
 */
package com.velvoto.onion.model;

/**
 * A latitude/longitude pair, 0/0 until set.
 */
public class GeoPoint {
    private double latitude;
    private double longitude;

    public GeoPoint() {
    }

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
