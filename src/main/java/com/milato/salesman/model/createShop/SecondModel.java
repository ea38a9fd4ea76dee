/*
 * One entry on the second-level picker wheel for categories and work areas: an int id, a display
 * name and a code, all of which can be set.
 */
package com.milato.salesman.model.createShop;

/**
 * 描述：二级选择滚轮的条目（品类、区块）
 */
public class SecondModel {
    private int id;
    private String name;
    private String code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
