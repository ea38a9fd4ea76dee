/*
 * Request body for updating a store. Every field, ids and numbers included, is a String, so
 * callers convert values such as StoreInfoEntity's int capacity or double latitude with
 * String.valueOf before setting them. Fields have only setters, and any field never set stays
 * null.
 */
package com.milato.salesman.model.params;

/**
 * 修改门店信息请求体（都按文字提交）
 */
public class StoreUpdateParams {
    private String storeId;
    private String storeUser;
    private String storeCardId;
    private String storePhoneNum;
    /**
     * Only ids are sent for category, work area, price area and the city, county and street chain;
     * names are not.
     */
    private String categoryId;
    private String capacity;
    private String locationAddress;
    private String storeName;
    /**
     * Coordinates as text, for example String.valueOf(30.5) gives "30.5".
     */
    private String latitude;
    private String longitude;
    private String workAreaId;
    private String priceAreaId;
    private String cityId;
    private String countyId;
    private String streetId;
    private String buyWay;
    /**
     * Sent apart from locationAddress, matching the two separate fields in StoreInfoEntity.
     */
    private String address;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreUser(String storeUser) {
        this.storeUser = storeUser;
    }

    public void setStoreCardId(String storeCardId) {
        this.storeCardId = storeCardId;
    }

    public void setStorePhoneNum(String storePhoneNum) {
        this.storePhoneNum = storePhoneNum;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setWorkAreaId(String workAreaId) {
        this.workAreaId = workAreaId;
    }

    public void setPriceAreaId(String priceAreaId) {
        this.priceAreaId = priceAreaId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public void setBuyWay(String buyWay) {
        this.buyWay = buyWay;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
