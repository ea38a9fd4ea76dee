package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics' MobclickAgent (an analytics service, not served by a registry).
 * Page statistics are only sent to Umeng's servers, so this stand-in records nothing.
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    /** 页面开始统计：不记录任何数据 */
    public static void onResume(Context context) {
    }

    /** 页面结束统计：不记录任何数据 */
    public static void onPause(Context context) {
    }
}
