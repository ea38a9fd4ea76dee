/*
 * Holds one phone number, which only setPhoneNumber writes.
 */
package com.milato.salesman.model.params;

/**
 * 新建门店时按手机号检查门店是否已存在
 */
public class ValiParam {
    private String phoneNumber;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
