/*
 * File-path helpers for checking existence, deleting and moving files, where a null or empty path
 * always yields false. moveFile checks its source through isFileExists, tries a cheap rename first
 * and falls back to a byte copy, releasing both streams through closeIO.
 */
package com.milato.salesman.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtils {

    public static boolean isFileExists(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return false;
        }
        return new File(filePath).exists();
    }

    /**
     * 删除文件，文件不存在也算成功
     */
    public static boolean deleteFile(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return false;
        }
        File file = new File(filePath);
        // A missing file counts as deleted; an existing directory is not deleted and gives false.
        return !file.exists() || (file.isFile() && file.delete());
    }

    /**
     * 移动文件：先尝试重命名，不行则复制后删除源文件
     */
    public static boolean moveFile(String srcFilePath, String destFilePath) {
        if (!isFileExists(srcFilePath) || destFilePath == null || destFilePath.length() == 0) {
            return false;
        }
        File src = new File(srcFilePath);
        File dest = new File(destFilePath);
        // Moving a path onto itself succeeds without touching the file.
        if (src.equals(dest)) {
            return true;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // An existing destination is overwritten: it is deleted first, and if that delete fails
        // the move stops.
        if (dest.exists() && !dest.delete()) {
            return false;
        }
        // Rename can fail, for example across filesystems; the stream copy below handles that
        // case.
        if (src.renameTo(dest)) {
            return true;
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(src);
            os = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeIO(is);
            closeIO(os);
        }
        // The source is deleted only after a full copy. The result reports whether that delete
        // succeeded, and the copy stays in place either way.
        return src.delete();
    }

    /**
     * Closes quietly: a failed close is only printed, so cleanup never throws.
     */
    private static void closeIO(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
