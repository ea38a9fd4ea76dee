/*
 * Request body for fetching store-creation options, carrying a name and a phone number set through
 * setters.
 */
package com.milato.salesman.model.params;

/**
 * 获取新建门店选项（区域、品类等）的请求体
 */
public class StoreSelMutilParam {
    private String name;
    private String phoneNumber;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
