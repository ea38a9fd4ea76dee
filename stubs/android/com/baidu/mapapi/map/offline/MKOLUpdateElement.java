package com.baidu.mapapi.map.offline;

/**
 * Stand-in for the Baidu map SDK's MKOLUpdateElement: the local state of one city's offline map.
 */
public class MKOLUpdateElement {

    /** 正在下载 */
    public static final int DOWNLOADING = 1;
    /** 已暂停 */
    public static final int SUSPENDED = 3;
    /** 下载完成 */
    public static final int FINISHED = 4;

    public int cityID;
    /** 下载进度 0-100 */
    public int ratio;
    public int status;
    /** 是否有更新 */
    public boolean update;
}
