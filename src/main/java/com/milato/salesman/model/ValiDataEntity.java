/*
 * Describes an existing store found while creating a store: its name, owner, phone number and
 * address, all read-only.
 */
package com.milato.salesman.model;

/**
 * 描述：新建门店时查到的已存在门店
 */
public class ValiDataEntity {
    private String name;
    private String storeUser;
    private String phoneNum;
    private String address;

    public String getName() {
        return name;
    }

    public String getStoreUser() {
        return storeUser;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getAddress() {
        return address;
    }
}
