/*
 * Holds one product's order count, piece count and total amount, all set through the constructor;
 * the getters turn each into a display string with a unit suffix.
 */
package com.milato.salesman.model;

import java.io.Serializable;

/**
 * 描述：店铺商品下单数、下单件数、下单金额
 */
public class GoodsModeOrder implements Serializable {
    public String goodsName;

    public int orderNums;
    public int goodsNums;
    public double allMoney;

    public GoodsModeOrder(String goodsName, int orderNums, int goodsNums, double allMoney) {
        this.goodsName = goodsName;
        this.orderNums = orderNums;
        this.goodsNums = goodsNums;
        this.allMoney = allMoney;
    }

    public String getOrderNums() {
        return orderNums + "单";
    }

    public String getGoodNums() {
        return goodsNums + "件";
    }

    /**
     * Uses two-decimal formatting, so an allMoney of 12 becomes "12.00元".
     */
    public String getAllMoney() {
        return String.format("%.2f元", allMoney);
    }
}
