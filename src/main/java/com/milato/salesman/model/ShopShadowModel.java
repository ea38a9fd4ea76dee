/*
 * One store shadow task in a list: a text id, the shop's name and location, and a note, all
 * read-only.
 */
package com.milato.salesman.model;

/**
 * 描述：门店影子任务列表条目；id 为文字，详情页自行转换成数字
 */
public class ShopShadowModel {
    private String id;
    private String shopName;
    private String shopLocation;
    private String note;

    public String getId() {
        return id;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLocation() {
        return shopLocation;
    }

    public String getNote() {
        return note;
    }
}
