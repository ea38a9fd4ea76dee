package com.baidu.trace;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.baidu.location.LocationClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Baidu trace SDK's LBSTraceService, the service that gathers and uploads the
 * track. Every gather interval it takes the device's newest last known fix (Android
 * LocationManager, any provider; a fix already taken is not taken again); every pack interval it
 * uploads each pending point with POST {trace.url}/track/addpoint (service_id, entity_name,
 * latitude, longitude, loc_time in seconds, coord_type_input=wgs84) through the project's HTTP
 * layer com.baidu.trace.c.a. A point leaves the queue once the server has answered for it; a
 * failed request keeps it for the next upload (the HTTP layer times out before the next pack).
 * The remaining points are sent when the service stops.
 */
public class LBSTraceService extends Service {

    static final String EXTRA_SERVICE_ID = "service_id";
    static final String EXTRA_ENTITY_NAME = "entity_name";
    static final String EXTRA_GATHER_INTERVAL = "gather_interval";
    static final String EXTRA_PACK_INTERVAL = "pack_interval";

    /** 正在运行的服务（接收轨迹点的响应） */
    private static LBSTraceService running;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 待上传的点：序号 -> 请求参数 */
    private final Map<Integer, String> pending = new LinkedHashMap<>();
    private int nextSeq = 1;
    private long lastFixTime = -1;
    private long serviceId;
    private String entityName;
    private long gatherMs;
    private long packMs;

    private final Runnable gather = new Runnable() {
        @Override
        public void run() {
            Location fix = LocationClient.lastKnownFix(LBSTraceService.this);
            if (fix != null && fix.getTime() != lastFixTime) {
                lastFixTime = fix.getTime();
                pending.put(nextSeq++, "service_id=" + serviceId
                        + "&entity_name=" + LBSTraceClient.encode(entityName)
                        + "&latitude=" + fix.getLatitude()
                        + "&longitude=" + fix.getLongitude()
                        + "&loc_time=" + fix.getTime() / 1000
                        + "&coord_type_input=wgs84");
            }
            handler.postDelayed(this, gatherMs);
        }
    };

    private final Runnable pack = new Runnable() {
        @Override
        public void run() {
            upload();
            handler.postDelayed(this, packMs);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getStringExtra(EXTRA_ENTITY_NAME) == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        serviceId = intent.getLongExtra(EXTRA_SERVICE_ID, 0);
        entityName = intent.getStringExtra(EXTRA_ENTITY_NAME);
        gatherMs = intent.getIntExtra(EXTRA_GATHER_INTERVAL, 5) * 1000L;
        packMs = intent.getIntExtra(EXTRA_PACK_INTERVAL, 30) * 1000L;
        running = this;
        handler.removeCallbacks(gather);
        handler.removeCallbacks(pack);
        handler.post(gather);
        handler.postDelayed(pack, packMs);
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(gather);
        handler.removeCallbacks(pack);
        upload();
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }

    private void upload() {
        for (Map.Entry<Integer, String> point : new ArrayList<>(pending.entrySet())) {
            com.baidu.trace.c.a.a(this, LBSTraceClient.url("/track/addpoint"), "POST", point.getKey(),
                    point.getValue(), (OnTrackListener) null);
        }
    }

    /** 轨迹点请求的响应（主线程）：tag 为点序号，0 表示请求失败 */
    static void onPointResponse(int tag, String message) {
        if (tag == 0 || running == null) {
            d.a("track request failed: " + message);
            return;
        }
        running.pending.remove(tag);
        try {
            if (new JSONObject(message).getInt("status") != 0) {
                d.a("addpoint rejected: " + message);
            }
        } catch (Exception e) {
            d.a("addpoint answer: " + message);
        }
    }
}
