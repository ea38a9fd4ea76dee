/*
 * Small helpers for money and percent strings, for opening the wireless settings, and for counting
 * cached visit photos stored as JSON in shared preferences.
 */
package com.milato.salesman.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.milato.salesman.MyApplication;
import com.milato.salesman.model.PhotoCacheEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 通用工具类
 */
public class Utils {

    /**
     * 金额保留两位小数（四舍五入），如 12.5 → "12.50"
     */
    public static String numFormat(double num) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 becomes "2.675" and rounds up
        // to "2.68" rather than the 2.67 of its binary value.
        return BigDecimal.valueOf(num).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 去掉小数末尾的 0 和多余的小数点，如 "12.50" → "12.5"，"3.00" → "3"
     */
    public static String subZeroAndDot(String s) {
        // Only strings with a dot after the first character are trimmed, so "100" keeps its zeros
        // and ".50" is returned unchanged.
        if (s != null && s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * 完成度（0~1）转百分比，最多两位小数，如 0.256 → "25.6%"
     */
    public static String num2Percen(double num) {
        // The % pattern multiplies by 100 first, so 0.25678 gives "25.68%" and 1 gives "100%".
        DecimalFormat format = new DecimalFormat("0.##%");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(num);
    }

    /**
     * 打开系统网络设置
     */
    public static void openSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        activity.startActivity(intent);
    }

    /**
     * 还未上传的缓存拜访照片张数（SharedPreferences 中 PHOTOS_CACHE_SP 里的全部照片）
     */
    public static int getCachePhotosCount() {
        String cachePhotosJsons = MyApplication.getSPUtilsInstance().getString("PHOTOS_CACHE_SP");
        if (TextUtils.isEmpty(cachePhotosJsons)) {
            return 0;
        }
        PhotoCacheEntity data = GsonTools.fromJson(cachePhotosJsons, PhotoCacheEntity.class);
        if (data == null || data.getDatas() == null) {
            return 0;
        }
        // Sums the sizes of the path lists of every cached bean; a bean with no path list adds
        // nothing.
        int count = 0;
        for (PhotoCacheEntity.PhotosBean bean : data.getDatas()) {
            if (bean.getPhotoPaths() != null) {
                count += bean.getPhotoPaths().size();
            }
        }
        return count;
    }
}
