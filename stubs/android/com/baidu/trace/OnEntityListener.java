package com.baidu.trace;

/**
 * Stand-in for the Baidu trace SDK's OnEntityListener: results of entity requests, called on the
 * main thread with the server's answer text.
 */
public abstract class OnEntityListener {

    /** 请求失败（网络错误或响应无法解析） */
    public abstract void onRequestFailedCallback(String message);

    /** 添加 entity 的响应 */
    public abstract void onAddEntityCallback(String message);
}
