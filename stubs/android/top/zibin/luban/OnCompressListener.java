package top.zibin.luban;

import java.io.File;

/**
 * Stand-in for Luban's compression callback (the Luban library is not served by a registry).
 * All three calls arrive on the main thread.
 */
public interface OnCompressListener {

    /** 压缩开始前调用 */
    void onStart();

    /** 压缩成功，返回压缩后的图片文件 */
    void onSuccess(File file);

    /** 压缩失败 */
    void onError(Throwable e);
}
