/*
 * Holds a store's total order count and amount plus per-category breakdowns, with getters that
 * return labelled display text.
 */
package com.milato.salesman.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：店铺部分门店信息：品类下单金额和下单数等
 */
public class StoreCatalogInfos implements Serializable {
    public int sumOrderNums;// 总下单数
    public double sumMoney;// 总金额
    public List<CatalogOrdersMoney> classifyInfo;

    public String getSumOrderNums() {
        return String.format("购物单数：%d单", sumOrderNums);
    }

    /**
     * With sumMoney 12.5 this returns "购物金额：12.50元".
     */
    public String getSumMoney() {
        return String.format("购物金额：%.2f元", sumMoney);
    }
}
