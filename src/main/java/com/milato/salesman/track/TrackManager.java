/*
 * Wraps one trace SDK client for each mid behind a synchronized static instance: getTrackInstance
 * returns that instance and replaces it when the mid changes. The client and Trace are created
 * lazily on the first start or stop, bound to the application context, and then reused. startTrace
 * also turns on MonitorService's check and starts the service; stopTrace turns the check off and
 * stops the service before stopping tracing; destory drops the client and the shared instance.
 */
package com.milato.salesman.track;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.OnStartTraceListener;
import com.baidu.trace.OnStopTraceListener;
import com.baidu.trace.Trace;
import com.milato.salesman.MyApplication;
import com.milato.salesman.utils.LogUtils;

/**
 * 描述：考勤轨迹（百度鹰眼）。签到后以 mid 为 entity 开启轨迹采集并启动 MonitorService，签退时停止。
 */
public class TrackManager {
    // 鹰眼服务 id
    private static final long SERVICE_ID = 100001;
    // 采集周期、打包上传周期（秒）
    private static final int GATHER_INTERVAL = 10;
    /**
     * With gathering every 10 s and packing every 30 s, each upload carries about three points.
     */
    private static final int PACK_INTERVAL = 30;

    private static TrackManager instance;

    private final String mid;
    private LBSTraceClient client;
    private Trace trace;

    private TrackManager(String mid) {
        this.mid = mid;
    }

    /**
     * mid 变了就换一个新的实例
     */
    public static synchronized TrackManager getTrackInstance(String mid) {
        // TextUtils.equals treats two nulls as equal, so a null mid keeps the same instance.
        if (instance == null || !TextUtils.equals(instance.mid, mid)) {
            instance = new TrackManager(mid);
        }
        return instance;
    }

    private void initClient(Context context) {
        // Built once per instance; the Trace ties the service id to this instance's mid.
        if (client == null) {
            client = new LBSTraceClient(context);
            client.setInterval(GATHER_INTERVAL, PACK_INTERVAL);
            trace = new Trace(context, SERVICE_ID, mid);
        }
    }

    /**
     * 开启轨迹采集，并启动监控服务
     */
    public void startTrace(Context context) {
        // Uses the application context so the client does not hold on to an activity.
        Context app = context.getApplicationContext();
        initClient(app);
        client.startTrace(trace, new OnStartTraceListener() {
            @Override
            public void onTraceCallback(int status, String message) {
                LogUtils.d("default_tag startTrace:" + status + " " + message);
            }
        });
        // Set before the service starts so that its first check does not stop it.
        MonitorService.isCheck = true;
        app.startService(new Intent(app, MonitorService.class));
    }

    /**
     * 停止监控与轨迹采集
     */
    public void stopTrace() {
        Context app = MyApplication.context;
        MonitorService.isCheck = false;
        app.stopService(new Intent(app, MonitorService.class));
        // Stopping also works on a fresh instance, because initClient builds a client and Trace
        // for the same mid first.
        initClient(app);
        client.stopTrace(trace, new OnStopTraceListener() {
            @Override
            public void onStopTraceSuccess() {
                LogUtils.d("default_tag stopTrace mid:" + mid);
            }
        });
    }

    /**
     * 释放客户端；采集服务继续运行（下次启动时 LaunchActivity 停止它）
     */
    public void destory() {
        if (client != null) {
            client.onDestroy();
        }
        client = null;
        trace = null;
        // Clears the shared instance only if it is still this one, so a newer instance for another
        // mid is kept.
        synchronized (TrackManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
