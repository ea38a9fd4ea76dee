/*
 * Read-only order detail: header fields for the store, receiver, state, courier and maintainer, a
 * set of money fields, and a nested list of line items. Every amount is a double. This class only
 * holds the figures and computes no totals or discounts.
 */
package com.milato.salesman.model;

import java.util.List;

/**
 * 描述：订单详情：收货信息、状态、配送员、金额和优惠、商品明细
 */
public class OrderDetailsEntity {
    private int id;
    private String storeName;
    private String address;
    private String name;
    private String phoneNum;
    private String createdAt;
    /**
     * state is numeric while stateInfo is a ready-made string, so showing the state needs no
     * mapping in this class.
     */
    private int state;
    private String stateInfo;
    private String courierName;
    private String courierPhone;
    private String maintainerName;
    /**
     * allPrice and sum are stored separately; neither is derived here from the other or from the
     * discounts below.
     */
    private double allPrice;
    private double sum;
    /**
     * Five separate discount amounts, each 0.0 when absent, with nothing here adding them up.
     */
    private double dadouOff;
    private double dadouUseOff;
    private double couponCodeOff;
    private double redGiftOff;
    private double fullCutOff;
    /**
     * Stays null when the data has no line items, so callers check before iterating.
     */
    private List<StoreGoodsOrderDetailsBean> storeGoodsOrderDetails;

    public int getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public String getCourierName() {
        return courierName;
    }

    public String getCourierPhone() {
        return courierPhone;
    }

    public String getMaintainerName() {
        return maintainerName;
    }

    public double getAllPrice() {
        return allPrice;
    }

    public double getSum() {
        return sum;
    }

    public double getDadouOff() {
        return dadouOff;
    }

    public double getDadouUseOff() {
        return dadouUseOff;
    }

    public double getCouponCodeOff() {
        return couponCodeOff;
    }

    public double getRedGiftOff() {
        return redGiftOff;
    }

    public double getFullCutOff() {
        return fullCutOff;
    }

    public List<StoreGoodsOrderDetailsBean> getStoreGoodsOrderDetails() {
        return storeGoodsOrderDetails;
    }

    /**
     * 商品明细：名称、数量、单价
     */
    public static class StoreGoodsOrderDetailsBean {
        private String name;
        private int amount;
        private double price;

        public String getName() {
            return name;
        }

        public int getAmount() {
            return amount;
        }

        public double getPrice() {
            return price;
        }
    }
}
