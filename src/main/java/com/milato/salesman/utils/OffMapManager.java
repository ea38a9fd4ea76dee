/*
 * Wraps the offline map engine. The constructor registers this object as the engine's state
 * listener. The start, pause and remove methods pass city ids straight through to the engine.
 * Download-progress events are resolved to their update record by city id and forwarded to the
 * Down callback.
 */
package com.milato.salesman.utils;

import android.util.Log;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;

import java.util.ArrayList;

public class OffMapManager implements MKOfflineMapListener {
    /**
     * The field initializer runs before the constructor body, so the engine already exists when
     * init(this) is called.
     */
    private MKOfflineMap mOffline = new MKOfflineMap();

    private Down listener;

    @Override
    public void onGetOfflineMapState(int type, int cityid) {
        switch (type) {
            case MKOfflineMap.TYPE_DOWNLOAD_UPDATE:
                // 下载进度更新
                MKOLUpdateElement update = mOffline.getUpdateInfo(cityid);
                // A null callback is allowed; progress updates are then dropped.
                if (update != null && listener != null){
                    listener.onGetOfflineMapState(update);
                }

                break;
            case 6:
                // 有新离线地图安装
                Log.d("OfflineDemo", String.format("add offlinemap num:%d", cityid));
                break;
            default:
                break;
        }
    }

    public OffMapManager(Down callback) {
        // This object is registered before the callback is assigned; the null check above drops
        // any event that arrives in between.
        mOffline.init(this);
        this.listener = callback;
    }

    public void start(int cityId) {
        mOffline.start(cityId);
    }

    public void pause(int cityId) {
        mOffline.pause(cityId);
    }

    public void remove(int cityId) {
        mOffline.remove(cityId);
    }

    public ArrayList<MKOLUpdateElement> getUpdateInfo(){
        return mOffline.getAllUpdateInfo();
    }

    public interface Down {
        void onGetOfflineMapState(MKOLUpdateElement mkuElement);
    }
}
