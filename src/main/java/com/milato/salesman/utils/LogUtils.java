/*
 * Thin wrappers over Android Log at the info, debug and error levels. The one-argument forms log
 * under the tag salesman, and the int form logs the number as text.
 */
package com.milato.salesman.utils;

import android.util.Log;

/**
 * 日志工具类，不传 tag 时使用默认 tag
 */
public class LogUtils {
    private static final String TAG = "salesman";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(int msg) {
        i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
