package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapStatusUpdateFactory.
 */
public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    /** 设置为给定的地图状态 */
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
