/*
 * Camera flow for pages that take photos. takePhotoFromCamera picks the target file, remembers its
 * path and starts the system camera with that file as output; onActivityResult then turns the file
 * into a ThumbBean and hands it to doGetThumb. When high compression is set, the photo file itself
 * is rewritten smaller before the thumbnail is made. A cancelled capture produces no doGetThumb
 * call.
 */
package com.milato.salesman.activity.base_frame.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.milato.salesman.activity.base_frame.BaseActivity;
import com.milato.salesman.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 拍照基类：调用系统相机把照片保存到指定文件，返回后生成缩略图并回调 doGetThumb。
 * 文件名是相对名时保存在应用的外部图片目录下，是绝对路径时直接使用。
 */
public abstract class TakePhotoActivity extends BaseActivity {
    /*拍照请求码，不能与子类的请求码重复*/
    private static final int TAKE_PHOTO_CODE = 0x1001;
    /*缩略图最长边*/
    private static final int THUMB_SIZE = 300;
    /*高压缩时照片最长边与质量*/
    private static final int HIGH_COMPRESS_SIZE = 1280;
    private static final int HIGH_COMPRESS_QUALITY = 60;

    private String photoPath;
    private boolean highCompress;

    /**
     * 拍照结果，没有照片时为 null
     */
    public abstract void doGetThumb(ThumbBean thumb);

    /**
     * 照片在交给子类之前是否压缩（用于需要上传的陈列照片）
     */
    protected void setHighCompress(boolean highCompress) {
        this.highCompress = highCompress;
    }

    public void takePhotoFromCamera() {
        takePhotoFromCamera("IMG_" + System.currentTimeMillis() + ".jpg");
    }

    public void takePhotoFromCamera(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        }
        File file;
        // A name that starts with the separator is used as an absolute path; any other name,
        // including one with sub-folders, goes under the app's external pictures directory.
        if (fileName.startsWith(File.separator)) {
            file = new File(fileName);
        } else {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                ToastUtils.showShortToast(this, "存储不可用，无法拍照");
                return;
            }
            file = new File(dir, fileName);
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Kept in a field because the camera returns only a result code; the file written to
        // EXTRA_OUTPUT is found again through this path.
        photoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        try {
            startActivityForResult(intent, TAKE_PHOTO_CODE);
        } catch (Exception e) {
            ToastUtils.showShortToast(this, "无法打开相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is handled here; subclasses handle their own codes in their own
        // override.
        if (requestCode == TAKE_PHOTO_CODE && resultCode == RESULT_OK) {
            doGetThumb(buildThumb(photoPath));
        }
    }

    /**
     * 读取拍好的照片，必要时先压缩，再生成缩略图；文件不存在或无法解码时返回 null
     */
    private ThumbBean buildThumb(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        if (highCompress) {
            Bitmap big = decode(path, HIGH_COMPRESS_SIZE);
            if (big != null) {
                // The photo is overwritten in place, so the path in the ThumbBean points to the
                // compressed file; for example, a 4000x3000 photo is decoded at sample 2 to
                // 2000x1500 and saved at quality 60.
                try (FileOutputStream out = new FileOutputStream(path)) {
                    big.compress(Bitmap.CompressFormat.JPEG, HIGH_COMPRESS_QUALITY, out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                big.recycle();
            }
        }
        Bitmap thumb = decode(path, THUMB_SIZE);
        return thumb == null ? null : new ThumbBean(path, thumb);
    }

    /**
     * 按最长边不小于 maxSize 的最大采样率解码
     */
    private static Bitmap decode(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // If the file cannot be read, both bounds are -1 and the loop leaves sample at 1.
        int longest = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Doubles as long as one more halving still keeps the longest edge at least maxSize. For
        // 4000 px and maxSize 300, 2000, 1000 and 500 pass and 250 fails, so sample is 8 and the
        // decoded image is 500 px. An image already under maxSize keeps sample 1.
        while (longest / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
