/*
 * Body for getInvenGoodsList; Gson sends the field as the JSON key storeStockId, which is 0 if it
 * is never set.
 */
package com.milato.salesman.model.params;

public class InvenGoodsParams {

    private int storeStockId;

    public int getStoreStockId() {
        return storeStockId;
    }

    public void setStoreStockId(int storeStockId) {
        this.storeStockId = storeStockId;
    }
}
