package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MarkerOptions: builds a {@link Marker}.
 */
public final class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    @Override
    Overlay createOverlay() {
        // A null icon passes in this stub, unlike the Baidu SDK, which requires one.
        if (position == null) {
            throw new IllegalArgumentException("marker's position can not be null");
        }
        Marker marker = new Marker();
        marker.position = position;
        marker.icon = icon;
        return marker;
    }
}
