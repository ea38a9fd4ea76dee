/*
 * Request body for one page of stock-count history: storeId plus offset and limit, each set
 * through its setter before sending.
 */
package com.milato.salesman.model.params;

/**
 * 盘点历史记录分页请求体
 */
public class InvenHistoryParams {
    private int storeId;
    private int offset;
    private int limit;

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
