package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's Marker: a point overlay with an icon.
 */
public final class Marker extends Overlay {

    LatLng position;
    BitmapDescriptor icon;

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
