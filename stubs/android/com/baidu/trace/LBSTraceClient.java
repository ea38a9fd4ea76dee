package com.baidu.trace;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Stand-in for the Baidu trace SDK's LBSTraceClient (the 鹰眼 trace service and its server are
 * replaced by this SDK part and the stand-in server). startTrace registers the entity with
 * POST {trace.url}/entity/add (service_id, entity_name) and starts {@link LBSTraceService}, which
 * gathers the device's fixes and uploads them with POST {trace.url}/track/addpoint. Requests go
 * through the project's HTTP layer com.baidu.trace.c.a. The server base is the system property
 * {@code trace.url}, default {@link #DEFAULT_URL}.
 */
public class LBSTraceClient {

    /** 请求失败（网络错误或响应无法解析）时回调的状态 */
    public static final int STATUS_REQUEST_FAILED = -1;

    /** 鹰眼服务地址 */
    static final String DEFAULT_URL = "http://trace.example";
    /** 添加 entity 请求的 tag（轨迹点请求以点序号为 tag） */
    static final int TAG_ADD_ENTITY = 1;

    private final Context context;
    private int gatherInterval = 5;
    private int packInterval = 30;
    private OnStartTraceListener startListener;

    private final OnEntityListener entityListener = new OnEntityListener() {
        @Override
        public void onRequestFailedCallback(String message) {
            if (startListener != null) {
                startListener.onTraceCallback(STATUS_REQUEST_FAILED, message);
            }
        }

        @Override
        public void onAddEntityCallback(String message) {
            int status = STATUS_REQUEST_FAILED;
            try {
                JSONObject json = new JSONObject(message);
                status = json.getInt("status");
                message = json.optString("message");
            } catch (Exception e) {
                // 响应不是 JSON：按失败回调原文
            }
            if (startListener != null) {
                startListener.onTraceCallback(status, message);
            }
        }
    };

    public LBSTraceClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** 采集周期与打包上传周期（秒） */
    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
        this.packInterval = packInterval;
    }

    /** 开启轨迹服务：登记 entity 并启动采集服务 */
    public void startTrace(Trace trace, OnStartTraceListener listener) {
        startListener = listener;
        context.startService(new Intent(context, LBSTraceService.class)
                .putExtra(LBSTraceService.EXTRA_SERVICE_ID, trace.serviceId)
                .putExtra(LBSTraceService.EXTRA_ENTITY_NAME, trace.entityName)
                .putExtra(LBSTraceService.EXTRA_GATHER_INTERVAL, gatherInterval)
                .putExtra(LBSTraceService.EXTRA_PACK_INTERVAL, packInterval));
        String params = "service_id=" + trace.serviceId + "&entity_name=" + encode(trace.entityName);
        com.baidu.trace.c.a.a(context, url("/entity/add"), "POST", TAG_ADD_ENTITY, params, entityListener);
    }

    /** 停止轨迹服务（未上传的点在服务停止时发出） */
    public void stopTrace(Trace trace, OnStopTraceListener listener) {
        context.stopService(new Intent(context, LBSTraceService.class));
        if (listener != null) {
            listener.onStopTraceSuccess();
        }
    }

    /** 释放客户端：不再回调监听 */
    public void onDestroy() {
        startListener = null;
    }

    /** 请求地址：trace.url 加路径；并按协议设定 HTTP 层的连接方式 */
    static String url(String path) {
        String base = System.getProperty("trace.url", DEFAULT_URL);
        com.baidu.trace.c.a.c = base.startsWith("https") ? com.baidu.trace.c.a.b : com.baidu.trace.c.a.a;
        return base + path;
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
