/*
 * Copies one BDLocation field by field into a plain object that can be posted as an event. The
 * constructor also turns each SDK Poi into a PoiInfo that holds a name, an address and a LatLng,
 * which is the form map search code uses. The no-argument constructor leaves the coordinates at 0
 * and both lists empty.
 */
package com.milato.salesman.location.entity;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：一次定位结果（EventBus 事件）：经纬度、精度、地址、城市、区县和周边 POI
 */
public class DdmalBDLocation {
    private double mLatitude;
    private double mLongitude;
    // 定位精度（米）
    private float mRadius;
    private String address;
    private String city;
    private String district;
    /**
     * Starts as an empty list so the conversion loop and getmPoiList work when the SDK gives no
     * POI list.
     */
    private List<Poi> mPoiList = new ArrayList<>();
    // 周边 POI（名称、地址、坐标），供选择签到/店铺位置
    private List<PoiInfo> poiInfo = new ArrayList<>();

    public DdmalBDLocation() {
    }

    public DdmalBDLocation(BDLocation location) {
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        mRadius = location.getRadius();
        address = location.getAddrStr();
        city = location.getCity();
        district = location.getDistrict();
        // Without this check a null list from the SDK would replace the empty default and the loop
        // below would throw.
        if (location.getPoiList() != null) {
            // Stores the reference that getPoiList returned, so getmPoiList hands back that same
            // list object.
            mPoiList = location.getPoiList();
        }
        for (Poi poi : mPoiList) {
            PoiInfo info = new PoiInfo();
            info.name = poi.getName();
            info.address = poi.getAddr();
            // Latitude goes first and longitude second, matching the LatLng constructor.
            info.location = new LatLng(poi.getLatitude(), poi.getLongitude());
            poiInfo.add(info);
        }
    }

    public double getmLatitude() {
        return mLatitude;
    }

    /**
     * Only latitude and longitude have setters; radius, address, city, district and both lists are
     * fixed once the object is built.
     */
    public void setmLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public double getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public float getmRadius() {
        return mRadius;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public List<Poi> getmPoiList() {
        return mPoiList;
    }

    public List<PoiInfo> getPoiInfo() {
        return poiInfo;
    }
}
