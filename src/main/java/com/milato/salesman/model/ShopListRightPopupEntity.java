/*
 * Holds one row of the right-side filter popup: a display name, a checked flag the popup can flip
 * through setIsCheck, a type that tells group titles from filter groups, and an id to submit.
 */
package com.milato.salesman.model;

/**
 * 描述：右侧筛选的一行；type 1 为分组标题，0/2/3/4 为各筛选组，id 为提交的值
 */
public class ShopListRightPopupEntity {
    private String name;
    private boolean isCheck;
    private int type;
    private int id;

    /**
     * With this constructor id stays at its default of 0.
     */
    public ShopListRightPopupEntity(String name, boolean isCheck, int type) {
        this.name = name;
        this.isCheck = isCheck;
        this.type = type;
    }

    public ShopListRightPopupEntity(String name, boolean isCheck, int type, int id) {
        this(name, isCheck, type);
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }
}
