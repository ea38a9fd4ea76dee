package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap, the controller of a {@link MapView}. Nothing is
 * drawn and nothing is touched: it keeps the map type, the map status (centre and zoom), the
 * my-location layer, the overlays and the marker click listener it is given.
 */
public class BaiduMap {

    /** 普通地图 */
    public static final int MAP_TYPE_NORMAL = 1;

    private int mapType = MAP_TYPE_NORMAL;
    private MapStatus mapStatus = new MapStatus.Builder().target(new LatLng(39.915, 116.404)).build();
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;
    private final List<Overlay> overlays = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;

    BaiduMap() {
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    /** 定位图层数据，仅在定位图层打开时保留 */
    public void setMyLocationData(MyLocationData data) {
        if (myLocationEnabled) {
            myLocationData = data;
        }
    }

    /** 改变地图状态；占位视图没有动画，立即生效 */
    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    /** 添加覆盖物，返回其对象 */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    /** 清除全部覆盖物 */
    void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }

    void remove(Overlay overlay) {
        overlays.remove(overlay);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** 标注点击回调 */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
