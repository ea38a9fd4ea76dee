/*
 * Holds one store's details for the create and edit store screens: owner, phone, card id, name,
 * addresses, coordinates, and the picked category, work area, price area, city, county and street,
 * each as an id-name pair. capacity and buyWay are numeric codes shown through capacityStr and
 * buyWayStr, which have no setters, so changing a code through its setter leaves the text as it
 * was. name, shortAddress, locationAddress, storeCardID, latitude and longitude are read-only
 * here, and address is write-only.
 */
package com.milato.salesman.model;

/**
 * 描述：新建/修改门店的门店信息；capacityStr、buyWayStr 为 capacity、buyWay 的显示文字
 */
public class StoreInfoEntity {
    private String storeUser;
    private String phoneNum;
    private String storeCardID;
    private String name;
    private String shortAddress;
    private String locationAddress;
    private String address;
    /**
     * The category reuses WorkAreaBean because both are plain id-name pairs.
     */
    private WorkAreaBean category;
    /**
     * Defaults to 0 when the response omits it; StoreUpdateParams sends it as text.
     */
    private int capacity;
    private String capacityStr;
    private CityBean city;
    private CountyBean county;
    private StreetBean street;
    private int buyWay;
    private String buyWayStr;
    private WorkAreaBean workArea;
    /**
     * PriceAreaBean has no setName, so a newly picked price area can only change the id; the name
     * stays as loaded.
     */
    private PriceAreaBean priceArea;
    /**
     * Doubles default to 0.0 when absent; StoreUpdateParams carries them as text, so they go
     * through String.valueOf before an update.
     */
    private double latitude;
    private double longitude;

    public String getStoreUser() {
        return storeUser;
    }

    public void setStoreUser(String storeUser) {
        this.storeUser = storeUser;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getStoreCardID() {
        return storeCardID;
    }

    public String getName() {
        return name;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public WorkAreaBean getCategory() {
        return category;
    }

    public void setCategory(WorkAreaBean category) {
        this.category = category;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public String getCapacityStr() {
        return capacityStr;
    }

    public CityBean getCity() {
        return city;
    }

    public void setCity(CityBean city) {
        this.city = city;
    }

    public CountyBean getCounty() {
        return county;
    }

    public void setCounty(CountyBean county) {
        this.county = county;
    }

    public StreetBean getStreet() {
        return street;
    }

    public void setStreet(StreetBean street) {
        this.street = street;
    }

    public int getBuyWay() {
        return buyWay;
    }

    public void setBuyWay(int buyWay) {
        this.buyWay = buyWay;
    }

    public String getBuyWayStr() {
        return buyWayStr;
    }

    public WorkAreaBean getWorkArea() {
        return workArea;
    }

    public void setWorkArea(WorkAreaBean workArea) {
        this.workArea = workArea;
    }

    public PriceAreaBean getPriceArea() {
        return priceArea;
    }

    public void setPriceArea(PriceAreaBean priceArea) {
        this.priceArea = priceArea;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * 区块或品类（id、名称）
     */
    public static class WorkAreaBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 销售区域
     */
    public static class PriceAreaBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 城市
     */
    public static class CityBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 区县
     */
    public static class CountyBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 街道
     */
    public static class StreetBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
