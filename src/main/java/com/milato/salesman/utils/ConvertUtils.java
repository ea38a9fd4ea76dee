/*
 * Converts dp to pixels by scaling with the screen density and rounding half up.
 */
package com.milato.salesman.utils;

import android.content.Context;

/**
 * 单位转换工具类
 */
public class ConvertUtils {
    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For dp 10 at density 2.75: 27.5 + 0.5 = 28.0, cast to 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
