package com.baidu.trace;

import android.util.Log;

/**
 * Stand-in for an SDK-internal class of the Baidu trace SDK, with the members the project's
 * com/baidu/trace/c/e.java calls: the SDK log, and the delivery of geofence responses (the app
 * makes no geofence request, so they are only logged).
 */
public final class d {

    private static final String TAG = "BaiduTrace";

    private d() {
    }

    /** 日志 */
    public static void a(String message) {
        Log.d(TAG, message);
    }

    /** 地理围栏请求的响应 */
    public static void a(int tag, String message) {
        Log.d(TAG, "geofence " + tag + ": " + message);
    }
}
