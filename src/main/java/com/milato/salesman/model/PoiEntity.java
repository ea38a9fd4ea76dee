/*
 * Nearby place entry for a selectable list. isCheck is the only mutable field, so moving the
 * selection means setting the old entry to 0 and the new one to 1. The three-argument constructor
 * leaves latitude and longitude at 0.0.
 */
package com.milato.salesman.model;

/**
 * 描述：附近位置条目：名称、详细地址、是否选中（1 选中）和经纬度
 */
public class PoiEntity {
    private String address;
    private String detailedAddress;
    private int isCheck;
    private double latitude;
    private double longitude;

    public PoiEntity(String address, String detailedAddress, int isCheck) {
        this.address = address;
        this.detailedAddress = detailedAddress;
        this.isCheck = isCheck;
    }

    /**
     * Chains to the three-argument constructor, then adds the coordinates.
     */
    public PoiEntity(String address, String detailedAddress, int isCheck, double latitude, double longitude) {
        this(address, detailedAddress, isCheck);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public int getIsCheck() {
        return isCheck;
    }

    /**
     * Only this entry changes; keeping a single selected entry across the list is up to the
     * caller.
     */
    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
