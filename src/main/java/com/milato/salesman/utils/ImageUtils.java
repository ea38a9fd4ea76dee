/*
 * Loads bitmaps from files, either at full size or downsampled. For the downsampled form, a first
 * pass reads only the image bounds, calculateInSampleSize picks a power-of-two factor from them,
 * and a second pass decodes at that reduced size. A missing file gives null.
 */
package com.milato.salesman.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片工具类
 */
public class ImageUtils {

    /**
     * 读取图片文件，失败返回 null
     */
    public static Bitmap getBitmap(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * 按最大宽高缩小采样读取图片文件，失败返回 null
     */
    public static Bitmap getBitmap(String filePath, int maxWidth, int maxHeight) {
        if (filePath == null || filePath.length() == 0 || !new File(filePath).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 取 2 的幂，使采样后的宽高都不小于要求的宽高
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // For a 4000x3000 image and a 1000x1000 limit, factor 2 leaves 2000x1500 and factor 4
        // would leave a height of 750, so 2 is kept. A zero or negative limit leaves the factor at
        // 1.
        while (maxWidth > 0 && maxHeight > 0
                && (width / (inSampleSize * 2)) >= maxWidth && (height / (inSampleSize * 2)) >= maxHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
