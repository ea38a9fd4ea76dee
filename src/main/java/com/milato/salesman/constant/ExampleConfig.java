package com.milato.salesman.constant;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：全局配置和运行时状态
 */
public class ExampleConfig {
    // 当前登录的 token，请求头 Authorization
    public static String token;
    // 要查看详情的订单 id
    public static String orderId;
    // 是否正在下载新版本
    public static boolean isDownload;
    // 搜索历史（最近的在前）
    public static List<String> listSearchRecord = new ArrayList<>();
    // SP 中最近一次定位地址的 key
    public static final String LAST_ADDRESS = "LAST_ADDRESS";
    // 外部存储根目录
    public static String SDCARD_PATH = Environment.getExternalStorageDirectory().getPath();
}
