package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's OverlayOptions: what {@link BaiduMap#addOverlay} is given.
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
