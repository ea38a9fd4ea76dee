package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's SDKInitializer (the Baidu SDKs are not served by a registry).
 * There is no native engine to load: it keeps the application context, which the offline-map
 * stand-in uses to store its per-city download state.
 */
public class SDKInitializer {

    private static Context context;

    private SDKInitializer() {
    }

    /** 初始化地图 SDK：保存应用 context */
    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** 已初始化时返回应用 context，否则为 null */
    public static Context getContext() {
        return context;
    }
}
