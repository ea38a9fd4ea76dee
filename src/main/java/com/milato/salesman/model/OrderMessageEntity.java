/*
 * Read-only list row where sum is a double amount and orderType an int code; any other type, such
 * as 0, gets no badge.
 */
package com.milato.salesman.model;

/**
 * 描述：订单列表条目；orderType 为 1 或 21 时列表显示对应角标
 */
public class OrderMessageEntity {
    private int id;
    private double sum;
    private String createdAt;
    private String stateInfo;
    private int orderType;

    public int getId() {
        return id;
    }

    public double getSum() {
        return sum;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public int getOrderType() {
        return orderType;
    }
}
