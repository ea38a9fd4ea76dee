package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's Overlay: one thing added to a {@link BaiduMap}.
 */
public abstract class Overlay {

    BaiduMap map;

    /** 从地图上移除 */
    public void remove() {
        if (map != null) {
            map.remove(this);
            map = null;
        }
    }
}
