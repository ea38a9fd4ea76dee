/*
 * Holds two strings fixed at construction with no setters, so an entry can only be replaced, not
 * edited.
 */
package com.milato.salesman.model;

/**
 * 描述：单选列表中的销售区域：显示文字和区域 id
 */
public class AreaDataEntity {
    private String result;
    private String areaId;

    public AreaDataEntity(String result, String areaId) {
        this.result = result;
        this.areaId = areaId;
    }

    public String getResult() {
        return result;
    }

    public String getAreaId() {
        return areaId;
    }
}
