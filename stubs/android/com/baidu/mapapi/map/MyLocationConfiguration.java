package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MyLocationConfiguration: how the my-location layer is shown.
 */
public class MyLocationConfiguration {

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }

    /** 定位图层显示方式 */
    public enum LocationMode {
        NORMAL
    }
}
