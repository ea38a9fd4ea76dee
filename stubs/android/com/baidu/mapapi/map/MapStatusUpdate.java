package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map status, made by
 * {@link MapStatusUpdateFactory}.
 */
public final class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
