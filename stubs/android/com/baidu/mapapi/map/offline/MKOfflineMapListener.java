package com.baidu.mapapi.map.offline;

/**
 * Stand-in for the Baidu map SDK's MKOfflineMapListener: offline-map events
 * (type {@link MKOfflineMap#TYPE_DOWNLOAD_UPDATE} carries the city id).
 */
public interface MKOfflineMapListener {
    void onGetOfflineMapState(int type, int state);
}
