/*
 * Value pair of a photo path and its thumbnail, created by TakePhotoActivity.buildThumb; both
 * fields are set only in the constructor.
 */
package com.milato.salesman.activity.base_frame.camera;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 拍照结果：照片文件路径和缩略图。
 * Bitmap 不能序列化，所以缩略图为 transient，随 Intent 传递后只剩路径。
 */
public class ThumbBean implements Serializable {
    private String image_path;
    private transient Bitmap bitmap;

    public ThumbBean(String image_path, Bitmap bitmap) {
        this.image_path = image_path;
        this.bitmap = bitmap;
    }

    public String getImage_path() {
        return image_path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
