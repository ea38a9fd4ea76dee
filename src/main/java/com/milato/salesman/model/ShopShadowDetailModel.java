/*
 * Read-only detail of one store shadow task: the store's name and address, remark texts for the
 * task, its execution and its review, and a list of photo addresses.
 */
package com.milato.salesman.model;

import java.util.List;

/**
 * 描述：门店影子任务详情：店铺、任务说明、执行说明、审核意见和照片地址
 */
public class ShopShadowDetailModel {
    private String storeName;
    private String storeAddress;
    private String taskRemark;
    private String taskExecuteRemark;
    private String taskVerifyRemark;
    /**
     * Null when the response leaves it out, so check before iterating.
     */
    private List<String> imageAddress;

    public String getStoreName() {
        return storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getTaskRemark() {
        return taskRemark;
    }

    public String getTaskExecuteRemark() {
        return taskExecuteRemark;
    }

    public String getTaskVerifyRemark() {
        return taskVerifyRemark;
    }

    public List<String> getImageAddress() {
        return imageAddress;
    }
}
