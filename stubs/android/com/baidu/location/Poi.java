package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's Poi: a point near the fix, with its name, address and
 * position (taken from Android's Geocoder).
 */
public class Poi {

    private final String name;
    private final String addr;
    private final double latitude;
    private final double longitude;

    Poi(String name, String addr, double latitude, double longitude) {
        this.name = name;
        this.addr = addr;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
