package com.baidu.trace.c;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Stand-in for an SDK-internal class of the Baidu trace SDK, with the members the project's
 * com/baidu/trace/c/a.java calls: the device parameters appended to every request (os,
 * sdk_version, cuid, pcn), form-encoded.
 */
final class g {

    private g() {
    }

    /** os */
    static String b() {
        return "android";
    }

    /** sdk_version */
    static String c() {
        return "1.0";
    }

    /** cuid：设备标识 */
    static String c(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return encode(TextUtils.isEmpty(id) ? "unknown" : id);
    }

    /** pcn：应用包名 */
    static String d(Context context) {
        return encode(context.getPackageName());
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
