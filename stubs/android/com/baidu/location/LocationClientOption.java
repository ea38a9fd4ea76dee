package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption: what a fix should carry besides
 * the position.
 */
public class LocationClientOption {

    boolean needAddress;
    boolean needPoiList;

    /** 是否需要地址（省市区街道） */
    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    /** 是否需要周边 POI */
    public void setIsNeedLocationPoiList(boolean need) {
        needPoiList = need;
    }
}
