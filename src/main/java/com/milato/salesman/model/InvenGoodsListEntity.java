/*
 * Product fields are read-only and stock is the one mutable field, so entering a count replaces
 * the -1 marker, for example setStock(12). Calling setStock(-1) marks the item as not counted
 * again.
 */
package com.milato.salesman.model;

/**
 * 描述：盘点商品，stock 为 -1 表示未盘点
 */
public class InvenGoodsListEntity {
    private int goodId;
    private String goodName;
    private String imageUrl;
    private String specification;
    private String unit;
    private int stock;

    public int getGoodId() {
        return goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSpecification() {
        return specification;
    }

    public String getUnit() {
        return unit;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
