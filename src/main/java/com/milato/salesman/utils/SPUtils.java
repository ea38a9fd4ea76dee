/*
 * Stores strings and booleans in one private preferences file named salesman_sp. Writes use apply,
 * so they take effect in memory at once and reach disk in the background.
 */
package com.milato.salesman.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类，由 MyApplication 创建，全应用共用一份。
 * 取不到的字符串返回 ""，取不到的布尔值返回 false。
 */
public class SPUtils {
    private static final String SP_NAME = "salesman_sp";
    private SharedPreferences sp;

    public SPUtils(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // Storing null removes the key, so a later getString(key) returns the empty default.
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    /**
     * 清除所有保存的数据
     */
    public void clear() {
        // Clears every key in the file, including keys written by other code that uses the same
        // file name.
        sp.edit().clear().apply();
    }
}
