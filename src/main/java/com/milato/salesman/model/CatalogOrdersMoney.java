/*
 * Carries one category's order count and amount for a store, with getters that return display text
 * instead of the raw numbers.
 */
package com.milato.salesman.model;

/**
 * 描述：店铺品类下单金额和下单数
 */
public class CatalogOrdersMoney {
    private String classifyName;
    private int orderNums;
    public double money;

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getOrderNums() {
        return orderNums + "单";
    }

    public void setOrderNums(int orderNums) {
        this.orderNums = orderNums;
    }

    /**
     * Rounds to two decimals and appends 元, so 3.456 becomes "3.46元"; the raw double stays
     * readable through the public money field.
     */
    public String getMoney() {
        return String.format("%.2f元", money);
    }
}
