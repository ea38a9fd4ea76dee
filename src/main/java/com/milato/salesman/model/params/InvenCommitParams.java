/*
 * Request body for WebService.commitInven, turned into JSON by Gson: the store, the stock record
 * id and one detail entry per good.
 */
package com.milato.salesman.model.params;

import java.util.List;

public class InvenCommitParams {

    /**
     * Gson uses the field names as JSON keys, so renaming any field here or in StoreStockDetail
     * changes the request the server gets.
     */
    private int storeId;
    private String storeName;
    private int storeStockId;
    /**
     * If this is left null, Gson leaves the key out of the body.
     */
    private List<StoreStockDetail> storeStockDetail;

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getStoreStockId() {
        return storeStockId;
    }

    public void setStoreStockId(int storeStockId) {
        this.storeStockId = storeStockId;
    }

    public List<StoreStockDetail> getStoreStockDetail() {
        return storeStockDetail;
    }

    public void setStoreStockDetail(List<StoreStockDetail> storeStockDetail) {
        this.storeStockDetail = storeStockDetail;
    }

    /**
     * Both ints are 0 until set.
     */
    public static class StoreStockDetail {

        private int goodId;
        private int stock;

        public int getGoodId() {
            return goodId;
        }

        public void setGoodId(int goodId) {
            this.goodId = goodId;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }
    }
}
