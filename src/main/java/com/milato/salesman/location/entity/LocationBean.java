/*
 * Implements Serializable so that ShopListEntity, which holds one in its location field, can be
 * serialized whole; both values default to 0.0.
 */
package com.milato.salesman.location.entity;

import java.io.Serializable;

/**
 * 描述：店铺位置（百度坐标 bd09ll），lat 纬度，lon 经度
 */
public class LocationBean implements Serializable {
    private double lat;
    private double lon;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
